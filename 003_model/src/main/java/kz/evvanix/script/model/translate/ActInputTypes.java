/*
 * Supplies the self type and the type of each argument, looked up by name.
 */
package kz.evvanix.script.model.translate;

public interface ActInputTypes {
  ValueExtType selfType();
  ValueExtType argType(String name);
}
