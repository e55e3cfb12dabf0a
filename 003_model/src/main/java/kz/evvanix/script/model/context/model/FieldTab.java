/*
 * Holds a tab group id and a tab id, and turns them into a string of the form TAB-group-tab and
 * back. toStr writes the string and parse reads it again, returning null for null, blank or
 * malformed input instead of throwing.
 */
package kz.evvanix.script.model.context.model;

import java.util.Objects;

import kz.evvanix.mongo_kafka.gen.annotation.StrGenerator;
import kz.evvanix.mongo_kafka.gen.annotation.StrParser;

public class FieldTab {
  public final String tabGroupId;
  public final String tabId;

  private FieldTab(String tabGroupId, String tabId) {
    this.tabGroupId = tabGroupId;
    this.tabId = tabId;
  }

  public static FieldTab of(String tabGroupId, String tabId) {
    Objects.requireNonNull(tabGroupId);
    Objects.requireNonNull(tabId);
    return new FieldTab(tabGroupId, tabId);
  }

  @StrGenerator
  public String toStr() {
    return "TAB-" + tabGroupId + "-" + tabId;
  }

  @StrParser
  public static FieldTab parse(String str) {
    if (str == null || str.isBlank()) {
      return null;
    }
    // Ids must not contain a hyphen: an extra hyphen gives more than three parts, so parse returns
    // null.
    String[] split = str.split("-");
    if (split.length != 3) {
      return null;
    }
    if (!"TAB".equals(split[0])) {
      return null;
    }
    return of(split[1], split[2]);
  }
}
