/*
 * Exit block recording a target arrow id; the factory sets only that id, leaving the inherited
 * downBlockId null.
 */
package kz.evvanix.script.model.block.con1;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class BlockSwitchExit extends BlockCon {

  public String targetArrowId;

  public static BlockSwitchExit of(String targetArrowId) {
    BlockSwitchExit ret = new BlockSwitchExit();
    ret.targetArrowId = targetArrowId;
    return ret;
  }

  @Override
  public String toString() {
    return "BlockSwitchExit(targetArrowId=" + targetArrowId + ")";
  }
}
