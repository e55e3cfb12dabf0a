package kz.evvanix.script.model.expr.flow;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.Expr;

/**
 * Act applied to the expression leftExprId. actId is the string form of an ActId (see
 * ActId.parse); argExprIds maps an argument id to the id of its expression.
 */
@KafkaModel
public class ExprAct extends Expr {

  public String actId;

  public String leftExprId;

  public Map<String, String> argExprIds = new HashMap<>();

  @Override
  public String toString() {
    return "ExprAct(actId=" + actId + ", leftExprId=" + leftExprId + ", argExprIds=" + argExprIds + ")";
  }
}
