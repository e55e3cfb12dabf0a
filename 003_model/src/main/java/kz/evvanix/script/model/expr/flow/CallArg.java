/*
 * A named call argument with an int order and the id of its expression.
 */
package kz.evvanix.script.model.expr.flow;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class CallArg {
  public String name;
  public int order;
  public String exprId;

  @Override
  public String toString() {
    return "CallArg(name=" + name + ", order=" + order + ", exprId=" + exprId + ")";
  }
}
