/*
 * The three kinds of expression value: variable reference, this process, or constant.
 */
package kz.evvanix.script.model.expr.flow.value;

public enum ExprValueType {
  VAR_REF,
  THIS_PROCESS,
  CONST,
}
