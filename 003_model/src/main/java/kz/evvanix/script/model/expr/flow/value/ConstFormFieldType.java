/*
 * Component kinds; each name is the suffix of a ConstFormComponent subclass name.
 */
package kz.evvanix.script.model.expr.flow.value;

public enum ConstFormFieldType {
  StaticMessage,
  Number,
  Text,
  Date,
  ListFilterPaging,
  GeoPoint,
}
