/*
 * Represents a fixed method block linked to its down block through data.downBlockId. It keeps its
 * id, data and owning ScriptDot, which id() and top() return.
 */
package kz.evvanix.script.writes.model.block.fix;

import kz.evvanix.script.model.block.fix.BlockFixMethod;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.ScriptDot;

public class BlockFixMethodDot extends BlockFixDot {
  public final String id;
  public final BlockFixMethod data;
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
    throw new RuntimeException("28.07.2022 8:50: Not impl yet: BlockFixMethodDot.transformTo");
  }


  public BlockFixMethodDot(String id, BlockFixMethod data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

}
