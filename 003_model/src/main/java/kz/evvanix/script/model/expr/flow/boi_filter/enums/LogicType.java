/*
 * The two logical connectives, AND and OR, marked as a Kafka model.
 */
package kz.evvanix.script.model.expr.flow.boi_filter.enums;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public enum LogicType {
  AND, OR
}
