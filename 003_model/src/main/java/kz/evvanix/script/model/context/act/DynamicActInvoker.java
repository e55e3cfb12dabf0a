/*
 * Runs a dynamic act, named by a string id, against a source object: reading returns a value,
 * writing stores an object.
 */
package kz.evvanix.script.model.context.act;

import java.util.Map;

import kz.evvanix.script.model.context.ScriptContext;

public interface DynamicActInvoker {
  /**
   * These constants hold the names of the two methods below.
   */
  String readAct = "readAct";
  String writeAct = "writeAct";

  Object readAct(Object source, String actId, Map<String, Object> args, ScriptContext context);

  void writeAct(Object source, String actId, Map<String, Object> args,
                ScriptContext context, Object objToWrite);
}
