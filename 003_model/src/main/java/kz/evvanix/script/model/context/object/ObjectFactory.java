/*
 * Contract for producing a script object from a name and a ScriptContext.
 */
package kz.evvanix.script.model.context.object;

import kz.evvanix.script.model.context.ScriptContext;

public interface ObjectFactory {
  String create = "create";

  Object create(String name, ScriptContext scriptContext);
}
