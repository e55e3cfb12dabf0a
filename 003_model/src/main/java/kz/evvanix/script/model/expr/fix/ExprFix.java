/*
 * Expression carrying two float coordinates, x and y, which are 0.0 unless assigned.
 */
package kz.evvanix.script.model.expr.fix;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.Expr;

@KafkaModel
public class ExprFix extends Expr {
  public float x, y;

  @Override
  public String toString() {
    return "ExprFix(x=" + x + ", y=" + y + ")";
  }
}
