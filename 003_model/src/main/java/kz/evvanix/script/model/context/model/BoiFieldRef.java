/*
 * Mutable reference to one field of one instance, held as boId, boiId and fieldId. It can be built
 * from raw strings, from a BoiRef or from a BoInstanceId, and readBoiRef turns it back into an
 * instance reference.
 */
package kz.evvanix.script.model.context.model;

import kz.evvanix.mybpm.model_web.web_dynamic_forms.BoInstanceId;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@SuppressWarnings({"WeakerAccess", "unused"})
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BoiFieldRef {
  public String boId, fieldId, boiId;

  // The arguments here run (boId, boiId, fieldId). The Lombok all-args constructor follows field
  // order (boId, fieldId, boiId), so mixing the two would swap fieldId and boiId.
  public static BoiFieldRef of(String boId, String boiId, String fieldId) {
    final BoiFieldRef ret = new BoiFieldRef();
    ret.boId = boId;
    ret.boiId = boiId;
    ret.fieldId = fieldId;
    return ret;
  }

  public static BoiFieldRef of(BoiRef boiRef, String fieldId) {
    return of(boiRef.boId, boiRef.boiId, fieldId);
  }

  public static BoiFieldRef of(BoInstanceId instance, String fieldId) {
    return of(instance.boId, instance.boiId, fieldId);
  }

  public BoiRef readBoiRef() {
    return BoiRef.of(boId, boiId);
  }
}
