/*
 * Looks up a BoDefinition either by its code or by its id, returning an Optional.
 */
package kz.evvanix.script.model.bo_code;

import java.util.Optional;

public interface BoCodeRegistrar {
  Optional<BoDefinition> boByCode(String boCode);

  Optional<BoDefinition> boById(String boId);
}
