/*
 * All function groups in a map, with a way to filter out disabled ones.
 */
package kz.evvanix.script.model.definitions.func;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.ToString;

@ToString
public class FuncGroupsDefinition {
  public Map<String, FuncGroupDefinition> groups = new HashMap<>();

  /**
   * Builds a new map holding only non-disabled groups under their original keys; the group objects
   * are shared rather than copied, so edits to a group show in both.
   */
  public FuncGroupsDefinition onlyEnabled() {
    FuncGroupsDefinition ret = new FuncGroupsDefinition();
    ret.groups = groups.entrySet().stream()
      .filter(x -> !x.getValue().disabled)
      .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    return ret;
  }
}
