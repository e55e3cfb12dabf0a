/*
 * Record of an id and a display string; the of factory leaves description null for the caller to
 * fill in.
 */
package kz.evvanix.script.model.expr.flow.value;

public class ConstFieldRecord {

  public String id;

  public String displayStr;

  public String description;

  public static ConstFieldRecord of(String id, String displayStr) {
    ConstFieldRecord rec = new ConstFieldRecord();
    rec.id = id;
    rec.displayStr = displayStr;
    return rec;
  }

}
