/*
 * Expression holding only a boId, built through the of factory.
 */
package kz.evvanix.script.model.expr.flow;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.mybpm_util_light.ann.dumping.MixingId;
import kz.evvanix.mybpm_util_light.ann.dumping.RefToBo;
import kz.evvanix.script.model.expr.Expr;

@KafkaModel
public class ExprNewBoi extends Expr {

  /**
   * Carries RefToBo and MixingId, like boId in ExprBoiFind.
   */
  @RefToBo
  @MixingId
  public String boId;

  /**
   * Stores the id unchecked, so a null boId stays null.
   */
  public static ExprNewBoi of(String boId) {
    var ret = new ExprNewBoi();
    ret.boId = boId;
    return ret;
  }

  @Override
  public String toString() {
    return "ExprNewBoi(boId=" + boId + ")";
  }
}
