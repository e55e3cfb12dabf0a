/*
 * Exit kinds: from a circle, a circle iteration, a method, or a method by arrow.
 */
package kz.evvanix.script.model.block.enums;

public enum BlockExitType {
  FROM_CIRCLE, FROM_CIRCLE_ITER, FROM_METHOD, FROM_METHOD_BY_ARROW
}
