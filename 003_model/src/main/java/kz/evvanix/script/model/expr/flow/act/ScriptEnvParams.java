/*
 * Company id and test flag, set by the constructor yet publicly mutable.
 */
package kz.evvanix.script.model.expr.flow.act;

public class ScriptEnvParams {

  public String companyId;
  public boolean testMode;

  public ScriptEnvParams(String companyId, boolean testMode) {
    this.companyId = companyId;
    this.testMode = testMode;
  }

}
