/*
 * Script run outcome: simpleScript leaves switchExitArrowId null, while switchExit records the
 * given arrow id in that public, mutable field.
 */
package kz.evvanix.script.model.context;

import lombok.ToString;

@ToString
public class RunScriptResult {

  public String switchExitArrowId;

  public static RunScriptResult simpleScript() {
    return new RunScriptResult();
  }

  public static RunScriptResult switchExit(String switchExitArrowId) {
    RunScriptResult ret = new RunScriptResult();
    ret.switchExitArrowId = switchExitArrowId;
    return ret;
  }
}
