/*
 * Points to a field through a boId and a fieldId, with a float orderIndex.
 */
package kz.evvanix.script.model.expr.flow;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.mybpm_util_light.ann.dumping.MixingId;
import kz.evvanix.mybpm_util_light.ann.dumping.RefToBo;

@KafkaModel
public class FieldPointer {
  public float orderIndex;

  @RefToBo
  @MixingId
  public String boId;

  public String fieldId;

  /**
   * Leaves orderIndex at 0.0, so callers that need a position must assign it afterwards.
   */
  public static FieldPointer of(String boId, String fieldId) {
    FieldPointer fieldPointer = new FieldPointer();
    fieldPointer.boId = boId;
    fieldPointer.fieldId = fieldId;
    return fieldPointer;
  }

  @Override
  public String toString() {
    return "FieldPointer(orderIndex=" + orderIndex + ", boId=" + boId + ", fieldId=" + fieldId + ")";
  }
}
