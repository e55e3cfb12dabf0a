/*
 * Common contract for act definitions: whether reading or writing is cancelled, the result value
 * type, and conversion to display names.
 */
package kz.evvanix.script.model.context.act;

import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.update.ActDisplayNames;

public interface ActDefinition {
  boolean cancelWrite();

  boolean cancelRead();

  ValueExtType resultValueType();

  ActDisplayNames toDisplayNames();
}
