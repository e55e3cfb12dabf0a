package kz.evvanix.script.model.expr.flow;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.Expr;
import kz.evvanix.script.model.expr.enums.OpType;

/**
 * Operation on left and right operands; extra operands in more are ordered by MoreOp.order, not by
 * map key.
 */
@KafkaModel
public class ExprOp extends Expr {

  public OpType opType;

  public String leftExprId;

  public String rightExprId;

  public Map<String, MoreOp> more = new HashMap<>();

  @Override
  public String toString() {
    return "ExprOp(opType=" + opType + ", leftExprId=" + leftExprId + ", rightExprId=" + rightExprId +
      ", more=" + more + ")";
  }
}
