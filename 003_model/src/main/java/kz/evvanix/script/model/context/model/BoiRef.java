/*
 * Instance reference made of boId and boiId. Its fields are public and mutable, it also has
 * getters, and equality uses both fields.
 */
package kz.evvanix.script.model.context.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@SuppressWarnings({"WeakerAccess", "unused"})
@Getter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class BoiRef {
  public String boId, boiId;

  public static BoiRef of(String boId, String boiId) {
    return new BoiRef(boId, boiId);
  }

}
