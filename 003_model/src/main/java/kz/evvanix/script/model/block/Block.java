/*
 * Base block type; getType returns the BlockType constant whose name equals the runtime class's
 * simple name.
 */
package kz.evvanix.script.model.block;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class Block {

  public static final String TYPE = "type";

  public BlockType getType() {
    return BlockType.valueOf(getClass().getSimpleName());
  }

  @Override
  public String toString() {
    return "Block()";
  }
}
