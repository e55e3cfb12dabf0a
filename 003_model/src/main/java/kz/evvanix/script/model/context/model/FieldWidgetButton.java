/*
 * Holds one button id and turns it into the string WIDGET_BUTTON-id and back. parse returns null
 * for null, blank or malformed input, or for any other prefix.
 */
package kz.evvanix.script.model.context.model;

import java.util.Objects;

import kz.evvanix.mongo_kafka.gen.annotation.StrGenerator;
import kz.evvanix.mongo_kafka.gen.annotation.StrParser;

public class FieldWidgetButton {
  public final String buttonId;

  private FieldWidgetButton(String buttonId) {
    this.buttonId = buttonId;
  }

  public static FieldWidgetButton of(String buttonId) {
    Objects.requireNonNull(buttonId);
    return new FieldWidgetButton(buttonId);
  }

  @StrGenerator
  public String toStr() {
    return "WIDGET_BUTTON-" + buttonId;
  }

  @StrParser
  public static FieldWidgetButton parse(String str) {
    if (str == null || str.isBlank()) {
      return null;
    }
    // A hyphen inside the button id yields three or more parts, so such a string parses to null.
    String[] split = str.split("-");
    if (split.length != 2) {
      return null;
    }
    if (!"WIDGET_BUTTON".equals(split[0])) {
      return null;
    }
    return of(split[1]);
  }
}
