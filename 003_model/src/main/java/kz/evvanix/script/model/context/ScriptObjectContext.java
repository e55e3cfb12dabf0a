/*
 * Empty interface, returned by ScriptContext.objectContext(); it declares no methods.
 */
package kz.evvanix.script.model.context;

public interface ScriptObjectContext {}
