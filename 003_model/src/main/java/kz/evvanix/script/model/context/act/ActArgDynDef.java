/*
 * Immutable description of one argument of a dynamic act, built through its Lombok builder and
 * read field by field into display names.
 */
package kz.evvanix.script.model.context.act;

import kz.evvanix.script.model.translate.ValueExtType;

import lombok.Builder;
import lombok.ToString;

@ToString
@Builder
public class ActArgDynDef {
  public final String argId;
  public final String nameBefore, nameAfter;
  public final String description;
  public final ValueExtType valueType;
  public final boolean mandatoryValue;
}
