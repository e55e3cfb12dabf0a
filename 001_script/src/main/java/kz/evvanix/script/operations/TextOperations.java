package kz.evvanix.script.operations;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TextOperations {

  /**
   * Сравнивает две строки
   *
   * @param a первая строка
   * @param b вторая строка
   * @return если первая строка меньше второй, то отрицательное число; если одинаковые, то 0; если первая больше
   * второй, то полодтельное число
   */
  public static int compare(String a, String b) {
    // Null counts as empty text, so null and "" compare equal.
    a = a == null ? "" : a;
    b = b == null ? "" : b;
    return a.compareTo(b);
  }

  /**
   * Сравнивает строку и число
   *
   * @param a текст
   * @param b число
   * @return если первая строка меньше второй, то отрицательное число; если одинаковые, то 0; если первая больше
   * второй, то полодтельное число
   */
  @SuppressWarnings("ConstantConditions")
  public static int compare(String a, BigDecimal b) {
    a = a == null ? "" : a;
    b = b == null ? BigDecimal.ZERO : b;
    // The comparison is of text, not of numeric value: "10" is less than "9", and a null number
    // becomes "0".
    return a.compareTo(b + "");
  }

  /**
   * Сравнивает строку и число
   *
   * @param a число
   * @param b текст
   * @return если первая строка меньше второй, то отрицательное число; если одинаковые, то 0; если первая больше
   * второй, то полодтельное число
   */
  @SuppressWarnings("ConstantConditions")
  public static int compare(BigDecimal a, String b) {
    a = a == null ? BigDecimal.ZERO : a;
    b = b == null ? "" : b;
    // BigDecimal text keeps its scale and may use exponent form, so 1.0 and 1E+3 compare as "1.0"
    // and "1E+3".
    return (a + "").compareTo(b);
  }

  /**
   * Объединяет текст в одну строку
   *
   * @param objects текст
   * @return единая строка
   */
  @SuppressWarnings("ConstantConditions")
  public static String concat(Object... objects) {
    // Only a null array gives null; null elements are skipped, so all-null elements give "".
    if (objects == null) {
      return null;
    }

    StringBuilder sb = new StringBuilder();

    SimpleDateFormat sdf = null;

    for (Object object : objects) {
      if (object != null) {
        if (object instanceof Date) {
          if (sdf == null) {
            // Dates use the default time zone and carry no offset; one formatter is created on the
            // first date and reused.
            sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
          }
          sb.append(sdf.format(object));
        } else {
          sb.append(object);
        }
      }
    }

    return sb.toString();
  }

}
