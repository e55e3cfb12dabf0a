/*
 * Mutable request holding left type, company id, test flag, a filter string and an offset and
 * limit for loading a list of acts.
 */
package kz.evvanix.script.model.expr.flow.act;

import kz.evvanix.script.model.translate.ValueExtType;

public class LoadActListRequest {
  public ValueExtType leftType;
  public String companyId;
  public boolean testMode;
  public String filter;
  /**
   * Both ints default to zero when left unset.
   */
  public int offset;
  public int limit;

  @Override
  public String toString() {
    return "LoadActListRequest("
        + "leftType=" + leftType
        + ", companyId=" + companyId
        + ", testMode=" + testMode
        + ", filter=" + filter
        + ", offset=" + offset
        + ", limit=" + limit
        + ")";
  }
}
