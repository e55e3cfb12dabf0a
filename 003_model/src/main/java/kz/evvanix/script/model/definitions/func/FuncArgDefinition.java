/*
 * One function argument: name, description, native index, type, layout and nullability flags, plus
 * the enum class name the enum extractor loads for EnumRef types.
 */
package kz.evvanix.script.model.definitions.func;

import kz.evvanix.script.model.translate.ValueExtType;
import lombok.ToString;

@ToString
public class FuncArgDefinition {
  public String name;
  public String enumFullClassName;
  public String description;
  public int nativeIndex;
  public ValueExtType type;
  public boolean newLine;
  public boolean nullable;
}
