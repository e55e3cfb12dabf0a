/*
 * Function argument that refers to an expression by its id; of builds one from the id, and
 * toString prints it.
 */
package kz.evvanix.script.model.expr.flow.func;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class FuncArg {
  public String exprId;

  public static FuncArg of(String exprId) {
    FuncArg ret = new FuncArg();
    ret.exprId = exprId;
    return ret;
  }

  @Override
  public String toString() {
    return "FuncArg(exprId=" + exprId + ")";
  }
}
