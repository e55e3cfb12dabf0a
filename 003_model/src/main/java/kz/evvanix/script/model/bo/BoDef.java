/*
 * Bo definition: identity, fields by key, flags, and the set of bo ids it contains.
 */
package kz.evvanix.script.model.bo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BoDef {
  public String id;
  public String name;
  public String code;
  public Map<String, FieldDef> fields = new HashMap<>();
  public boolean isCo;
  public Set<String> containsBoId = new HashSet<>();
  public boolean isProcess;
  public boolean isPersonBo;

  /**
   * Replaces a null fields map with a new empty HashMap and stores it, so the result is never
   * null; e.g. after fields is set to null, fields() returns a map that later calls keep
   * returning.
   */
  public Map<String, FieldDef> fields() {
    return fields != null ? fields : (fields = new HashMap<>());
  }

  /**
   * Same null replacement as fields(), applied to containsBoId.
   */
  public Set<String> containsBoId() {
    return containsBoId != null ? containsBoId : (containsBoId = new HashSet<>());
  }

  @Override
  public String toString() {
    return "BoDef(" +
      "id=" + id +
      ", name=" + name +
      ", code=" + code +
      ", fields=" + fields +
      ", isCo=" + isCo +
      ", containsBoId=" + containsBoId +
      ", isProcess=" + isProcess +
      ", isPersonBo=" + isPersonBo +
      ')';
  }
}
