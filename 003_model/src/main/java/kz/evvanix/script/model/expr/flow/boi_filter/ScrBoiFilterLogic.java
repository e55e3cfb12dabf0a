package kz.evvanix.script.model.expr.flow.boi_filter;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.flow.boi_filter.enums.LogicType;

/**
 * Binary node; either side may itself be a logic node.
 */
@KafkaModel
public class ScrBoiFilterLogic extends ScrBoiFilter {
  public ScrBoiFilter leftFilter;
  public LogicType logicType;
  public ScrBoiFilter rightFilter;
}
