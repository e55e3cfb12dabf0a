/*
 * Request for entries of a constant field's list: fieldCode picks the field, filter and the input
 * values narrow it, and offset with limit select a window; toString prints every field.
 */
package kz.evvanix.script.model.expr.flow.value;

import java.util.Map;

public class LoadConstFieldListRequest {
  public String fieldCode;
  public Map<String, String> inputDataValues;
  public String filter;
  public boolean isProcessTest;
  public int offset;
  public int limit;

  @Override
  public String toString() {
    return "LoadConstFieldListRequest(" +
      "fieldCode=" + fieldCode +
      ", inputDataValues=" + inputDataValues +
      ", filter=" + filter +
      ", isProcessTest=" + isProcessTest +
      ", offset=" + offset +
      ", limit=" + limit +
      ')';
  }
}
