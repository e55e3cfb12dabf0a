/*
 * Ties a range of lines in one generated file to the element that produced it. The range is stored
 * relative to a base line, which is read each time a line is checked.
 */
package kz.evvanix.script.writes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.function.LongSupplier;

import kz.evvanix.script.writes.model.ElementDot;
import lombok.SneakyThrows;

public class LineTrap {
  public final Path path;
  public final long beginLine;
  public final long endLine;
  public final LongSupplier baseLine;
  public final ElementDot target;

  /**
   * LineTrapCollector sorts by this value, so narrower ranges are tried first.
   */
  public long distance() {
    return endLine - beginLine;
  }

  @SneakyThrows
  public boolean isTrapped(Path sourcePath, long lineNumber) {

    if (sourcePath == null) {
      return false;
    }

    Objects.requireNonNull(path, "MJb1sWcF17 :: path");

    if (!Files.isSameFile(path, sourcePath)) {
      return false;
    }

    final long lineIndex = lineNumber - 1L;

    final var beginIndex = baseLine.getAsLong() + beginLine;
    final var endIndex = baseLine.getAsLong() + endLine;

    return beginIndex < lineIndex && lineIndex <= endIndex;

  }

  public LineTrap(Path path, long beginLine, long endLine, LongSupplier baseLine, ElementDot target) {
    this.path = path;
    this.beginLine = beginLine;
    this.endLine = endLine;
    this.baseLine = baseLine;
    this.target = target;
  }
}
