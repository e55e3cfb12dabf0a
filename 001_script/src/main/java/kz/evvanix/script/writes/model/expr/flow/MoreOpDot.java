/*
 * Links a MoreOp data item to its expression node, which is assigned after construction.
 */
package kz.evvanix.script.writes.model.expr.flow;

import kz.evvanix.script.model.expr.flow.MoreOp;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class MoreOpDot {
  public final MoreOp data;

  public MoreOpDot(MoreOp data) {
    this.data = data;
  }

  public ExprDot expr;
}
