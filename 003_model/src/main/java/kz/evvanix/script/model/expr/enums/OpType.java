package kz.evvanix.script.model.expr.enums;

import kz.evvanix.kafka.model.KafkaModel;

/**
 * Declared order fixes ordinal(): Concat is 0 and NotEq is 13.
 */
@KafkaModel
public enum OpType {
  Concat, Plus, Minus, Mul, Div,
  Or, And, Xor,
  Less, LessEq, More, MoreEq, Eq, NotEq
}
