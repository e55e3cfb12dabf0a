/*
 * Display name, description and Java constant name of one enum constant.
 */
package kz.evvanix.script.model.definitions.enums;

import lombok.ToString;

@ToString
public class EnumValueDefinition {
  public String name;
  public String description;
  public String nativeName;
}
