/*
 * Closer returned by TypePrinter.convert; close throws no checked exception.
 */
package kz.evvanix.script.writes.model.util;

public interface EndTypePrint extends AutoCloseable {
  @Override
  void close();
}
