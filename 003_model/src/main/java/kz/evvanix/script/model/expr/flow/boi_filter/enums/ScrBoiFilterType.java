/*
 * Filter kinds; each constant must match a ScrBoiFilter subclass suffix for getType.
 */
package kz.evvanix.script.model.expr.flow.boi_filter.enums;

public enum ScrBoiFilterType {
  Field,
  Logic,
}
