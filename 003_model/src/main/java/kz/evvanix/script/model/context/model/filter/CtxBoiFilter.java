/*
 * Abstract base of the filter tree's leaf and logic nodes.
 */
package kz.evvanix.script.model.context.model.filter;

public abstract class CtxBoiFilter {}
