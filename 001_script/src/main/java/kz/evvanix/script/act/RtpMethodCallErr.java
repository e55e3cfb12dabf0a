/*
 * Runtime error whose message is the place id, " :: ", then the text, keeping the cause.
 */
package kz.evvanix.script.act;

public class RtpMethodCallErr extends RuntimeException {
  public RtpMethodCallErr(String placeId, String message, Throwable cause) {
    super(placeId + " :: " + message, cause);
  }
}
