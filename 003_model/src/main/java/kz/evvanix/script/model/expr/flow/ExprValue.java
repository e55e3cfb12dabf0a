package kz.evvanix.script.model.expr.flow;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.Expr;
import kz.evvanix.script.model.expr.flow.value.ExprValueType;

/**
 * exprValueType selects which of the fields below are meaningful: varBlockId for VAR_REF, constType
 * and the value fields for CONST, none for THIS_PROCESS.
 */
@KafkaModel
public class ExprValue extends Expr {

  public ExprValueType exprValueType;

  /**
   * Ид блока, определяющего переменную (для VAR_REF)
   */
  public String varBlockId;

  /**
   * Базовый тип константы (для CONST)
   */
  public String constType;

  public String value;

  public String objectDescriptor;

  public String boCode;
  public String boiId;
  public String fieldCode;
  public String optionId;
  public String printFormCode;

  public String enumBaseType;
  public String enumValue;

  public double latitude;
  public double longitude;

  @Override
  public String toString() {
    return "ExprValue(" +
      "exprValueType=" + exprValueType +
      ", varBlockId=" + varBlockId +
      ", constType=" + constType +
      ", value=" + value +
      ", objectDescriptor=" + objectDescriptor +
      ", boCode=" + boCode +
      ", boiId=" + boiId +
      ", fieldCode=" + fieldCode +
      ", optionId=" + optionId +
      ", printFormCode=" + printFormCode +
      ", enumBaseType=" + enumBaseType +
      ", enumValue=" + enumValue +
      ", latitude=" + latitude +
      ", longitude=" + longitude +
      ")";
  }
}
