/*
 * Turns a stored for-each block into generated Java loop source. prepareOtherReferences must run
 * before writeSrcCode. It checks the element variable name and resolves the source expression and
 * an optional body block by id through top, preparing each in turn. writeSrcCode then prints a for
 * loop over srcExpr with the body nested inside, followed by the down chain. Because the block
 * defines the loop variable, that variable's type is taken from the element type of the source
 * expression.
 */
package kz.evvanix.script.writes.model.block.con;

import java.util.Optional;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.block.con.BlockForeach;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.util.TransUtil;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class BlockForeachDot extends BlockConDot {

  public final String id;
  public final BlockForeach data;
  public final ScriptDot top;

  /**
   * Set only when preparation reaches it. doWriteSrcCode dereferences it without a check, so
   * writing needs a successful prepare.
   */
  public ExprDot srcExpr;
  /**
   * Stays null when no body block is resolved. The loop is then emitted with an empty body and no
   * diagnostic.
   */
  public BlockDot body;

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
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
  public boolean isVarDefinitionBlock() {
    return true;
  }

  @Override
  public String definedVarName() {
    return data.elementVarName;
  }

  @Override
  public ValueExtType definedVarValueExtType() {
    // The element type is the source expression's type reduced by asAlone. It is null while
    // srcExpr is unresolved or has no type.
    return Optional.ofNullable(srcExpr)
      .map(ExprDot::valueExtType)
      .map(ValueExtType::asAlone)
      .orElse(null);
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {
    if (data.elementVarName == null || data.elementVarName.length() == 0) {
      top.diagnostic.blockForeach_elementVarName__isNull(this);
      return;
    }
    /*
    блок цикла
    elementVarName - задаёт имя переменной, которой присваивается значение итерации по srcExprId. Переменная действует внутри блока цикла
    downBlockId - переход после всех итераций цикла
    bodyBlockId - это блок, который будет повторяться для всех итераций цикла
    Замечание. isVarDefinitionBlock=true
     */

    if (data.srcExprId == null) {
      top.diagnostic.blockForeach_srcExprId__isNull(this);
      return;
    }

    // An expression id already present in preparedIds is reported as reused, and nothing further
    // is resolved.
    if (preparedIds.expressionIds.contains(data.srcExprId)) {
      top.diagnostic.blockForeach_srcExprId__alreadyUsed(this);
      return;
    }

    srcExpr = top.findExprById(data.srcExprId);
    if (srcExpr == null) {
      top.diagnostic.blockForeach_srcExprId__notFound(this);
      return;
    }
    srcExpr.prepareReferences(preparedIds, prgContext, srcTrans);

    // A source typed Tab is rejected. An untyped source passes this check.
    if (srcExpr.valueExtType() != null) {
      if (srcExpr.valueExtType().type == ValueType.Tab) {
        top.diagnostic.blockForeach_srcExpr__tab(this);
        return;
      }
    }

    // The reuse check only applies when a body id is given.
    if (data.bodyBlockId != null) {
      if (preparedIds.blockIds.contains(data.bodyBlockId)) {
        top.diagnostic.blockForeach_bodyBlockId__alreadyUsed(this);
        return;
      }
    }
    body = top.findBlockById(data.bodyBlockId);
    if (body != null) {
      body.prepareReferences(preparedIds, prgContext, srcTrans);
    }
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    // The range is closed after the down chain is written, so it covers this loop and every block
    // that follows it.
    LineRange lineRange = m.begin();

    doWriteSrcCode(m, prgContext, srcTrans);

    if (down != null) {
      down.writeSrcCode(m, prgContext, srcTrans);
    }
    lineRange.endOverDot(this);
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    m.tb(prgContext.tab).prn("//qIgCJ2G3X2 BlockForeach " + data.elementVarName);

    // The loop header is split across lines: the variable and colon first, then the source
    // expression one tab deeper, then the closing paren and brace.
    m.tb(prgContext.tab).prn("for (final var " + TransUtil.convertToVarName(data.elementVarName) + ":");

    // tab is indentation shared through prgContext. Every increment here is paired with a
    // decrement, so the caller's level is restored.
    prgContext.tab++;
    srcExpr.writeSrcCode(m, prgContext, srcTrans);
    prgContext.tab--;

    m.tb(prgContext.tab).prn(") {");

    if (body != null) {
      prgContext.tab++;
      body.writeSrcCode(m, prgContext, srcTrans);
      prgContext.tab--;
    }

    m.tb(prgContext.tab).prn("}");
  }


  public BlockForeachDot(String id, BlockForeach data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
