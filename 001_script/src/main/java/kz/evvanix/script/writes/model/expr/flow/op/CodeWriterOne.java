/*
 * Leaf of the operand tree that wraps one expression. look returns the expression's id, and
 * writeSrcCode delegates to it, ignoring srcTrans and refOperationUtil and leaving operator calls
 * to CodeWriterPair.
 */
package kz.evvanix.script.writes.model.expr.flow.op;

import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class CodeWriterOne extends CodeWriter {
  public final ExprDot expr;

  @Override
  public String look() {
    return expr.id();
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans, String refOperationUtil) {
    expr.writeSrcCode(m, prgContext);
  }

  public CodeWriterOne(ExprDot expr) {
    this.expr = expr;
  }

}
