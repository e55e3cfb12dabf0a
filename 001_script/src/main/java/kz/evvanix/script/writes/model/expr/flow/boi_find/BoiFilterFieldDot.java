/*
 * Leaf of the filter tree: it keeps its source data, plus a left field id and a right-hand
 * expression that are set after construction.
 */
package kz.evvanix.script.writes.model.expr.flow.boi_find;

import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilterField;
import kz.evvanix.script.writes.model.expr.ExprDot;
import lombok.ToString;

@ToString
public class BoiFilterFieldDot extends BoiFilterDot {
  public final ScrBoiFilterField data;
  public String leftFieldId;
  public ExprDot rightExpr;

  public BoiFilterFieldDot(ScrBoiFilterField data) {
    this.data = data;
  }
}
