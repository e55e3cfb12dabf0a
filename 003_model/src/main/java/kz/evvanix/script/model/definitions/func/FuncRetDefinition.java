/*
 * Return type of a function, plus the enum class name used when that type is EnumRef.
 */
package kz.evvanix.script.model.definitions.func;

import kz.evvanix.script.model.translate.ValueExtType;

public class FuncRetDefinition {
  public String description;
  public String enumFullClassName;
  public ValueExtType type;
}
