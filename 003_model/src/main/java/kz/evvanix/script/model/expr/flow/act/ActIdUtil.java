package kz.evvanix.script.model.expr.flow.act;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Text form of an act id: entries `key=value` joined by `;`, keys sorted, e.g. `F=name;K=FIX;T=Client`.
 * Keys and values may not contain `;` or `=`, so the text reads back exactly.
 */
public class ActIdUtil {

  public static final char ENTRY_SEPARATOR = ';';
  public static final char VALUE_SEPARATOR = '=';

  /**
   * Throws {@link IncorrectChar} if value contains `;` or `=`. A null value passes.
   */
  public static void checkOnCorrectChars(String value, String placeId) {
    if (value == null) {
      return;
    }
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == ENTRY_SEPARATOR || c == VALUE_SEPARATOR) {
        throw new IncorrectChar(placeId, "Incorrect char `" + c + "` at " + i + " in `" + value + "`");
      }
    }
  }

  /**
   * Writes the map as text with sorted keys. An empty map gives an empty string.
   */
  public static String strValue(Map<String, String> data) {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> e : new TreeMap<>(data).entrySet()) {
      if (sb.length() > 0) {
        sb.append(ENTRY_SEPARATOR);
      }
      sb.append(e.getKey()).append(VALUE_SEPARATOR).append(e.getValue());
    }
    return sb.toString();
  }

  /**
   * Reads text written by {@link #strValue(Map)}. Never throws: null, empty or malformed text (an
   * entry without `=`, or a repeated key) gives an empty map.
   */
  public static Map<String, String> parse(String strValue) {
    Map<String, String> ret = new HashMap<>();
    if (strValue == null || strValue.isEmpty()) {
      return ret;
    }
    for (String entry : strValue.split(String.valueOf(ENTRY_SEPARATOR), -1)) {
      int idx = entry.indexOf(VALUE_SEPARATOR);
      if (idx < 0 || ret.containsKey(entry.substring(0, idx))) {
        return new HashMap<>();
      }
      ret.put(entry.substring(0, idx), entry.substring(idx + 1));
    }
    return ret;
  }
}
