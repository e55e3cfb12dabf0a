/*
 * The kinds of act argument; only EXPRESSION arguments get display names.
 */
package kz.evvanix.script.writes.model.expr.flow.act;

public enum ActArgumentType {
  EXPRESSION,
  SCRIPT_CONTEXT,
  ACT_PARAM,
}
