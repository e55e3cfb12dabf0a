/*
 * Wraps a non-null signature id and converts it to and from the text WIDGET_SIGNATURE-<id>. The
 * annotations mark toStr and parse as the pair of methods that do this conversion.
 */
package kz.evvanix.script.model.context.model;

import java.util.Objects;

import kz.evvanix.mongo_kafka.gen.annotation.StrGenerator;
import kz.evvanix.mongo_kafka.gen.annotation.StrParser;

public class FieldWidgetSignature {
  public final String signatureId;

  private FieldWidgetSignature(String signatureId) {
    this.signatureId = signatureId;
  }

  public static FieldWidgetSignature of(String signatureId) {
    Objects.requireNonNull(signatureId);
    return new FieldWidgetSignature(signatureId);
  }

  @StrGenerator
  public String toStr() {
    return "WIDGET_SIGNATURE-" + signatureId;
  }

  @StrParser
  public static FieldWidgetSignature parse(String str) {
    if (str == null || str.isBlank()) {
      return null;
    }
    // Splitting at every dash means an id that contains a dash fails to parse. For example,
    // WIDGET_SIGNATURE-a-b gives three groups and the method returns null.
    final String[] groups = str.split("-");
    if (groups.length != 2 || !"WIDGET_SIGNATURE".equals(groups[0])) {
      return null;
    }
    return FieldWidgetSignature.of(groups[1]);
  }
}
