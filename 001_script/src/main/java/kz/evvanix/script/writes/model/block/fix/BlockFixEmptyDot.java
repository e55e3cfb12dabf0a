/*
 * Represents an empty fixed block whose down link comes from data.holdBlockId instead of a
 * downBlockId field. It keeps its id, data and owning ScriptDot, which id() and top() return.
 */
package kz.evvanix.script.writes.model.block.fix;

import kz.evvanix.script.model.block.fix.BlockFixEmpty;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.ScriptDot;

public class BlockFixEmptyDot extends BlockFixDot {
  public final String id;
  public final BlockFixEmpty data;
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
    return data.holdBlockId;
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    throw new RuntimeException("28.07.2022 8:50: Not impl yet: BlockFixEmptyDot.transformTo");
  }


  public BlockFixEmptyDot(String id, BlockFixEmpty data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

}
