/*
 * Named group of functions; its disabled flag makes FuncGroupsDefinition.onlyEnabled drop the
 * whole group.
 */
package kz.evvanix.script.model.definitions.func;

import java.util.HashMap;
import java.util.Map;

import lombok.ToString;

@ToString
public class FuncGroupDefinition {
  public String name;
  public String description;
  public String nativeName;
  public boolean disabled;
  public Map<String, FuncDefinition> functions = new HashMap<>();
}
