/*
 * Parses date text into Date values for scripts; each public String constant holds the name of the
 * method beside it. Every call builds a fresh SimpleDateFormat, and a parse failure is rethrown
 * unchecked through SneakyThrows.
 */
package kz.evvanix.script.operations;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import lombok.SneakyThrows;

public class DateOperations {

  public static final String parse = "parse";

  @SneakyThrows
  public static Date parse(String format, String dateValue) {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    // The text is read in the fixed GMT+6 zone rather than the JVM default, so the same text gives
    // the same instant on any host.
    sdf.setTimeZone(TimeZone.getTimeZone("GMT+6:00"));
    return sdf.parse(dateValue);
  }

  public static final String fromClient = "fromClient";

  @SneakyThrows
  public static Date fromClient(String clientDateStr) {
    // The trailing X must match an ISO offset in the text, such as Z or +06:00.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    return sdf.parse(clientDateStr);
  }
}
