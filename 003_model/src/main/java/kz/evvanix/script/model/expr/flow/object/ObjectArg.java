/*
 * Object argument that refers to an expression by its id; of builds one from the id, and toString
 * prints it.
 */
package kz.evvanix.script.model.expr.flow.object;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class ObjectArg {
  public String exprId;

  public static ObjectArg of(String exprId) {
    ObjectArg ret = new ObjectArg();
    ret.exprId = exprId;
    return ret;
  }

  @Override
  public String toString() {
    return "ObjectArg(exprId=" + exprId + ")";
  }
}
