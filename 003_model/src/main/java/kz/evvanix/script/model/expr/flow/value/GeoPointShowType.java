/*
 * Two display formats for a geo point, both given in degrees.
 */
package kz.evvanix.script.model.expr.flow.value;

public enum GeoPointShowType {
  DEGREES_PARTS,
  DEGREES_MIN_SEC,
}
