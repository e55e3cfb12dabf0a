/*
 * Holds four keyed maps of script metadata and computes the difference between two snapshots of
 * it. The static delta method runs one key-wise comparison on each map. The result keeps only the
 * keys whose value changed, appeared or disappeared.
 */
package kz.evvanix.script.model.update;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import kz.evvanix.script.model.translate.ValueExtType;

public class ScriptMetaState {

  /**
   * String constants matching each map field's name, for code that refers to the fields by name.
   */
  public static final class Fields {
    public static final String exprValueTypeMap = "exprValueTypeMap";
    public static final String exprActDisplayNames = "exprActDisplayNames";
    public static final String exprValueDisplays = "exprValueDisplays";
    public static final String blockAssignStates = "blockAssignStates";
  }

  public Map<String, ValueExtType> exprValueTypeMap = new HashMap<>();

  public Map<String, ActDisplayNames> exprActDisplayNames = new HashMap<>();

  public Map<String, String> exprValueDisplays = new HashMap<>();

  public Map<String, BlockAssignState> blockAssignStates = new HashMap<>();

  /**
   * Both snapshots must be non-null and neither is modified; a key with equal values in both
   * snapshots is left out of the result.
   */
  public static ScriptMetaState delta(ScriptMetaState stateBefore, ScriptMetaState stateAfter) {
    ScriptMetaState delta = new ScriptMetaState();

    delta.exprValueTypeMap = deltaMap(stateAfter.exprValueTypeMap, stateBefore.exprValueTypeMap);
    delta.exprActDisplayNames = deltaMap(stateAfter.exprActDisplayNames, stateBefore.exprActDisplayNames);
    delta.exprValueDisplays = deltaMap(stateAfter.exprValueDisplays, stateBefore.exprValueDisplays);
    delta.blockAssignStates = deltaMap(stateAfter.blockAssignStates, stateBefore.blockAssignStates);

    return delta;
  }

  // Changed or added keys carry the new value; removed keys map to null
  private static <T> Map<String, T> deltaMap(Map<String, T> after, Map<String, T> before) {
    Map<String, T> delta = new HashMap<>();
    for (Map.Entry<String, T> e : after.entrySet()) {
      String key = e.getKey();
      T value = e.getValue();
      // Values are compared with equals, so the value types need value equality; for example,
      // before {a:1} and after {a:1,b:2} yield {b:2}.
      if (!Objects.equals(value, before.get(key))) {
        delta.put(key, value);
      }
    }

    for (String key : before.keySet()) {
      if (!after.containsKey(key)) {
        delta.put(key, null);
      }
    }

    return delta;
  }
}
