/*
 * One branch of an if block: its block id, its order, and an expression id that hasExpr marks as
 * present.
 */
package kz.evvanix.script.model.block.con1;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class IfBranch {
  public String blockId;
  public int order;

  public String exprId;
  public boolean hasExpr;

  @Override
  public String toString() {
    return "IfBranch(blockId=" + blockId + ", order=" + order + ", exprId=" + exprId + ", hasExpr=" + hasExpr + ")";
  }
}
