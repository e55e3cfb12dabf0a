package kz.evvanix.script.operations;

/**
 * Logic over the boolean values of scripts; null counts as false.
 */
public class BoolOperations {

  public static boolean and(Boolean a, Boolean b) {
    return is(a) && is(b);
  }

  public static boolean or(Boolean a, Boolean b) {
    return is(a) || is(b);
  }

  public static boolean xor(Boolean a, Boolean b) {
    return is(a) ^ is(b);
  }

  /**
   * False sorts before true.
   */
  public static int compare(Boolean a, Boolean b) {
    return Boolean.compare(is(a), is(b));
  }

  private static boolean is(Boolean a) {
    return a != null && a;
  }
}
