/*
 * Return block with an optional value expression id.
 */
package kz.evvanix.script.model.block.con1;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class BlockReturn extends BlockCon {
  public boolean hasReturnValue;
  public String exprId;

  /**
   * Builds a return without a value; hasReturnValue stays false and exprId stays null.
   */
  public static BlockReturn of() {
    BlockReturn r = new BlockReturn();
    r.hasReturnValue = false;
    return r;
  }

  @Override
  public String toString() {
    return "BlockReturn(hasReturnValue=" + hasReturnValue + ", exprId=" + exprId + ")";
  }
}
