/*
 * Lists the ways an action's value can be written, including none.
 */
package kz.evvanix.script.writes.model.expr.flow.act.enums;

public enum ActWriteWay {
  NONE,
  JAVA_FIELD,
  METHOD,
  STATIC_METHOD,
  BEAN_METHOD
}
