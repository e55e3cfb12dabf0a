/*
 * Describes one object type. It holds the object's name, description and native name, a creation
 * method name, flags for disabled and file, and its members keyed by string.
 */
package kz.evvanix.script.model.definitions.object;

import java.util.HashMap;
import java.util.Map;

public class ObjectDefinition {
  
  public String name;
  
  public String description;
  
  public String nativeName;
  
  public boolean disabled;
  
  public String createMethodName;
  
  public boolean isFile;
  
  /**
   * Starts as an empty HashMap, so a new instance can take members without a null check.
   */
  public Map<String, ObjectMemberDefinition> members = new HashMap<>();

  @Override
  public String toString() {
    return "ObjectDefinition(name=" + name + ", description=" + description
      + ", nativeName=" + nativeName + ", disabled=" + disabled + ", createMethodName=" + createMethodName
      + ", isFile=" + isFile + ", members=" + members + ")";
  }
}
