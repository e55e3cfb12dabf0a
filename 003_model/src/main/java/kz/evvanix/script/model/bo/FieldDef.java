/*
 * Definition of one bo field: label, code and value type, as held in BoDef.fields.
 */
package kz.evvanix.script.model.bo;

import kz.evvanix.script.model.translate.ValueExtType;

public class FieldDef {
  public String label;
  public String code;
  public ValueExtType valueExtType;

  @Override
  public String toString() {
    return "FieldDef(" +
      "label=" + label +
      ", code=" + code +
      ", valueExtType=" + valueExtType +
      ')';
  }
}
