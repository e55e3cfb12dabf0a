/*
 * Constants spelled exactly like expression class names, so Expr.getType resolves them through
 * valueOf.
 */
package kz.evvanix.script.model.expr;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public enum ExprType {
  Expr,
  ExprFixEmpty,
  ExprValue,
  ExprVar,
  ExprOp,
  ExprConst,
  ExprField,
  ExprBoiFind,
  ExprNewBoi,
  ExprFunc,
  ExprCreateObject,
  ExprObject, ExprAct
}
