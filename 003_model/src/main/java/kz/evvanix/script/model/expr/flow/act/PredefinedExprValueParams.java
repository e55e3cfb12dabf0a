/*
 * Mutable holder of string parameters. empty() returns a new instance with its own empty map on
 * every call.
 */
package kz.evvanix.script.model.expr.flow.act;

import java.util.HashMap;
import java.util.Map;

public class PredefinedExprValueParams {
  public Map<String, String> params = new HashMap<>();

  public static PredefinedExprValueParams empty() {
    return new PredefinedExprValueParams();
  }
}
