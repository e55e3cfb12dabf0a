/*
 * Substitutes {key} placeholders in a message with values from args and copies the literal text
 * between them. A key missing from args drops its placeholder, and a null message returns null.
 * For example, "Total {x}" with x=5 gives "Total 5".
 */
package kz.evvanix.script.model.context;

import java.util.Map;

public class MessageFormatter {

  public static String format(String message, Map<String, String> args) {

    if (message == null) {
      return null;
    }

    final int messageLength = message.length();

    StringBuilder sb = new StringBuilder();

    int index = 0;
    while (index <= messageLength) {

      int openIndex = message.indexOf('{', index);

      if (openIndex < 0) {
        break;
      }

      // A backslash just before the brace escapes it: "a\{b" becomes "a{b", with the backslash
      // dropped.
      if (openIndex > 0 && '\\' == message.charAt(openIndex - 1)) {
        sb.append(message, index, openIndex - 1).append('{');
        index = openIndex + 1;
        continue;
      }

      int closeIndex = message.indexOf('}', openIndex + 1);

      // An unclosed brace stops substitution, and everything from index on is appended unchanged
      // below.
      if (closeIndex < 0) {
        break;
      }

      String key = message.substring(openIndex + 1, closeIndex);

      String value = args.get(key);

      sb.append(message, index, openIndex);

      if (value != null) {
        sb.append(value);
      }

      index = closeIndex + 1;

    }

    sb.append(message.substring(index));

    return sb.toString();
  }
}
