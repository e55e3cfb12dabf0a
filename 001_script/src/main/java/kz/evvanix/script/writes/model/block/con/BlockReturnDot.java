/*
 * Emits a script return statement that yields a simple-script RunScriptResult. It has no down
 * block, so getDownBlockId throws. Returning an expression value is refused with an exception.
 */
package kz.evvanix.script.writes.model.block.con;

import kz.evvanix.script.model.block.con.BlockReturn;
import kz.evvanix.script.model.context.RunScriptResult;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.ScriptDot;

public class BlockReturnDot extends BlockConDot {

  public final String id;
  public final BlockReturn data;

  @Override
  public String id() {
    return id;
  }

  public final ScriptDot top;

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
    throw new RuntimeException("yjaWzjOcrZ :: No down here");
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {

    if (data.hasReturnValue) {
      throw new RuntimeException("B1UHe4JLEw :: I cannot return expression - not implemented yet");
    }

    // The text from srcTrans.mainFile.ref for RunScriptResult qualifies the emitted simpleScript()
    // call.
    String refRunScriptResult = srcTrans.mainFile.ref(RunScriptResult.class);

    final LineRange lineRange = m.begin();

    m.tb(prgContext.tab).prn("//k6g5HE1J5N " + getClass().getSimpleName());
    m.tb(prgContext.tab).prn("return " + refRunScriptResult + ".simpleScript();");

    lineRange.endOverDot(this);
  }

  public BlockReturnDot(String id, BlockReturn data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

}
