/*
 * Converts text to an enum constant by its exact, case-sensitive name.
 */
package kz.evvanix.script.operations;

public class EnumOperations {
  public static <T extends Enum<T>> T textToEnum(Class<T> enumClass, String text) {
    return Enum.valueOf(enumClass, text);
  }
}
