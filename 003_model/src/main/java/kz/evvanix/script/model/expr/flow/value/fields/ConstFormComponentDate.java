/*
 * Date component that adds a single updateValueDotPath; getType yields Date, and toString nests
 * the base fields under super.
 */
package kz.evvanix.script.model.expr.flow.value.fields;

public class ConstFormComponentDate extends ConstFormComponent {

  public String updateValueDotPath;

  @Override
  public String toString() {
    return "ConstFormComponentDate(" +
      "super=" + super.toString() +
      ", updateValueDotPath=" + updateValueDotPath +
      ')';
  }
}
