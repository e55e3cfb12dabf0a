/*
 * Mutable request holding the inputs for looking up one act's details: left type, act id, company
 * id and test flag.
 */
package kz.evvanix.script.model.expr.flow.act;

import kz.evvanix.script.model.translate.ValueExtType;

public class ActDetailsRequest {


  public ValueExtType leftType;

  public String actId;

  public String companyId;

  public boolean testMode;

  @Override
  public String toString() {
    return "ActDetailsRequest("
        + "leftType=" + leftType
        + ", actId=" + actId
        + ", companyId=" + companyId
        + ", testMode=" + testMode
        + ")";
  }
}
