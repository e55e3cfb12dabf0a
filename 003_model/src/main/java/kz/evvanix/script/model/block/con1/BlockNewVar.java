package kz.evvanix.script.model.block.con1;

import kz.evvanix.kafka.model.KafkaModel;

/**
 * varName is only a display name; the generated variable name comes from the block id.
 */
@KafkaModel
public class BlockNewVar extends BlockCon {

  public String varName;
  public String valueExprId;

  @Override
  public String toString() {
    return "BlockNewVar(varName=" + varName + ", valueExprId=" + valueExprId + ")";
  }
}
