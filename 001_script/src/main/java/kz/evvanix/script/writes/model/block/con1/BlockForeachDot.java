/*
 * Represents a foreach block that loops over a source expression and runs a body block, with a
 * loop variable visible only to that body. prepareOtherReferences validates the element name and
 * the source expression, rejects Tab-typed sources, then links and prepares the body. writeSrcCode
 * emits a labelled loop, so exit blocks can break or continue it. The loop counts from 1 to N when
 * the source is numeric and iterates the source otherwise, and then hands off to the down block.
 */
package kz.evvanix.script.writes.model.block.con1;

import java.math.BigDecimal;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.block.con1.BlockForeach;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.trans.PrgContext;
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
  public ExprDot srcExpr;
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

  /**
   * Turns the id into a Java identifier by replacing '@' with '$' and '~' with '_'. For example,
   * id "a@b~c" becomes "var_a$b_c".
   */
  private final CalcOnce<String> definedVarName = new CalcOnce<>(
    () -> "var_" + id().replace('@', '$').replace('~', '_')
  );

  @Override
  public boolean isVarDefinitionBlock() {
    return true;
  }

  @Override
  public String definedVarName() {
    return definedVarName.get();
  }

  @Override
  public String definedVarDisplayName() {
    return data.elementVarName;
  }

  /**
   * Returns null when the source expression cannot be found. A BigDecimal element type is reported
   * as long, which matches the long counter that numeric loops declare.
   */
  @Override
  public ValueExtType definedVarValueExtType() {
    return top.findExprById(data.srcExprId)
      .map(ExprDot::valueExtType)
      .map(ValueExtType::asAlone)
      .map(this::correctValueType)
      .orElse(null);
  }

  private ValueExtType correctValueType(ValueExtType valueExtType) {
    if (BigDecimal.class.getSimpleName().equals(valueExtType.baseType)) {
      return ValueExtType.longType();
    }
    return valueExtType;
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {

    // An empty element name is rejected the same way as a null one.
    if (data.elementVarName == null || data.elementVarName.length() == 0) {
      top.diagnostic.blockForeach_elementVarName__isNull(this);
      return;
    }

    if (data.srcExprId == null) {
      top.diagnostic.blockForeach_srcExprId__isNull(this);
      return;
    }

    // Reuse is checked before the lookup, so a reused id is reported even if it would also fail to
    // resolve.
    if (preparedIds.expressionIds.contains(data.srcExprId)) {
      top.diagnostic.blockForeach_srcExprId__alreadyUsed(this);
      return;
    }

    srcExpr = top.findExprById(data.srcExprId).orElse(null);

    if (srcExpr == null) {
      top.diagnostic.blockForeach_srcExprId__notFound(this);
      return;
    }

    srcExpr.prepareReferences(preparedIds, prgContext);

    // The Tab check runs after the source's references are prepared, so that preparation has
    // already happened even when the source is rejected.
    if (srcExpr.valueExtType() != null && srcExpr.valueExtType().type == ValueType.Tab) {
      top.diagnostic.blockForeach_srcExpr__tab(this);
      return;
    }

    // A null bodyBlockId skips the reuse check. When no body is found, the loop is written with an
    // empty body.
    if (data.bodyBlockId != null && preparedIds.blockIds.contains(data.bodyBlockId)) {
      top.diagnostic.blockForeach_bodyBlockId__alreadyUsed(this);
      return;
    }

    body = top.findBlockById(data.bodyBlockId).orElse(null);

    if (body != null) {
      // up is set before the body is prepared, so the body already has its parent link during its
      // own preparation.
      body.up = this;
      body.prepareReferences(preparedIds, prgContext);
    }

  }

  @Override
  public boolean definedVarIsVisibleFrom(BlockDot someDownBlock) {
    if (someDownBlock == null) {
      return false;
    }
    return body == someDownBlock;
  }

  @Override
  public boolean isCircle() {
    return true;
  }

  /**
   * This uses the same id conversion as definedVarName, with the prefix "LBL_". Exit blocks use
   * this label as their break and continue target.
   */
  private final CalcOnce<String> circleLabel = new CalcOnce<>(() -> "LBL_" + id().replace('@', '$').replace('~', '_'));

  @Override
  public String circleLabel() {
    return circleLabel.get();
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    final LineRange lineRange = m.begin();
    m.tb(prgContext.tab).prn();

    doWriteSrcCode(m, prgContext);

    lineRange.endOverDot(this);

    if (down != null) {
      down.writeSrcCode(m, prgContext);
    }
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {

    // srcExpr is set only by a successful prepareOtherReferences, so writing requires preparation
    // to have succeeded first.
    ValueExtType valueExtType = srcExpr.valueExtType();

    if (isNumber(valueExtType)) {
      doWriteSrcCode_forNumber(m, prgContext);
      return;
    }

    doWriteSrcCode_foreach(m, prgContext);
  }

  /**
   * A null type counts as non-numeric, so the loop falls back to iterating the source. A
   * BigDecimal base type or the Number value type selects the counting loop.
   */
  private static boolean isNumber(ValueExtType valueExtType) {

    if (valueExtType == null) {
      return false;
    }

    if (BigDecimal.class.getSimpleName().equals(valueExtType.baseType)) {
      return true;
    }

    if (ValueType.Number == valueExtType.type) {
      return true;
    }

    return false;
  }

  /**
   * The source is evaluated once, as the count in the initializer. For example, if it yields 3 the
   * variable takes the values 1, 2 and 3; with 0 or a negative count the body never runs. The
   * generated code calls longValue() on the source, so it must produce a value that has that
   * method.
   */
  private void doWriteSrcCode_forNumber(TextGather m, PrgContext prgContext) {
    m.tb(prgContext.tab).prn(circleLabel() + ": //Bs1eUAsm8V BlockForeach " + data.elementVarName + " NUMBER");

    final String circleVarName = definedVarName();
    final String count = circleVarName + "__COUNT";

    m.tb(prgContext.tab).prn("for (long " + circleVarName + " = 1, " + count + " = (");
    prgContext.tab++;
    srcExpr.writeSrcCode(m, prgContext);
    prgContext.tab--;
    m.tb(prgContext.tab).prn(").longValue(); " + circleVarName + " <= " + count + "; " + circleVarName + "++) {");

    if (body != null) {
      prgContext.tab++;
      body.writeSrcCode(m, prgContext);
      prgContext.tab--;
    }

    m.tb(prgContext.tab).prn("}");
  }

  /**
   * The loop variable is declared final var, so its type is inferred from the elements of the
   * source.
   */
  private void doWriteSrcCode_foreach(TextGather m, PrgContext prgContext) {
    m.tb(prgContext.tab).prn(circleLabel() + ": //qIgCJ2G3X2 BlockForeach " + data.elementVarName);

    m.tb(prgContext.tab).prn("for (final var " + definedVarName() + ":");

    prgContext.tab++;
    srcExpr.writeSrcCode(m, prgContext);
    prgContext.tab--;

    m.tb(prgContext.tab).prn(") {");

    if (body != null) {
      prgContext.tab++;
      body.writeSrcCode(m, prgContext);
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
