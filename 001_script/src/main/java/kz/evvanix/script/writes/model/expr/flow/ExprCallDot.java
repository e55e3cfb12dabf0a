/*
 * Binds an ExprCall record to its expression id and owning script, which the ExprDot base reads
 * through id() and top() for scriptId, circle checks and meta-state keys.
 */
package kz.evvanix.script.writes.model.expr.flow;

import kz.evvanix.script.model.expr.flow.ExprCall;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class ExprCallDot extends ExprDot {

  public final String id;
  public final ExprCall data;
  public final ScriptDot top;

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  /**
   * The base valueExtType() reaches this through its CalcOnce wrapper, so appendMetaState on this
   * node calls it.
   */
  @Override
  protected ValueExtType calcValueExtType() {
    throw new RuntimeException("29.07.2022 15:55: Not impl yet: ExprCallDot.valueExtType");
  }

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {
    throw new RuntimeException("27.07.2022 13:30: Not impl yet: ExprCallDot.prepareOtherReferences");
  }

  @Override
  public void writeSrcCode(TextGather gather, PrgContext prgContext) {
    throw new RuntimeException("28.07.2022 9:11: Not impl yet: ExprCallDot.transformTo");
  }

  /**
   * Values are stored as given, with no null checks; id is what prepareReferences adds to the
   * shared expressionIds set.
   */
  public ExprCallDot(String id, ExprCall data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

}
