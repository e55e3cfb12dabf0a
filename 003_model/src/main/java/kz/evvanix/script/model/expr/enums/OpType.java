package kz.evvanix.script.model.expr.enums;

import kz.evvanix.kafka.model.KafkaModel;

/**
 * Declared order fixes ordinal(): Concat is 0, NotEq is 13 and Not is 14.
 */
@KafkaModel
public enum OpType {
  Concat, Plus, Minus, Mul, Div,
  Or, And, Xor,
  Less, LessEq, More, MoreEq, Eq, NotEq,
  Not
}
