/*
 * Marks the start of a block chain: it writes no lines of its own, and writeSrcCode only hands
 * over to the down block named by data.downBlockId, so output begins with the block that follows.
 */
package kz.evvanix.script.writes.model.block.fix;

import kz.evvanix.script.model.block.fix.BlockFixEntryPoint;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.ScriptDot;

public class BlockFixEntryPointDot extends BlockFixDot {
  public final String id;
  public final BlockFixEntryPoint data;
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
  protected String getDownBlockId() {
    return data.downBlockId;
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    // When no down block is linked, nothing is emitted.
    if (down != null) {
      down.writeSrcCode(m, prgContext);
    }
  }


  public BlockFixEntryPointDot(String id, BlockFixEntryPoint data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

}
