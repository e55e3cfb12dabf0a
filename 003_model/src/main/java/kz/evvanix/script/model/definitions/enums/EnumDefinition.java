/*
 * Mutable description of one enum as scripts see it: display name, description, native name, Java
 * class, value type and its constants keyed by native name.
 */
package kz.evvanix.script.model.definitions.enums;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.script.model.translate.ValueExtType;
import lombok.ToString;

@ToString
public class EnumDefinition {
  public String name;
  public String description;

  public String nativeName;
  public String fullClassName;

  public ValueExtType type;

  public Map<String, EnumValueDefinition> values = new HashMap<>();
}
