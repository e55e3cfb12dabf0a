/*
 * Holds one argument's display name before and after a change, together with its value type.
 */
package kz.evvanix.script.model.update;

import kz.evvanix.script.model.translate.ValueExtType;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class ActArgDisplayName {
  public String argId;
  public ValueExtType valueType;
  public String nameBefore;
  public String nameAfter;
}
