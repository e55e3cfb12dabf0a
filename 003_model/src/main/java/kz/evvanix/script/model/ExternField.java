/*
 * Holds one external field reference: owning bo id, field id, optional label and value type, built
 * through a checking factory and printed by toString.
 */
package kz.evvanix.script.model;

import java.util.Objects;

import kz.evvanix.script.model.translate.ValueExtType;

public class ExternField {
  public String boId;
  public String fieldId;
  public String fieldLabel;
  public ValueExtType valueExtType;

  /**
   * Throws NullPointerException for a null boId, fieldId or valueExtType before any object is
   * built; fieldLabel alone may be null.
   */
  public static ExternField of(String boId, String fieldId, String fieldLabel, ValueExtType valueExtType) {

    Objects.requireNonNull(boId, "453K8x4I3s :: boId");
    Objects.requireNonNull(fieldId, "5DDvdCp5Rn :: fieldId");
    Objects.requireNonNull(valueExtType, "FVEjl4Hf9k :: valueTypeClass");

    ExternField ret = new ExternField();
    ret.boId = boId;
    ret.fieldId = fieldId;
    ret.fieldLabel = fieldLabel;
    ret.valueExtType = valueExtType;
    return ret;
  }

  @Override
  public String toString() {
    return "ExternField(boId=" + boId + ", fieldId=" + fieldId + ", fieldLabel=" + fieldLabel +
      ", valueExtType=" + valueExtType + ")";
  }
}
