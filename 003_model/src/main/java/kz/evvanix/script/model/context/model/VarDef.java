/*
 * Mutable holder pairing a value type with a field id and label; the no-arg constructor leaves all
 * three null.
 */
package kz.evvanix.script.model.context.model;

import kz.evvanix.script.model.translate.ValueExtType;

public class VarDef {
  public ValueExtType typeClass;
  public String fieldId;
  public String fieldLabel;

  public VarDef() {
  }

  public VarDef(ValueExtType typeClass, String fieldId, String fieldLabel) {
    this.typeClass = typeClass;
    this.fieldId = fieldId;
    this.fieldLabel = fieldLabel;
  }
}
