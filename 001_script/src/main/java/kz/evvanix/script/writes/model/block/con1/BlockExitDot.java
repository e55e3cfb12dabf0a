/*
 * Represents an exit block that ends control flow, so it never has a down block.
 * prepareOtherReferences checks the exit type. For loop exits it resolves the target block, which
 * must be a circle, and stores it in circleBlock; for arrow exits it requires targetArrowId.
 * writeSrcCode then emits a return, break or continue matching the type, and loop exits rely on
 * circleBlock having been set during preparation.
 */
package kz.evvanix.script.writes.model.block.con1;

import kz.evvanix.script.model.block.con1.BlockExit;
import kz.evvanix.script.model.block.enums.BlockExitType;
import kz.evvanix.script.model.context.RunScriptResult;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.block.BlockDot;

public class BlockExitDot extends BlockConDot {
  public final String id;
  public final BlockExit data;
  public final ScriptDot top;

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
    return false;
  }

  @Override
  protected String getDownBlockId() {
    return null;
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {

    if (data.exitType == null) {
      top.diagnostic.blockExit__data_type_isNull(this);
      return;
    }

    // Both loop exit kinds need the loop block named by circleBlockId. When that block is missing
    // or is not a circle, a diagnostic is reported and circleBlock stays unset.
    if (data.exitType == BlockExitType.FROM_CIRCLE || data.exitType == BlockExitType.FROM_CIRCLE_ITER) {
      final BlockDot circleBlockDot = top.findBlockById(data.circleBlockId).orElse(null);

      if (circleBlockDot == null) {
        top.diagnostic.blockExit__cannotFindCircleBlockById(this, data.circleBlockId);
        return;
      }

      if (!circleBlockDot.isCircle()) {
        top.diagnostic.blockExit__circleBlockIdIsNotCircle(this, data.circleBlockId, circleBlockDot.getClass().getSimpleName());
        return;
      }

      // circleBlock is assigned only after the block has been both found and confirmed to be a
      // circle.
      this.circleBlock = circleBlockDot;
    }

    if (data.exitType == BlockExitType.FROM_METHOD_BY_ARROW) {

      if (data.targetArrowId == null) {
        top.diagnostic.blockExit__targetArrowId_isNull(this);
        return;
      }

    }

  }

  /**
   * This field stays null until preparation of a loop exit succeeds, and the break and continue
   * writers read its circleLabel().
   */
  BlockDot circleBlock;

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    final LineRange lineRange = m.begin();
    m.tb(prgContext.tab).prn();

    doWriteSrcCode(m, prgContext);

    lineRange.endOverDot(this);

  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    // exitType must be non-null here. Any constant without a case reaches default and throws.
    switch (data.exitType) {
      case FROM_CIRCLE:
        writeSrcCode_FROM_CIRCLE(m, prgContext);
        break;
      case FROM_METHOD:
        writeSrcCode_FROM_METHOD(m, prgContext);
        break;
      case FROM_CIRCLE_ITER:
        writeSrcCode_FROM_CIRCLE_ITER(m, prgContext);
        break;
      case FROM_METHOD_BY_ARROW:
        writeSrcCode_FROM_METHOD_BY_ARROW(m, prgContext);
        break;
      default:
        throw new RuntimeException("0l1gl2SZ1Q :: Unknown data.exitType = " + data.exitType);
    }
  }

  /**
   * The generated return hands back RunScriptResult.simpleScript(), using the type reference that
   * mainFile.ref supplies.
   */
  private void writeSrcCode_FROM_METHOD(TextGather m, PrgContext prgContext) {
    String refRunScriptResult = top().srcTrans.mainFile.ref(RunScriptResult.class);
    m.tb(prgContext.tab).prn("//dvCqa1RIq5 " + getClass().getSimpleName() + " " + BlockExitType.FROM_METHOD);
    m.tb(prgContext.tab).prn("return " + refRunScriptResult + ".simpleScript();");
  }

  /**
   * targetArrowId is registered through txtConstRef under the key "targetArrowId". The generated
   * code passes the returned constant reference to switchExit instead of a literal value.
   */
  private void writeSrcCode_FROM_METHOD_BY_ARROW(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;
    String refRunScriptResult = srcTrans.mainFile.ref(RunScriptResult.class);
    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    String refTargetArrowId = srcTrans.txtConstRef.ref(refTxtConstRef, "targetArrowId", data.targetArrowId);

    m.tb(prgContext.tab).prn("//KKO3Oh1fX1 " + getClass().getSimpleName() + " " + BlockExitType.FROM_METHOD_BY_ARROW);
    m.tb(prgContext.tab).prn("return " + refRunScriptResult + ".switchExit(" + refTargetArrowId + ");");
  }

  /**
   * A labelled continue starts the next iteration of the target loop. With a BlockForeachDot
   * target, the label is "LBL_" followed by that block's converted id.
   */
  private void writeSrcCode_FROM_CIRCLE_ITER(TextGather m, PrgContext prgContext) {
    m.tb(prgContext.tab).prn("//1oryGfGH50 " + getClass().getSimpleName() + " " + BlockExitType.FROM_CIRCLE_ITER);
    m.tb(prgContext.tab).prn("continue " + circleBlock.circleLabel() + ";");
  }

  /**
   * A labelled break leaves the target loop even from inside nested blocks, because it names that
   * loop's label.
   */
  private void writeSrcCode_FROM_CIRCLE(TextGather m, PrgContext prgContext) {
    m.tb(prgContext.tab).prn("//MLmBN3764r " + getClass().getSimpleName() + " " + BlockExitType.FROM_CIRCLE);
    m.tb(prgContext.tab).prn("break " + circleBlock.circleLabel() + ";");
  }

  public BlockExitDot(String id, BlockExit data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
