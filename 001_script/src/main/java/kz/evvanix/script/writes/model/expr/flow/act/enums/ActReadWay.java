/*
 * Lists the ways an action's value can be read, including none.
 */
package kz.evvanix.script.writes.model.expr.flow.act.enums;

public enum ActReadWay {
  NONE,
  JAVA_FIELD,
  METHOD,
  STATIC_METHOD,
  BEAN_METHOD
}
