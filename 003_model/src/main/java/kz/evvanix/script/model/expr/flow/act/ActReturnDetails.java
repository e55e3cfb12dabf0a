/*
 * Mutable holder of an act's return type, display text and description.
 */
package kz.evvanix.script.model.expr.flow.act;

import kz.evvanix.script.model.translate.ValueExtType;

public class ActReturnDetails {
  public ValueExtType type;

  public String typeDisplayStr;

  public String description;
}
