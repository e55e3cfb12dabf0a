/*
 * Runs the script method named methodName against a ScriptContext and returns its RunScriptResult.
 */
package kz.evvanix.script.model.context;

public interface ScriptModule {

  RunScriptResult runScript(String methodName, ScriptContext scriptContext);

}
