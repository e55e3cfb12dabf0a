/*
 * Fixed entry-point block at x, y linking to a next block by downBlockId.
 */
package kz.evvanix.script.model.block.fix;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class BlockFixEntryPoint extends BlockFix {

  public String downBlockId;

  /**
   * Delegates to the two-argument of, then down, so both factories build the block the same way.
   */
  public static BlockFixEntryPoint of(float x, float y, String downBlockId) {
    return of(x, y).down(downBlockId);
  }

  public static BlockFixEntryPoint of(float x, float y) {
    BlockFixEntryPoint b = new BlockFixEntryPoint();
    b.x = x;
    b.y = y;
    return b;
  }

  public BlockFixEntryPoint down(String downBlockId) {
    this.downBlockId = downBlockId;
    return this;
  }

  @Override
  public String toString() {
    // Unlike BlockFix, this string leaves out x and y.
    return "BlockFixEntryPoint(downBlockId=" + downBlockId + ")";
  }
}
