/*
 * Leaf filter node comparing the field named by leftFieldId with rightValue.
 */
package kz.evvanix.script.model.context.model.filter;

import java.util.Objects;

public class CtxBoiFilterField extends CtxBoiFilter {

  public String leftFieldId;

  public Object rightValue;

  /**
   * Only the field id is required; a null rightValue is stored as is, and a null id throws
   * NullPointerException carrying the given message.
   */
  public static CtxBoiFilterField of(String leftFieldId, Object rightValue) {
    Objects.requireNonNull(leftFieldId,"lJ4LYVqeEf :: leftFieldId");
    CtxBoiFilterField ret = new CtxBoiFilterField();
    ret.leftFieldId = leftFieldId;
    ret.rightValue = rightValue;
    return ret;
  }

  @Override
  public String toString() {
    return "CtxBoiFilterField(" +
        "leftFieldId=" + leftFieldId +
        ", rightValue=" + rightValue +
      ')';
  }
}
