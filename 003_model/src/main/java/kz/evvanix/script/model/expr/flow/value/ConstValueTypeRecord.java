/*
 * Plain record pairing an ExprValueType and a const type string with display text, a description
 * and a ValueType.
 */
package kz.evvanix.script.model.expr.flow.value;

import kz.evvanix.script.ann.model.ValueType;

public class ConstValueTypeRecord {

  public ExprValueType exprValueType;

  public String constType;

  public String displayStr;

  public String description;

  public ValueType bondBorderType;

}
