/*
 * Records what an object method returns: a description, a ValueExtType and an enum class name. Its
 * toString prints all three fields.
 */
package kz.evvanix.script.model.definitions.object;

import kz.evvanix.script.model.translate.ValueExtType;

public class MethodRetDefinition {

  public String description;
  
  public String enumFullClassName;
  
  public ValueExtType valueType;
  
  @Override
  public String toString() {
    return "MethodRetDefinition(description=" + description + ", enumFullClassName=" + enumFullClassName
      + ", valueType=" + valueType + ")";
  }
}
