/*
 * Holds text per MybpmLang in an immutable copy, so later changes to the caller's map don't show
 * here.
 */
package kz.evvanix.script.model.context.model;

import java.util.Map;

import kz.evvanix.mybpm_util.model.etc.MybpmLang;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class TextLang {
  public final Map<MybpmLang, String> textMap;

  private TextLang(Map<MybpmLang, String> textMap) {
    // A null map becomes empty. Map.copyOf throws NullPointerException on null keys or values.
    this.textMap = textMap == null ? Map.of() : Map.copyOf(textMap);
  }

  public static TextLang of(Map<MybpmLang, String> textMap) {
    return new TextLang(textMap);
  }
}
