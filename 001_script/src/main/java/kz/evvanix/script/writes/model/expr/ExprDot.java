/*
 * Base for expression nodes: each subclass supplies its id, owning script, type calculation,
 * reference preparation and source writer. valueExtType() reads the type through a CalcOnce built
 * on calcValueExtType, and appendMetaState stores that type in the meta state under the node's id.
 * prepareReferences records the id in the shared expressionIds set before delegating, so a chain
 * that leads back to an expression already being prepared is reported instead of recursed into.
 */
package kz.evvanix.script.writes.model.expr;

import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.update.ScriptMetaState;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.ElementDot;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;

public abstract class ExprDot implements ElementDot {

  public abstract String id();

  public abstract ScriptDot top();

  public abstract void writeSrcCode(TextGather gather, PrgContext prgContext);

  protected abstract ValueExtType calcValueExtType();

  private final CalcOnce<ValueExtType> valueExtType = new CalcOnce<>(this::calcValueExtType);

  public final ValueExtType valueExtType() {
    return valueExtType.get();
  }

  protected abstract void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext);


  @Override
  public String scriptId() {
    return top().scriptId;
  }

  public final void prepareReferences(PreparedIds preparedIds, PrgContext prgContext) {
    // Seeing the id again means a reference path reached this node a second time; the circle
    // diagnostic receives the whole id set and the subclass step is skipped.
    if (preparedIds.expressionIds.contains(id())) {
      top().diagnostic.exprRefCircle(this, preparedIds.expressionIds);
      return;
    }
    preparedIds.expressionIds.add(id());
    prepareExprReferences(preparedIds, prgContext);
  }

  @Override
  public ScriptDiagnosticPlace place() {
    return ScriptDiagnosticPlace.EXPR;
  }

  public boolean isWriteCode() {
    return false;
  }

  public void writeLetSrcCode(ExprDot rightExpr, TextGather gather, PrgContext prgContext) {
    throw new RuntimeException("6SBDfl4zHG :: This expr `" + getClass().getSimpleName()
      + "` is not writable");
  }

  public void appendMetaState(ScriptMetaState metaState) {
    metaState.exprValueTypeMap.put(id(), valueExtType());
  }
}
