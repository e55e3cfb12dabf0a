/*
 * Represents an assignment block in a script graph: it checks the references to its left and right
 * expressions and writes the matching Java statement. prepareOtherReferences validates and
 * prepares the left expression first. It then validates the right one, and checks that the two
 * types can be assigned, only when state() does not hide the right side. state() depends only on
 * the left expression, so it can be computed before any right-side checks. writeSrcCode emits this
 * statement and then hands off to the down block.
 */
package kz.evvanix.script.writes.model.block.con1;

import kz.evvanix.script.model.block.con1.BlockAssign;
import kz.evvanix.script.model.context.act.ActDefinition;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.update.BlockAssignState;
import kz.evvanix.script.model.update.ScriptMetaState;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.ExprActDot;

public class BlockAssignDot extends BlockConDot {
  public final String id;
  public final BlockAssign data;
  public final ScriptDot top;

  /**
   * left() reads through this holder. An id that top cannot find becomes null rather than an empty
   * Optional, and the checks in prepareOtherReferences test for that null.
   */
  private final CalcOnce<ExprDot> left = new CalcOnce<>(
    () -> top().findExprById(data().leftExprId).orElse(null)
  );

  public ExprDot left() {
    return left.get();
  }

  private final CalcOnce<ExprDot> right = new CalcOnce<>(
    () -> top().findExprById(data().rightExprId).orElse(null)
  );

  public ExprDot right() {
    return right.get();
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  public BlockAssign data() {
    return data;
  }

  @Override
  protected boolean hasDown() {
    return true;
  }

  @Override
  protected String getDownBlockId() {
    return data.downBlockId;
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {

    // Each left-side failure reports a diagnostic and returns at once, so the right side is never
    // checked for a broken left side.
    if (data.leftExprId == null) {
      top.diagnostic.blockAssign_leftExprId__isNull(this);
      return;
    }

    if (left() == null) {
      top.diagnostic.blockAssign_leftExprId__notFound(this);
      return;
    }

    // An expression id already in preparedIds.expressionIds has been claimed elsewhere, so this
    // block reports it as reused instead of preparing it a second time.
    if (preparedIds.expressionIds.contains(data.leftExprId)) {
      top.diagnostic.blockAssign_leftExprId__alreadyUsed(this, data.leftExprId);
      return;
    }

    left().prepareReferences(preparedIds, prgContext);

    // For example, when the left side is an act whose definition cancels the write, hideRightExpr
    // is true and a null rightExprId raises no diagnostic.
    if (!state().hideRightExpr) {

      if (data.rightExprId == null) {
        top.diagnostic.blockAssign_rightExprId__isNull(this);
        return;
      }

      if (right() == null) {
        top.diagnostic.blockAssign_rightExprId__notFound(this, data.rightExprId);
        return;
      }

      if (preparedIds.expressionIds.contains(data.rightExprId)) {
        top.diagnostic.blockAssign_rightExprId__alreadyUsed(this, data.rightExprId);
        return;
      }

      // An undefined right type is reported but does not stop processing, unlike the checks above
      // it, so the assignability check and the preparation still run.
      if (right().valueExtType() == null) {
        top.diagnostic.blockAssign_rightExpr__valueExtType_undefined(this, data.rightExprId);
      }

      checkLeftAndRightTypesAssignability();

      right().prepareReferences(preparedIds, prgContext);
    }

  }

  /**
   * Call this only after both left() and right() are known to be non-null; prepareOtherReferences
   * guarantees that by its earlier returns.
   */
  private void checkLeftAndRightTypesAssignability() {
    ValueExtType leftType = left().valueExtType();
    ValueExtType rightType = right().valueExtType();

    top.srcTrans.input.actStorage
      .checkLeftAndRightTypesAssignability(this, leftType, rightType, top.checkMediator());
  }

  @Override
  public void appendMetaState(ScriptMetaState metaState) {
    super.appendMetaState(metaState);
    // The state is stored under this block's id, next to the entries the superclass adds.
    metaState.blockAssignStates.put(id(), state());
  }

  private final CalcOnce<BlockAssignState> state = new CalcOnce<>(this::calcState);

  public BlockAssignState state() {
    return state.get();
  }

  private BlockAssignState calcState() {
    BlockAssignState ret = new BlockAssignState();

    ret.hideRightExpr = !showRightExpr();

    return ret;
  }

  /**
   * Decides from the left side alone whether an assigned value is needed. A missing left side, or
   * an act with no known definition, shows the right side. An act that cancels the write or has no
   * result type hides it. Any other left side shows it only if its value type is known.
   */
  private boolean showRightExpr() {

    ExprDot left = left();

    if (left == null) {
      return true;
    }

    if (left instanceof ExprActDot) {
      ExprActDot actDot = (ExprActDot) left;

      ActDefinition def = actDot.definition().orElse(null);

      if (def == null) {
        return true;
      }

      if (def.cancelWrite()) {
        return false;
      }

      if (def.resultValueType() == null) {
        return false;
      }

      return true;
    }

    if (left.valueExtType() == null) {
      return false;
    }

    return true;
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    // The line range is closed before the down block is written, so it covers only this statement.
    final LineRange lineRange = m.begin();
    m.tb(prgContext.tab).prn();

    doWriteSrcCode(m, prgContext);

    lineRange.endOverDot(this);

    if (down != null) {
      down.writeSrcCode(m, prgContext);
    }
  }

  /**
   * There are three output forms. A left side that writes code itself gets the right expression,
   * or null when it is hidden. With no right side, the left side is written as a plain statement.
   * Otherwise the output is "(left) = (right);", with each side indented one level.
   */
  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {

    m.tb(prgContext.tab).prn("//LCFObcXxX6 " + getClass().getSimpleName());

    if (left().isWriteCode()) {

      if (state().hideRightExpr) {
        left().writeLetSrcCode(null, m, prgContext);
        m.tb(prgContext.tab).prn("//CNy1sN5kPo");
      } else {
        left().writeLetSrcCode(right(), m, prgContext);
        m.tb(prgContext.tab).prn("//RkrNUuYGM9");
      }

      return;
    }

    // right() is null when rightExprId is null or cannot be found, so the left side is written on
    // its own.
    if (right() == null) {
      left().writeSrcCode(m, prgContext);
      m.tb(prgContext.tab).prn(";//808IHTAbF7");
      return;
    }

    m.tb(prgContext.tab).prn("(");
    // Each increment of prgContext.tab is undone right after the nested write, so the indentation
    // of later lines stays as it was.
    prgContext.tab++;
    left().writeSrcCode(m, prgContext);
    prgContext.tab--;
    m.tb(prgContext.tab).prn(") = (");
    prgContext.tab++;
    right().writeSrcCode(m, prgContext);
    prgContext.tab--;
    m.tb(prgContext.tab).prn(");//dIlTI51NcI");
  }

  public BlockAssignDot(String id, BlockAssign data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
