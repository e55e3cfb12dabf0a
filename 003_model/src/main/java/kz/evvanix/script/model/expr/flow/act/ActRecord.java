/*
 * Pairs an act id string with text to display.
 */
package kz.evvanix.script.model.expr.flow.act;

public class ActRecord {
  public String id;
  public String displayStr;

  /**
   * Sets both fields in one call; either may be null.
   */
  public static ActRecord of(String id, String displayStr) {
    ActRecord ret = new ActRecord();
    ret.id = id;
    ret.displayStr = displayStr;
    return ret;
  }

  @Override
  public String toString() {
    return "ActRecord("
        + "id=" + id
        + ", displayStr=" + displayStr
        + ")";
  }
}
