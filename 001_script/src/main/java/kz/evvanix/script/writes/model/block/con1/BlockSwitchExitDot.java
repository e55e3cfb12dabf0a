/*
 * Emits a return statement that leaves a switch by passing the target arrow id to
 * RunScriptResult.switchExit. It is a terminal block: hasDown is false and asking for a down id
 * throws. Preparation only checks that targetArrowId is set; writing does not check it again.
 */
package kz.evvanix.script.writes.model.block.con1;

import kz.evvanix.script.model.block.con1.BlockSwitchExit;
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
    return false;
  }

  @Override
  protected String getDownBlockId() {
    throw new RuntimeException("8vM3N4sUCf :: No down here");
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {
    {
      if (data.targetArrowId == null) {
        top.diagnostic.blockSwitch_targetArrowId__isNull(this);
        return;
      }
    }
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {

    final SrcTrans srcTrans = top().srcTrans;

    {
      // mainFile.ref gives the names under which the result class and the text-constant holder are
      // used in output, and the arrow id is referenced as a constant rather than a literal.
      final String refRunScriptResult = srcTrans.mainFile.ref(RunScriptResult.class);

      final String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
      final String refTargetArrowId = srcTrans.txtConstRef.ref(refTxtConstRef, "targetArrowId", data.targetArrowId);

      // The line range covers the marker comment, the return line and the trailing blank line.
      final LineRange lineRange = m.begin();

      m.tb(prgContext.tab).prn("//CWKicZVKMv " + getClass().getSimpleName());

      m.tb(prgContext.tab).prn("return " + refRunScriptResult + ".switchExit(" + refTargetArrowId + ");");

      m.tb(prgContext.tab).prn();
      lineRange.endOverDot(this);
    }
  }

  public BlockSwitchExitDot(String id, BlockSwitchExit data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
