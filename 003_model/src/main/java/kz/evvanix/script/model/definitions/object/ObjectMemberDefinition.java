/*
 * Describes one member of an object, with memberType set to FIELD or METHOD. It holds field data
 * in fieldType and fieldReadonly and method data in methodArgs and methodRet, alongside names, an
 * enum class name and the isPersonBo and useSetter flags.
 */
package kz.evvanix.script.model.definitions.object;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.script.model.translate.ValueExtType;

public class ObjectMemberDefinition {
  
  public String name;
  
  public String description;
  
  public String nativeName;
  
  public String enumFullClassName;
  
  public ObjectMemberType memberType;
  
  /**
   * Starts as an empty HashMap keyed by argument string, so a freshly built member has a non-null
   * map.
   */
  public Map<String, ObjectMethodArgDefinition> methodArgs = new HashMap<>();
  
  public ValueExtType fieldType;
  
  public boolean fieldReadonly;
  
  public MethodRetDefinition methodRet;
  
  public boolean isPersonBo;
  
  public boolean useSetter;

  @Override
  public String toString() {
    return "ObjectMemberDefinition(name=" + name + ", description=" + description
      + ", nativeName=" + nativeName + ", enumFullClassName=" + enumFullClassName
      + ", memberType=" + memberType + ", methodArgs=" + methodArgs
      + ", fieldType=" + fieldType + ", fieldReadonly=" + fieldReadonly
      + ", methodRet=" + methodRet + ", isPersonBo=" + isPersonBo
      + ", useSetter=" + useSetter + ")";
  }
}
