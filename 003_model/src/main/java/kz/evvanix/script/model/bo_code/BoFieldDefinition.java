/*
 * Describes one field by id, code, label and value type; Lombok supplies the all-args constructor,
 * builder and toString.
 */
package kz.evvanix.script.model.bo_code;

import kz.evvanix.script.model.translate.ValueExtType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.ToString;

@AllArgsConstructor
@Builder
@ToString
public class BoFieldDefinition {
  public final String       id;
  public final String       code;
  public final String       label;
  public final ValueExtType valueType;
}
