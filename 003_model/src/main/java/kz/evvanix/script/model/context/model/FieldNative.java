/*
 * Wraps a field id that has a string form "NATIVE_FIELD-<id>". toStr and parse are marked as the
 * generator and parser for that form. parse also accepts a bare BoNativeFieldType name, and type()
 * maps the id back to the enum.
 */
package kz.evvanix.script.model.context.model;

import java.util.Objects;

import kz.evvanix.mongo_kafka.gen.annotation.StrGenerator;
import kz.evvanix.mongo_kafka.gen.annotation.StrParser;
import kz.evvanix.mybpm_util_light.enums.BoNativeFieldType;

public class FieldNative {
  public final String fieldId;

  private FieldNative(String fieldId) {
    this.fieldId = fieldId;
  }

  /**
   * Null ids are rejected with NullPointerException. Otherwise any string is accepted, even one
   * that is not a BoNativeFieldType name.
   */
  public static FieldNative of(String fieldId) {
    Objects.requireNonNull(fieldId);
    return new FieldNative(fieldId);
  }

  public static FieldNative of(BoNativeFieldType type) {
    Objects.requireNonNull(type);
    return new FieldNative(type.name());
  }

  @StrGenerator
  public String toStr() {
    return "NATIVE_FIELD-" + this.fieldId;
  }

  @StrParser
  public static FieldNative parse(String str) {
    // A bare enum name such as one listed by typeNames() is wrapped as is. Anything else goes
    // through the prefixed-form parser.
    return BoNativeFieldType.typeNames().contains(str) ? of(str) : parse0(str);
  }

  private static FieldNative parse0(String str) {
    if (str == null || str.isBlank()) return null;
    // For example, "NATIVE_FIELD-X" splits into ["NATIVE_FIELD", "X"] and gives id "X". An id that
    // itself contains '-' produces more than two groups, so the result is null.
    final String[] groups = str.split("-");
    if (groups.length != 2) return null;
    if (!"NATIVE_FIELD".equals(groups[0])) return null;
    return FieldNative.of(groups[1]);
  }

  /**
   * valueOf throws IllegalArgumentException when fieldId is not an enum constant name. That can
   * happen for an id parsed from an arbitrary "NATIVE_FIELD-..." string.
   */
  public BoNativeFieldType type() {
    return BoNativeFieldType.valueOf(this.fieldId);
  }
}
