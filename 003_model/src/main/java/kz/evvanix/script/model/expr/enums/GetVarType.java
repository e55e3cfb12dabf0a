/*
 * Three variable sources, Arg, Local and Extern, marked with KafkaModel.
 */
package kz.evvanix.script.model.expr.enums;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public enum GetVarType {
  Arg, Local, Extern
}
