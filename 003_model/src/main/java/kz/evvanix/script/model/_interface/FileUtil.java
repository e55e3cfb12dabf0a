/*
 * Contract for renaming a file from one name to another.
 */
package kz.evvanix.script.model._interface;

public interface FileUtil {
  void renameFile(String oldName, String newName);
}
