/*
 * Holds object definitions in a string-keyed map and can produce a copy without the disabled ones.
 */
package kz.evvanix.script.model.definitions.object;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class ObjectsDefinition {
  
  public Map<String, ObjectDefinition> objects = new HashMap<>();
  
  /**
   * Streams the entries into a new instance, keeping those whose disabled is false and leaving
   * this map unchanged. For example, {a: enabled, b: disabled} yields {a}.
   */
  public ObjectsDefinition onlyEnabled() {
    ObjectsDefinition ret = new ObjectsDefinition();
    ret.objects = objects
      .entrySet()
      .stream()
      .filter(x -> !x.getValue().disabled)
      .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    return ret;
  }
  
  @Override
  public String toString() {
    return "ObjectsDefinition(objects=" + objects + ")";
  }
}
