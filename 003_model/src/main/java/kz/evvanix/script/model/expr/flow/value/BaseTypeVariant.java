/*
 * Plain holder for a variant id, its display text and a description.
 */
package kz.evvanix.script.model.expr.flow.value;

public class BaseTypeVariant {
  public String variantId;
  public String displayStr;
  public String description;
}
