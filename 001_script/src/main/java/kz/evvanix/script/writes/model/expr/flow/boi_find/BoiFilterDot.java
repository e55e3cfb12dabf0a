/*
 * Empty base shared by the field and logic nodes of a filter tree.
 */
package kz.evvanix.script.writes.model.expr.flow.boi_find;

public abstract class BoiFilterDot {
}
