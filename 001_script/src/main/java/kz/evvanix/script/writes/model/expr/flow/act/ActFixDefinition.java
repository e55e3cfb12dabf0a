/*
 * Describes a fixed act, built with a builder: how its value is read and written, through which
 * methods, classes or beans, what arguments it takes and what type it yields. toDisplayNames turns
 * the definition into display names and keeps only EXPRESSION arguments. A NONE read or write way
 * switches that direction off.
 */
package kz.evvanix.script.writes.model.expr.flow.act;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import kz.evvanix.script.model.context.act.ActDefinition;
import kz.evvanix.script.model.context.act.InputTypesValidator;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.translate.ActFilterContext;
import kz.evvanix.script.model.translate.ActInputTypes;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.update.ActArgDisplayName;
import kz.evvanix.script.model.update.ActDisplayNames;
import kz.evvanix.script.writes.model.expr.flow.act.enums.ActReadWay;
import kz.evvanix.script.writes.model.expr.flow.act.enums.ActWriteWay;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.ToString;

@SuppressWarnings({"PublicField", "WeakerAccess"})
@Builder
@ToString
@AllArgsConstructor
public class ActFixDefinition implements ActDefinition {
  // Lombok's NonNull makes the constructor and builder throw NullPointerException when id is null.
  @NonNull
  public final ActId id;
  public final String displayName;
  public final double displayOrderGroup;
  public final String description;
  public final ValueExtType srcType;
  public final ActReadWay readWay;
  public final ActWriteWay writeWay;
  public final String readMethodName;
  public final String writeMethodName;
  public final Class<?> readMethodClass;
  public final String readBeanId;
  public final Class<?> writeMethodClass;
  public final String writeBeanId;
  public final String fieldCode;
  public final List<ActArgumentDef> arguments;
  public final ValueExtType resultValueType;
  // resultValueType() returns only the fixed resultValueType; this function is not consulted
  // there.
  public final Function<ActInputTypes, ValueExtType> resultValueTypeFun;
  public final Predicate<ActFilterContext> srcTypeFilter;
  public final String valueDescription;
  public final boolean mandatoryWriteValue;
  public final Consumer<InputTypesValidator> inputTypeValidator;

  @Override
  public ValueExtType resultValueType() {
    return resultValueType;
  }

  @Override
  public ActDisplayNames toDisplayNames() {
    ActDisplayNames ret = new ActDisplayNames();

    ret.displayName = displayName;

    // With null arguments, ret.args stays unset; a list with no EXPRESSION arguments gives an
    // empty list instead.
    if (arguments != null) {
      ret.args = new ArrayList<>();
      for (ActArgumentDef argument : arguments) {
        if (argument.type == ActArgumentType.EXPRESSION) {
          ActArgDisplayName argDisplayName = new ActArgDisplayName();
          // An EXPRESSION argument without an argId fails with a NullPointerException whose
          // message names this act's id.
          argDisplayName.argId = Objects.requireNonNull(argument.argId
            , "nz9umDEJkg :: actArgId == null, for fixAct.id = " + id
          );
          argDisplayName.valueType = argument.valueType;
          argDisplayName.nameBefore = argument.displayName;
          argDisplayName.nameAfter = argument.displayNameAfter;
          ret.args.add(argDisplayName);
        }
      }
    }
    return ret;
  }

  @Override
  public boolean cancelWrite() {
    // True only for NONE, so a null writeWay does not cancel writing; cancelRead follows the same
    // rule.
    return writeWay == ActWriteWay.NONE;
  }

  public boolean cancelRead() {
    return readWay == ActReadWay.NONE;
  }
}
