/*
 * Pairs an OpType with the id of the expression it attaches and an int order value.
 */
package kz.evvanix.script.model.expr.flow;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.enums.OpType;

@KafkaModel
public class MoreOp {

  /**
   * Тип присоединяемой операции
   */
  public OpType opType;

  /**
   * Порядковый порядок
   */
  public int order;

  /**
   * Ид выражения присоединяемой операции
   */
  public String exprId;

  @Override
  public String toString() {
    return "MoreOp(opType=" + opType + ", order=" + order + ", exprId=" + exprId + ")";
  }
}
