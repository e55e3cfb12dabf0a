/*
 * Fixed block for a method, holding its name and the next block id; with no factory, callers set
 * the fields directly.
 */
package kz.evvanix.script.model.block.fix;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class BlockFixMethod extends BlockFix {

  public String methodName;

  public String downBlockId;

  @Override
  public String toString() {
    return "BlockFixMethod(methodName=" + methodName + ", downBlockId=" + downBlockId + ")";
  }
}
