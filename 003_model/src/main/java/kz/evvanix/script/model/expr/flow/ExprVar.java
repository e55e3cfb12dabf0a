package kz.evvanix.script.model.expr.flow;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.Expr;
import kz.evvanix.script.model.expr.enums.GetVarType;

/**
 * Reads a variable: blockId is used for Local, externVarId for Extern.
 */
@KafkaModel
public class ExprVar extends Expr {

  public GetVarType varType;

  /**
   * Ид блока, определяющего локальную переменную
   */
  public String blockId;

  /**
   * Ид поля бизнес-объекта модуля (extern-переменная)
   */
  public String externVarId;

  @Override
  public String toString() {
    return "ExprVar(varType=" + varType + ", blockId=" + blockId + ", externVarId=" + externVarId + ")";
  }
}
