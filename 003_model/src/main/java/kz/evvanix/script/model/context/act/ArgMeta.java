/*
 * Describes one argument by its value type and its position number.
 */
package kz.evvanix.script.model.context.act;

import kz.evvanix.script.model.translate.ValueExtType;

public interface ArgMeta {
  ValueExtType type();
  int number();
}
