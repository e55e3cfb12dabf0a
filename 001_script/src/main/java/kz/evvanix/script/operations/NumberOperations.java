package kz.evvanix.script.operations;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Arithmetic over the numbers of scripts; null counts as zero.
 */
public class NumberOperations {

  public static BigDecimal plus(BigDecimal a, BigDecimal b) {
    return nz(a).add(nz(b));
  }

  public static BigDecimal minus(BigDecimal a, BigDecimal b) {
    return nz(a).subtract(nz(b));
  }

  public static BigDecimal mul(BigDecimal a, BigDecimal b) {
    return nz(a).multiply(nz(b));
  }

  /**
   * Division by zero throws ArithmeticException.
   */
  public static BigDecimal div(BigDecimal a, BigDecimal b) {
    return nz(a).divide(nz(b), MathContext.DECIMAL128);
  }

  /**
   * Compares by value, so 1.0 and 1 are equal.
   */
  public static int compare(BigDecimal a, BigDecimal b) {
    return nz(a).compareTo(nz(b));
  }

  private static BigDecimal nz(BigDecimal a) {
    return a == null ? BigDecimal.ZERO : a;
  }
}
