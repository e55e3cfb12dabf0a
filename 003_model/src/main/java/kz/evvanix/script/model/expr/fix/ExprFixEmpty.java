package kz.evvanix.script.model.expr.fix;

import kz.evvanix.kafka.model.KafkaModel;

/**
 * Когда в файле-схеме отсутствует элемент, но он нужен как заглушка
 */
@KafkaModel
public class ExprFixEmpty extends ExprFix {
  /**
   * toString prints only this field and leaves out the inherited x and y.
   */
  public String holdExprId;

  @Override
  public String toString() {
    return "ExprFixEmpty(holdExprId=" + holdExprId + ")";
  }
}
