/*
 * Base expression class; getType turns the runtime simple class name into an ExprType.
 */
package kz.evvanix.script.model.expr;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class Expr {

  public static final String TYPE = "type";

  public ExprType getType() {
    return ExprType.valueOf(getClass().getSimpleName());
  }

}
