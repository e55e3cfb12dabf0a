/*
 * Fixed block at x, y holding one other block by holdBlockId; the of factory sets all three, and
 * toString nests the BlockFix string.
 */
package kz.evvanix.script.model.block.fix;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class BlockFixEmpty extends BlockFix {

  public static BlockFixEmpty of(float x, float y, String holdBlockId) {
    BlockFixEmpty b = new BlockFixEmpty();
    b.x = x;
    b.y = y;
    b.holdBlockId = holdBlockId;
    return b;
  }

  public String holdBlockId;

  @Override
  public String toString() {
    return "BlockFixEmpty(super=" + super.toString() + ", holdBlockId=" + holdBlockId + ")";
  }
}
