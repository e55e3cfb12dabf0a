/*
 * Immutable field reference keyed by codes, holding boCode, fieldCode and boiId. It converts to
 * and from BoiRefCode.
 */
package kz.evvanix.script.model.context.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@AllArgsConstructor
@Builder
public class BoiFieldRefCode {

  public final String boCode;
  public final String fieldCode;
  public final String boiId;

  /**
   * The constructor order is (boCode, fieldCode, boiId), so the field code goes in the middle.
   */
  public static BoiFieldRefCode of(BoiRefCode boiRef, String fieldCode) {
    return new BoiFieldRefCode(boiRef.boCode, fieldCode, boiRef.boiId);
  }

  public BoiRefCode toBoiRef() {
    return BoiRefCode.of(boCode, boiId);
  }
}
