/*
 * Unchecked exception whose message joins place id and text with " :: ".
 */
package kz.evvanix.script.model.expr.flow.act;

public class IncorrectChar extends RuntimeException {
  public IncorrectChar(String placeId, String message) {
    super(placeId + " :: " + message);
  }
}
