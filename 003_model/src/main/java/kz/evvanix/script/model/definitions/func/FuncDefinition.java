/*
 * One script function: names, description, arguments in a map, and a return definition the enum
 * extractor skips when null.
 */
package kz.evvanix.script.model.definitions.func;

import java.util.HashMap;
import java.util.Map;

import lombok.ToString;

@ToString
public class FuncDefinition {
  public String name;
  public String description;
  public String nativeName;
  public Map<String, FuncArgDefinition> args = new HashMap<>();
  public FuncRetDefinition returnDefinition;
}
