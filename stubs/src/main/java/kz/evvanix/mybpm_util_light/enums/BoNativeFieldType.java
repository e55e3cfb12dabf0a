package kz.evvanix.mybpm_util_light.enums;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stand-in for an outside library that no registry serves: the native fields that every BO
 * instance has.
 */
public enum BoNativeFieldType {
  ID, CREATED_AT, CREATED_BY, UPDATED_AT, UPDATED_BY;

  public static Set<String> typeNames() {
    return Arrays.stream(values()).map(Enum::name).collect(Collectors.toSet());
  }
}
