/*
 * Binds an ExprFixEmpty record to its expression id and owning script, which the ExprDot base
 * reads through id() and top() for scriptId, circle checks and meta-state keys.
 */
package kz.evvanix.script.writes.model.expr.fix;

import kz.evvanix.script.model.expr.fix.ExprFixEmpty;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;

public class ExprFixEmptyDot extends ExprFixDot {

  public final String id;
  public final ExprFixEmpty data;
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
   * Returning null makes appendMetaState store a null type under this node's id.
   */
  @Override
  protected ValueExtType calcValueExtType() {
    return null;
  }

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {
    throw new RuntimeException("27.07.2022 13:29: Not impl yet: ExprFixEmptyDot.prepareOtherReferences");
  }

  @Override
  public void writeSrcCode(TextGather gather, PrgContext prgContext) {
    throw new RuntimeException("28.07.2022 9:11: Not impl yet: ExprFixEmptyDot.transformTo");
  }

  /**
   * Values are stored as given, with no null checks.
   */
  public ExprFixEmptyDot(String id, ExprFixEmpty data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
