/*
 * Immutable triple of bo code, field code and option id with Lombok-generated toString, equals and
 * hashCode; of accepts nulls.
 */
package kz.evvanix.script.model.context.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class SingleSelectRefCode {
  public final String boCode;
  public final String fieldCode;
  public final String optionId;
  
  public static SingleSelectRefCode of(String boCode, String fieldCode, String optionId) {
    return new SingleSelectRefCode(boCode, fieldCode, optionId);
  }
  
}
