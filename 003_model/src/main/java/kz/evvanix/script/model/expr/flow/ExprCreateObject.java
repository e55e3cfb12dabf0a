/*
 * Expression naming an object by objectId. The of factory builds one with that id set.
 */
package kz.evvanix.script.model.expr.flow;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.Expr;

@KafkaModel
public class ExprCreateObject extends Expr {
  public String objectId;

  /**
   * Stores the id without checks, so a null objectId stays null.
   */
  public static ExprCreateObject of(String objectId) {
    var ret = new ExprCreateObject();
    ret.objectId = objectId;
    return ret;
  }

  @Override
  public String toString() {
    return "ExprCreateObject(objectId=" + objectId + ")";
  }
}
