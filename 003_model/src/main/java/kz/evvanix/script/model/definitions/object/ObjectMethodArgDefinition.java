/*
 * Describes one method argument: its name, description, enum class name, value type and an int
 * nativeIndex.
 */
package kz.evvanix.script.model.definitions.object;

import kz.evvanix.script.model.translate.ValueExtType;

public class ObjectMethodArgDefinition {
  
  public String name;
  
  public String enumFullClassName;
  
  public String description;
  
  /**
   * A plain int, so it reads 0 when never assigned.
   */
  public int nativeIndex;
  
  public ValueExtType type;

  @Override
  public String toString() {
    return "ObjectMethodArgDefinition(name=" + name + ", enumFullClassName=" + enumFullClassName
      + ", description=" + description + ", nativeIndex=" + nativeIndex
      + ", type=" + type + ")";
  }
}
