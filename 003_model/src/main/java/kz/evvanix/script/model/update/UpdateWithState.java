/*
 * Pairs a JSON update with the script metadata delta that goes with it.
 */
package kz.evvanix.script.model.update;

import kz.evvanix.json_update.JsonUpdate;
import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class UpdateWithState {
  public JsonUpdate update;
  public ScriptMetaState delta;
}
