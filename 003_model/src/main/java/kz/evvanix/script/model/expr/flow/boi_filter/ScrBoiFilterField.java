/*
 * Filter node that pairs a field id with an expression id; getType returns Field, and the of
 * factory sets both ids.
 */
package kz.evvanix.script.model.expr.flow.boi_filter;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class ScrBoiFilterField extends ScrBoiFilter {
  public String leftFieldId;
  public String rightExprId;

  public static ScrBoiFilterField of(String fieldId, String exprId) {
    ScrBoiFilterField ret = new ScrBoiFilterField();
    ret.leftFieldId = fieldId;
    ret.rightExprId = exprId;
    return ret;
  }
}
