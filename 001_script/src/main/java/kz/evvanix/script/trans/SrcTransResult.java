/*
 * Outcome of SrcTrans.translate: on success the saved constants and Main source paths; on failure
 * success is false and sourceFiles is null. The line-trap collector is returned either way.
 */
package kz.evvanix.script.trans;

import java.nio.file.Path;
import java.util.List;

import kz.evvanix.script.writes.LineTrapCollector;

public class SrcTransResult {
  public final boolean success;
  public final List<Path> sourceFiles;
  public final LineTrapCollector lineTrapCollector;

  public SrcTransResult(boolean success, List<Path> sourceFiles, LineTrapCollector lineTrapCollector) {
    this.success = success;
    this.sourceFiles = sourceFiles;
    this.lineTrapCollector = lineTrapCollector;
  }
}
