/*
 * Collects the line traps that generated files register and answers which element, and which
 * script, a compiler-reported line belongs to. Element traps and script traps are kept in separate
 * lists.
 */
package kz.evvanix.script.writes;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kz.evvanix.script.writes.model.ElementDot;

public class LineTrapCollector {

  private final List<LineTrap> list = new ArrayList<>();

  private final List<LineTrap> scriptList = new ArrayList<>();

  /**
   * append clears this flag, and the sort runs lazily on the next lookup.
   */
  private boolean sorted = false;

  public void append(LineTrap lineTrap) {
    this.list.add(lineTrap);
    sorted = false;
  }

  public void appendScript(LineTrap lineTrap) {
    this.scriptList.add(lineTrap);
  }

  private void sort() {
    if (sorted) {
      return;
    }
    sorted = true;
    list.sort(Comparator.comparing(LineTrap::distance));
  }

  /**
   * After sorting by distance, the first match is the narrowest range containing the line, which
   * is the innermost element. List.sort is stable, so ties keep insertion order. A miss returns
   * null.
   */
  public ElementDot findDot(Path sourcePath, long lineNumber) {

    sort();

    for (final var lineTrap : list) {
      if (lineTrap.isTrapped(sourcePath, lineNumber)) {
        return lineTrap.target;
      }
    }

    return null;
  }

  /**
   * Script traps are not sorted, so the first registered trap containing the line wins. A miss
   * returns null.
   */
  public String findScriptId(Path sourcePath, long lineNumber) {

    for (final var lineTrap : scriptList) {
      if (lineTrap.isTrapped(sourcePath, lineNumber)) {
        return lineTrap.target.scriptId();
      }
    }

    return null;
  }

}
