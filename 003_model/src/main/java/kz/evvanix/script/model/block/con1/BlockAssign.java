/*
 * Assignment block pairing a left and right expression by id, built fluently: left creates the
 * instance, then right and down fill the other ids and return it.
 */
package kz.evvanix.script.model.block.con1;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class BlockAssign extends BlockCon {

  public String leftExprId;
  public String rightExprId;

  public static BlockAssign left(String leftExprId) {
    BlockAssign ret = new BlockAssign();
    ret.leftExprId = leftExprId;
    return ret;
  }

  public BlockAssign right(String rightExprId) {
    this.rightExprId = rightExprId;
    return this;
  }

  /**
   * Sets the next-block link inherited from BlockCon.
   */
  public BlockAssign down(String downBlockId) {
    this.downBlockId = downBlockId;
    return this;
  }

  @Override
  public String toString() {
    return "BlockAssign(leftExprId=" + leftExprId + ", rightExprId=" + rightExprId + ")";
  }
}
