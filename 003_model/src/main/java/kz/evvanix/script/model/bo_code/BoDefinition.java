/*
 * Describes one definition by id, code and name, along with its fields and print forms (each keyed
 * by code), the ids it contains and two flags. Every field is public and final, and Lombok
 * generates the all-args constructor, builder and toString. The two lookup methods return an empty
 * Optional when the code or the map is null.
 */
package kz.evvanix.script.model.bo_code;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.ToString;

@AllArgsConstructor
@Builder
@ToString
public class BoDefinition {
  public final String                          id;
  public final String                          code;
  public final String                          name;
  public final Map<String, BoFieldDefinition>  fieldsByCode;
  public final boolean                         isCo;
  public final Set<String>                     containsBoIds;
  public final boolean                         isProcess;
  public final Map<String, PrintFormDefinition> printFormsByCode;

  /**
   * Keys each field by its code, so when a code repeats the last argument wins. Map.copyOf then
   * returns an unmodifiable map and throws if any code is null.
   */
  public static Map<String, BoFieldDefinition> overlapFields(BoFieldDefinition... fields) {
    Map<String, BoFieldDefinition> ret = new HashMap<>();
    for (BoFieldDefinition field : fields) {
      ret.put(field.code, field);
    }
    return Map.copyOf(ret);
  }

  public Optional<BoFieldDefinition> fieldByCode(String fieldCode) {
    return fieldCode == null || fieldsByCode == null
      ? Optional.empty()
      : Optional.ofNullable(fieldsByCode.get(fieldCode));
  }

  public Optional<PrintFormDefinition> printFormByCode(String printFormCode) {
    return printFormCode == null || printFormsByCode == null
      ? Optional.empty()
      : Optional.ofNullable(printFormsByCode.get(printFormCode));
  }
}
