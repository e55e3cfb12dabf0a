/*
 * Describes a dynamic act: its display texts, the type it works on, its result and its arguments.
 * Instances are built through the Lombok builder, which calls the all-args constructor. The
 * definition exposes its cancel flags and result type through ActDefinition and can turn itself
 * into display names.
 */
package kz.evvanix.script.model.context.act;

import java.util.ArrayList;
import java.util.List;

import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.update.ActArgDisplayName;
import kz.evvanix.script.model.update.ActDisplayNames;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;

@Builder
@AllArgsConstructor
public class ActDynamicDefinition implements ActDefinition {
  /**
   * Lombok puts a null check for each of these four fields into the generated constructor, so
   * building without them throws NullPointerException.
   */
  @NonNull
  public final String displayName;
  @NonNull
  public final String author;
  @NonNull
  public final String description;
  @NonNull
  public final ValueExtType srcType;
  /**
   * The result fields and the argument list have no null check and may be null.
   */
  public final ValueExtType resultValueType;
  public final String resultValueDescription;
  public final List<ActArgDynDef> arguments;
  public final boolean cancelWrite, cancelRead;

  @Override
  public String toString() {
    return "ActDynamicDefinition{srcType=" + srcType + ", displayName='" + displayName + "', resultValueType="
      + resultValueType + "}";
  }

  @Override
  public boolean cancelWrite() {
    return cancelWrite;
  }

  @Override
  public boolean cancelRead() {
    return cancelRead;
  }

  @Override
  public ValueExtType resultValueType() {
    return resultValueType;
  }

  @Override
  public ActDisplayNames toDisplayNames() {
    ActDisplayNames displayNames = new ActDisplayNames();
    displayNames.displayName = displayName;

    if (arguments != null) {
      displayNames.args = new ArrayList<>();

      for (ActArgDynDef argument : arguments) {
        ActArgDisplayName displayArg = new ActArgDisplayName();
        displayArg.argId = argument.argId;
        displayArg.valueType = argument.valueType;
        displayArg.nameBefore = argument.nameBefore;
        displayArg.nameAfter = argument.nameAfter;

        displayNames.args.add(displayArg);
      }

    }

    return displayNames;
  }

}
