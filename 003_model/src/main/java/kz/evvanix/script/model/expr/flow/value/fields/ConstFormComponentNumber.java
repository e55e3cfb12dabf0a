/*
 * Number component that adds a single updateValueDotPath; getType yields Number, and toString
 * nests the base fields under super.
 */
package kz.evvanix.script.model.expr.flow.value.fields;

public class ConstFormComponentNumber extends ConstFormComponent {
  public String updateValueDotPath;

  @Override
  public String toString() {
    return "ConstFormComponentNumber(" +
      "super=" + super.toString() +
      ", updateValueDotPath=" + updateValueDotPath +
      ')';
  }
}
