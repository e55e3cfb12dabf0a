/*
 * All enum definitions for a context, keyed by enum native name.
 */
package kz.evvanix.script.model.definitions.enums;

import java.util.HashMap;
import java.util.Map;

import lombok.ToString;

@ToString
public class EnumsDefinition {
  public Map<String, EnumDefinition> values = new HashMap<>();
}
