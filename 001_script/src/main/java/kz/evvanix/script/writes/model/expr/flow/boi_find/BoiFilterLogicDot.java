/*
 * Inner filter-tree node that joins left and right subfilters, each a field or logic node, by a
 * logic type; only data is set at construction.
 */
package kz.evvanix.script.writes.model.expr.flow.boi_find;

import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilterLogic;
import kz.evvanix.script.model.expr.flow.boi_filter.enums.LogicType;
import lombok.ToString;

@ToString
public class BoiFilterLogicDot extends BoiFilterDot {
  public final ScrBoiFilterLogic data;
  public BoiFilterDot left;
  public LogicType logicType;
  public BoiFilterDot right;

  public BoiFilterLogicDot(ScrBoiFilterLogic data) {
    this.data = data;
  }
}
