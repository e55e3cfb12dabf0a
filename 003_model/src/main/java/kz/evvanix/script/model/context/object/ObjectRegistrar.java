/*
 * Looks up the Java class that a named object yields, if one is known.
 */
package kz.evvanix.script.model.context.object;

import java.util.Optional;

public interface ObjectRegistrar {

  Optional<Class<?>> getResultClass(String name);

}
