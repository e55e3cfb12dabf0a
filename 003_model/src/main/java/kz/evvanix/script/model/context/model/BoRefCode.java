/*
 * Wraps a single boCode string. Lombok equality and toString compare and print instances by that
 * string alone.
 */
package kz.evvanix.script.model.context.model;

import lombok.EqualsAndHashCode;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

@SuppressWarnings({"WeakerAccess", "unused"})
@ToString
@EqualsAndHashCode
@RequiredArgsConstructor
public class BoRefCode {

  public final String boCode;

  public static BoRefCode of(String boCode) {
    return new BoRefCode(boCode);
  }

}
