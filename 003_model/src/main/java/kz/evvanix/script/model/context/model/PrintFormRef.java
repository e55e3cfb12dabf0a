/*
 * Immutable pair of a bo code and a print form code, built only through of. It keeps Object's
 * identity equality.
 */
package kz.evvanix.script.model.context.model;

public class PrintFormRef {
  public static final String of = "of";
  public final String boCode, printFormCode;

  private PrintFormRef(String boCode, String printFormCode) {
    this.boCode = boCode;
    this.printFormCode = printFormCode;
  }

  public static PrintFormRef of(String boCode, String printFormCode) {
    return new PrintFormRef(boCode, printFormCode);
  }
}
