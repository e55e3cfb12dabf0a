/*
 * Supplies the display text and the extended value type of an expression value.
 */
package kz.evvanix.script.trans;

import kz.evvanix.script.model.expr.flow.ExprValue;
import kz.evvanix.script.model.translate.ValueExtType;

public interface ScriptConstWorker {
  String getExprValueDisplayStr(ExprValue exprValue);

  ValueExtType getExprValueExtType(ExprValue exprValue);
}
