/*
 * Backs a ScriptContext proxy whose every call lands in invoke, and the handler works through the
 * method name in a fixed order. A function in calls answers first, then SELF returns self, then
 * any setVarAs* writes and any getVarAs* reads the variables map. Every other call gives null, or
 * false when the return type is boolean.
 */
package kz.evvanix.script.example;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import kz.evvanix.script.model.context.ScriptContext;
import kz.evvanix.script.model.context.model.BoiRef;

/**
 * The host's ScriptContext held in memory: the variables of BO instances in a map keyed by
 * "boId/boiId/varCode". Other calls answer through {@link #calls}, by method name, or give null.
 */
public class MapScriptContext implements InvocationHandler {
  public final BoiRef self;
  public final Map<String, Object> vars = new TreeMap<>();
  /**
   * Entries here take priority over every built-in case, SELF and variable access included.
   */
  public final Map<String, Function<Object[], Object>> calls = new HashMap<>();
  public final ScriptContext context;

  public MapScriptContext(BoiRef self) {
    this.self = self;
    // The proxy is built in the constructor, so context is usable as soon as the object exists.
    context = (ScriptContext) Proxy.newProxyInstance(ScriptContext.class.getClassLoader(),
      new Class<?>[]{ScriptContext.class}, this);
  }

  /**
   * For example, order o-1 with varCode "цена" gives "order/o-1/цена".
   */
  public static String key(BoiRef boi, String varCode) {
    return boi.boId + "/" + boi.boiId + "/" + varCode;
  }

  public MapScriptContext set(BoiRef boi, String varCode, Object value) {
    vars.put(key(boi, varCode), value);
    return this;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    String name = method.getName();
    if (calls.containsKey(name)) {
      return calls.get(name).apply(args);
    }
    if (name.equals(ScriptContext.SELF)) {
      return self;
    }
    // Every setVarAs* variant takes (boi, varCode, value) and stores the value as it is, whatever
    // the suffix names.
    if (name.startsWith("setVarAs")) {
      set((BoiRef) args[0], (String) args[1], args[2]);
      return null;
    }
    Object value = name.startsWith("getVarAs") ? vars.get(key((BoiRef) args[0], (String) args[1])) : null;
    // A proxy cannot return null for a primitive boolean without a NullPointerException, so a
    // missing value is returned as false there.
    return value == null && method.getReturnType() == boolean.class ? false : value;
  }
}
