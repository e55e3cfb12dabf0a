/*
 * Inner filter node that joins two child filters with a LogicType. Nested instances, with
 * CtxBoiFilterField leaves, form a binary tree.
 */
package kz.evvanix.script.model.context.model.filter;

import java.util.Objects;

import kz.evvanix.script.model.expr.flow.boi_filter.enums.LogicType;

public class CtxBoiFilterLogic extends CtxBoiFilter {

  public CtxBoiFilter leftFilter;

  public LogicType logicType;

  public CtxBoiFilter rightFilter;

  /**
   * All three parts are required, and each null check runs before the object is built, so a
   * half-filled node is never returned.
   */
  public static CtxBoiFilterLogic of(CtxBoiFilter leftFilter, LogicType logicType, CtxBoiFilter rightFilter) {
    Objects.requireNonNull(leftFilter, "zPCf0qZ3ZH :: leftFilter");
    Objects.requireNonNull(logicType, "5jbKctT8H4 :: logicType");
    Objects.requireNonNull(rightFilter, "P5SDo0kvUp :: rightFilter");
    CtxBoiFilterLogic ret = new CtxBoiFilterLogic();
    ret.leftFilter = leftFilter;
    ret.logicType = logicType;
    ret.rightFilter = rightFilter;
    return ret;
  }
}
