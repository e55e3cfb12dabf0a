/*
 * Collects generated source text in a buffer and counts the newlines written, so the current local
 * line number is known at every point. begin() records the local line at the start of a range, and
 * endOverDot or endOverScript reports the range from there to the current line to the owning
 * FileDotJava. The base line travels as a reference to getBaseLine rather than as its value, so
 * the owner can read a base line set after the range was recorded.
 */
package kz.evvanix.script.writes;

import java.io.FileWriter;

import kz.evvanix.script.writes.model.ElementDot;
import lombok.SneakyThrows;

public class TextGather {
  private final FileDotJava owner;
  private final StringBuilder sb = new StringBuilder();
  private int baseLine = 0;
  private int localLine = 0;

  public TextGather pr(String text) {
    // Only '\n' counts, so a text with three newlines moves localLine by three, and a lone '\r'
    // moves it by none.
    localLine += text.chars().filter(c -> '\n' == c).count();
    sb.append(text);
    return this;
  }

  public LineRange begin() {

    return new LineRange() {

      // The start line is fixed when begin() is called, while localLine is read again when the
      // range is ended.
      final int beginLine = localLine;

      @Override
      public void endOverDot(ElementDot target) {
        owner.addLineTrapOverDot(beginLine, localLine, TextGather.this::getBaseLine, target);
      }

      @Override
      public void endOverScript(String scriptId) {
        owner.addLineTrapOverScript(beginLine, localLine, TextGather.this::getBaseLine, scriptId);
      }
    };
  }

  public TextGather prn(String text) {
    return pr(text).prn();
  }

  public TextGather prn() {
    return pr("\n");
  }

  public TextGather tb() {
    return pr("  ");
  }

  public TextGather tb(int count) {
    for (int i = 0; i < count; i++) tb();
    return this;
  }

  public TextGather tb__() {
    return tb().tb();
  }

  public TextGather tb____() {
    return tb__().tb();
  }

  public TextGather tb______() {
    return tb____().tb();
  }

  @SneakyThrows
  public void writeTo(FileWriter fileWriter) {
    fileWriter.append(sb);
  }

  /**
   * The target counts the newlines again through pr, so its localLine moves, but no line ranges
   * are copied.
   */
  public void printTo(TextGather target) {
    target.pr(sb.toString());
  }

  public void setBaseLine(int baseLine) {
    this.baseLine = baseLine;
  }

  public int getBaseLine() {
    return baseLine;
  }

  public int localLine() {
    return localLine;
  }

  public TextGather(FileDotJava owner) {
    this.owner = owner;
  }
}
