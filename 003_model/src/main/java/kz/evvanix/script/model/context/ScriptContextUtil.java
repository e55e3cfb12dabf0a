/*
 * Builds ScriptContext method names as strings: set or get, then a suffix chosen by the ValueType,
 * then List when the type is an array. For example, a non-array Number type is read through
 * getVarAsBigDecimal.
 */
package kz.evvanix.script.model.context;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.translate.ValueExtType;

public class ScriptContextUtil {
  public static String writeMethodName(ValueExtType type) {
    return "set" + methodSuffix(type.type) + (type.isArray ? "List" : "");
  }

  /**
   * Bo and Co share the BoiRef suffix. A value with no case here throws the RuntimeException
   * below, and a null type throws NullPointerException at the switch.
   */
  private static String methodSuffix(ValueType type) {
    switch (type) {
      case Text:
        return "VarAsText";
      case Bool:
        return "VarAsBool";
      case Date:
        return "VarAsDate";
      case Number:
        return "VarAsBigDecimal";
      case Bo:
      case Co:
        return "VarAsBoiRef";
      case SingleSelect:
        return "VarAsSingleSelectRef";
      case Period:
        return "VarAsPeriod";
      case GeoPoint:
        return "VarAsGeoPointCoordinate";
      case File:
        return "VarAsFile";

    }
    throw new RuntimeException("jLEny1BOjr :: Unknown valueType = " + type);
  }

  public static String readMethodName(ValueExtType type) {
    return "get" + methodSuffix(type.type) + (type.isArray ? "List" : "");
  }

  /**
   * These literal names must match the ScriptContext methods of the same name.
   */
  public static String findBoiMethodName() {
    return "findBoi";
  }

  public static String createBoiMethodName() {
    return "createBoi";
  }

  public static String funcContextMethodName() {
    return "funcContext";
  }

  public static String objectContextMethodName() {
    return "objectContext";
  }

}
