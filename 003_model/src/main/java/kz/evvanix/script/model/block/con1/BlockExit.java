/*
 * Exit block from a script's flow. exitType decides which of its two id fields is read.
 */
package kz.evvanix.script.model.block.con1;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.block.enums.BlockExitType;

/**
 * circleBlockId is used for FROM_CIRCLE and FROM_CIRCLE_ITER, targetArrowId for
 * FROM_METHOD_BY_ARROW.
 */
@KafkaModel
public class BlockExit extends BlockCon {

  public BlockExitType exitType;
  public String circleBlockId;
  public String targetArrowId;

  @Override
  public String toString() {
    // Prints all three fields, even the id that the exit type leaves unused.
    return "BlockExit(exitType=" + exitType + ", circleBlockId=" + circleBlockId +
      ", targetArrowId=" + targetArrowId + ")";
  }
}
