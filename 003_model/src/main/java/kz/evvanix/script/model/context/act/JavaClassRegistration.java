/*
 * A single callback that accepts a Java class for registration.
 */
package kz.evvanix.script.model.context.act;

public interface JavaClassRegistration {
  void registerJavaClass(Class<?> javaClass);
}
