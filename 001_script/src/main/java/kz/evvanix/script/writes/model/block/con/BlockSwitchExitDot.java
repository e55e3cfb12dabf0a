/*
 * Emits the terminal block of a switch: a single return statement that hands the target arrow id
 * to RunScriptResult.switchExit. No block follows it, and preparation only checks that a target
 * arrow id is present.
 */
package kz.evvanix.script.writes.model.block.con;

import kz.evvanix.script.model.block.con.BlockSwitchExit;
import kz.evvanix.script.model.context.RunScriptResult;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;

public class BlockSwitchExitDot extends BlockConDot {
  public final String id;
  public final BlockSwitchExit data;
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
    // With no following block, getDownBlockId must not be called, because it throws.
    return false;
  }

  @Override
  protected String getDownBlockId() {
    throw new RuntimeException("8vM3N4sUCf :: No down here");
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {
    // The id is only checked for null here; it is not matched against any arrow.
    if (data.targetArrowId == null) {
      top.diagnostic.blockSwitch_targetArrowId__isNull(this);
      return;
    }
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    // Names for RunScriptResult and for the text constant holding targetArrowId are taken from the
    // main file before any line is printed.
    String refRunScriptResult = srcTrans.mainFile.ref(RunScriptResult.class);

    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    String refTargetArrowId = srcTrans.txtConstRef.ref(refTxtConstRef, "targetArrowId", data.targetArrowId);

    LineRange lineRange = m.begin();

    m.tb(prgContext.tab).prn("//CWKicZVKMv " + getClass().getSimpleName());
    // The emitted return ends the generated code path at this point, which fits hasDown returning
    // false.
    m.tb(prgContext.tab).prn("return " + refRunScriptResult + ".switchExit(" + refTargetArrowId + ");");

    lineRange.endOverDot(this);
  }

  public BlockSwitchExitDot(String id, BlockSwitchExit data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
