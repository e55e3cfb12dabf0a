/*
 * Base for blocks that continue to a next block, whose id is downBlockId.
 */
package kz.evvanix.script.model.block.con1;

import kz.evvanix.script.model.block.Block;

public class BlockCon extends Block {
  public String downBlockId;


  @Override
  public String toString() {
    return "BlockCon(downBlockId=" + downBlockId + ")";
  }
}
