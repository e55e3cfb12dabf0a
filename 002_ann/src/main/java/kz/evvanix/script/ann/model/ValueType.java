/*
 * Fifteen constants; reordering them changes each ordinal() and compareTo() result.
 */
package kz.evvanix.script.ann.model;

public enum ValueType {
  Bool, Text, Number,
  Bo, BoField, Co, Date, Period, GeoPoint, SingleSelect, Object, EnumRef, Tab, Widget, File
}
