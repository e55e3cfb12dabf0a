/*
 * Expression that pairs a boId with a ScrBoiFilter. The of factory sets both in one call.
 */
package kz.evvanix.script.model.expr.flow;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.mybpm_util_light.ann.dumping.MixingId;
import kz.evvanix.mybpm_util_light.ann.dumping.RefToBo;
import kz.evvanix.script.model.expr.Expr;
import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilter;

@KafkaModel
public class ExprBoiFind extends Expr {

  /**
   * Marked RefToBo and MixingId; the filter field carries neither annotation.
   */
  @RefToBo
  @MixingId
  public String boId;

  public ScrBoiFilter filter;

  /**
   * Stores both values exactly as given without checks, so either may be null.
   */
  public static ExprBoiFind of(String boId, ScrBoiFilter filter) {
    ExprBoiFind ret = new ExprBoiFind();
    ret.boId = boId;
    ret.filter = filter;
    return ret;
  }

  @Override
  public String toString() {
    return "ExprBoiFind(boId=" + boId + ", filter=" + filter + ")";
  }
}
