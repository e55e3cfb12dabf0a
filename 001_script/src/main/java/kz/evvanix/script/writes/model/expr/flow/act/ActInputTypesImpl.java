/*
 * Holds an act's self type and its argument value types, which are looked up by argument id.
 */
package kz.evvanix.script.writes.model.expr.flow.act;

import java.util.Map;

import kz.evvanix.script.model.translate.ActInputTypes;
import kz.evvanix.script.model.translate.ValueExtType;

import lombok.Builder;
import lombok.ToString;

@Builder
@ToString
public class ActInputTypesImpl implements ActInputTypes {

  private final ValueExtType selfType;
  private final Map<String, ValueExtType> argTypes;

  public ValueExtType selfType() {
    return selfType;
  }

  /**
   * Returns null for an unknown argId, and throws NullPointerException if argTypes was never set
   * in the builder.
   */
  public ValueExtType argType(String argId) {
    return argTypes.get(argId);
  }
}
