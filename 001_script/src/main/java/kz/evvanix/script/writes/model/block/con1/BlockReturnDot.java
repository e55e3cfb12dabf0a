/*
 * Writes a terminal block that returns the result of RunScriptResult.simpleScript() from the
 * generated script. It never has a down block, so getDownBlockId throws.
 */
package kz.evvanix.script.writes.model.block.con1;

import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.context.RunScriptResult;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.ScriptDot;

public class BlockReturnDot extends BlockConDot {
  public final BlockReturn data;
  public final ScriptDot   top;
  public final String      id;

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
    throw new RuntimeException("yjaWzjOcrZ :: No down here");
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    // Only a return without a value can be written; one with a value fails at write time.
    if (data.hasReturnValue) {
      throw new RuntimeException("B1UHe4JLEw :: I cannot return expression - not implemented yet");
    }

    // ref yields the name under which the main file refers to RunScriptResult.
    String refRunScriptResult = top().srcTrans.mainFile.ref(RunScriptResult.class);

    LineRange lineRange = m.begin();

    m.tb(prgContext.tab).prn();
    m.tb(prgContext.tab).prn("//k6g5HE1J5N " + getClass().getSimpleName());
    m.tb(prgContext.tab).prn("return " + refRunScriptResult + ".simpleScript();");

    lineRange.endOverDot(this);
  }

  public BlockReturnDot(String id, BlockReturn data, ScriptDot top) {
    this.id   = id;
    this.data = data;
    this.top  = top;
  }
}
