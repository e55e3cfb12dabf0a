package kz.evvanix.script.model.block.con1;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.flow.FieldPointer;

/**
 * Writes rightExprId into the field chain fieldPointers of leftExprId; the pointers are ordered by
 * FieldPointer.orderIndex, not by map key.
 */
@KafkaModel
public class BlockSetField extends BlockCon {

  public String leftExprId;
  public String rightExprId;
  public Map<String, FieldPointer> fieldPointers = new HashMap<>();

  /**
   * If fieldPointers was set to null, stores and returns a fresh empty map, so callers never get
   * null here.
   */
  public Map<String, FieldPointer> fieldPointers() {
    return fieldPointers != null ? fieldPointers : (fieldPointers = new HashMap<>());
  }

  @Override
  public String toString() {
    return "BlockSetField(leftExprId=" + leftExprId + ", rightExprId=" + rightExprId +
      ", fieldPointers=" + fieldPointers + ")";
  }
}
