/*
 * Callback that receives base type classes, either under a given name or alone.
 */
package kz.evvanix.script.model.context.act;

public interface BaseTypeRegistration {
  void registerBaseType(String name, Class<?> type);

  void registerBaseType(Class<?> type);
}
