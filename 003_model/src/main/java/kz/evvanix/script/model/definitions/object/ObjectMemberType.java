/*
 * Two member kinds, FIELD and METHOD, marked with KafkaModel.
 */
package kz.evvanix.script.model.definitions.object;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public enum ObjectMemberType {
  FIELD,
  METHOD,
}
