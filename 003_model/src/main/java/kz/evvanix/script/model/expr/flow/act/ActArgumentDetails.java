/*
 * Mutable holder of one argument's descriptive fields, filled by direct field assignment; toString
 * lists every field for logging.
 */
package kz.evvanix.script.model.expr.flow.act;

import kz.evvanix.script.model.translate.ValueExtType;

public class ActArgumentDetails {
  public String argId;

  public String nameBefore;

  public String nameAfter;

  /**
   * Defaults to false when never assigned.
   */
  public boolean canBeEmpty;

  public ValueExtType type;

  public String typeDisplayStr;

  public String description;

  @Override
  public String toString() {
    // Null fields print as the text null.
    return "ActArgumentDetails("
        + "argId=" + argId
        + ", nameBefore=" + nameBefore
        + ", nameAfter=" + nameAfter
        + ", canBeEmpty=" + canBeEmpty
        + ", type=" + type
        + ", typeDisplayStr=" + typeDisplayStr
        + ", description=" + description
        + ")";
  }
}
