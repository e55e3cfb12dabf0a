/*
 * Component that carries a fixed staticMessage text; getType yields StaticMessage, and toString
 * nests the base fields under super.
 */
package kz.evvanix.script.model.expr.flow.value.fields;

public class ConstFormComponentStaticMessage extends ConstFormComponent {
  public String staticMessage;

  @Override
  public String toString() {
    return "ConstFormComponentStaticMessage(" +
      "super=" + super.toString() +
      ", staticMessage=" + staticMessage +
      ')';
  }
}
