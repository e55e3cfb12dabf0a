package kz.evvanix.script.model.expr.flow;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.Expr;

/**
 * Chain of fields read from the expression exprId; the pointers are ordered by
 * FieldPointer.orderIndex, not by map key.
 */
@KafkaModel
public class ExprField extends Expr {

  public String exprId;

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
    return "ExprField(exprId=" + exprId + ", fieldPointers=" + fieldPointers + ")";
  }
}
