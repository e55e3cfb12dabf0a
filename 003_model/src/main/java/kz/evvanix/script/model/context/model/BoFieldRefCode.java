/*
 * Immutable pair of a bo code and a field code, built only through the factory. Lombok-generated
 * equals and hashCode cover both fields, so instances can serve as map or set keys.
 */
package kz.evvanix.script.model.context.model;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class BoFieldRefCode {
  /**
   * This constant equals the factory method's name, so other code can refer to that method by a
   * string.
   */
  public static final String of = "of";
  public final String boCode, fieldCode;

  public static BoFieldRefCode of(String boCode, String fieldCode) {
    return new BoFieldRefCode(boCode, fieldCode);
  }

  private BoFieldRefCode(String boCode, String fieldCode) {
    this.boCode = boCode;
    this.fieldCode = fieldCode;
  }
}
