/*
 * File-system helpers that walk a directory tree depth-first, either deleting every entry or
 * collecting regular files.
 */
package kz.evvanix.script.util;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

public class FileUtil {
  /**
   * Children are deleted before the directory itself, because Files.delete fails on a non-empty
   * directory. A path that does not exist is skipped.
   */
  @SneakyThrows
  public static void removeFileRecursively(Path file) {

    if (Files.isDirectory(file)) {
      try (var list = Files.list(file)) {
        list.forEach(FileUtil::removeFileRecursively);
      }
    }
    if (Files.exists(file)) {
      Files.delete(file);
    }

  }

  /**
   * Only regular files are returned, not directories. A missing path gives an empty list, since it
   * is neither a directory nor a regular file.
   */
  public static List<Path> scanDirRecursively(Path dir) {
    List<Path> ret = new ArrayList<>();
    scanDirRecursively0(ret, dir);
    return ret;
  }

  @SneakyThrows
  private static void scanDirRecursively0(List<Path> ret, Path file) {

    if (Files.isDirectory(file)) {
      try (var list = Files.list(file)) {
        list.forEach(subFile -> scanDirRecursively0(ret, subFile));
      }
    }

    if (Files.isRegularFile(file)) {
      ret.add(file);
    }

  }

}
