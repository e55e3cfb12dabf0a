package kz.evvanix.script.model.util;

import java.util.function.Supplier;

/**
 * Computes its value on the first get() and returns the same value afterwards, null included.
 */
public class CalcOnce<T> {
  private final Supplier<T> supplier;
  private boolean done;
  private T value;

  public CalcOnce(Supplier<T> supplier) {
    this.supplier = supplier;
  }

  public T get() {
    if (!done) {
      value = supplier.get();
      done = true;
    }
    return value;
  }
}
