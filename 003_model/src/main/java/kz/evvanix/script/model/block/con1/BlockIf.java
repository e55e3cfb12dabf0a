package kz.evvanix.script.model.block.con1;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;

/**
 * If with a then block and optional else-if/else branches; branches are ordered by IfBranch.order,
 * not by map key.
 */
@KafkaModel
public class BlockIf extends BlockCon {

  public String ifExprId;
  public String thenBlockId;
  public Map<String, IfBranch> branches = new HashMap<>();

  @Override
  public String toString() {
    return "BlockIf(ifExprId=" + ifExprId + ", thenBlockId=" + thenBlockId + ", branches=" + branches + ")";
  }
}
