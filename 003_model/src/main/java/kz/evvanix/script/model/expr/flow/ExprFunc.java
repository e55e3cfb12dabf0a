/*
 * Expression that calls the function chosen by groupId and funcId, passing the arguments held in
 * args.
 */
package kz.evvanix.script.model.expr.flow;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.Expr;
import kz.evvanix.script.model.expr.flow.func.FuncArg;

@KafkaModel
public class ExprFunc extends Expr {
  public String groupId;
  public String funcId;
  /**
   * Starts as an empty HashMap rather than null. Its iteration order is not the insertion order.
   */
  public Map<String, FuncArg> args = new HashMap<>();

  @Override
  public String toString() {
    return "ExprFunc(groupId=" + groupId + ", funcId=" + funcId + ", args=" + args + ")";
  }
}
