package kz.evvanix.script.writes.model.expr.flow.act;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.operations.MapOperations;

import lombok.Builder;

/**
 * Describes one argument of an act. Fields left unset in the builder are null, false or 0.
 */
@Builder
public class ActArgumentDef {
  public final String argId;
  public final String displayName;
  public final String displayNameAfter;
  public final String description;
  public final ActArgumentType type;
  public final ValueExtType valueType;
  public final boolean mandatoryValue;
  public final ActParam actParam;
  public final int number;

  /**
   * Список классов и их методов, через которые определяется тип атрибута.
   * Используется для ActInputTypes
   * Если входящие в список поля имеют нулевое значение, это не является ошибкой.
   * В этом случае поиск типа продолжается дальше по списку
   */
  public final List<String> classAndMethodList;

  /**
   * Shows only argId, type, displayName and valueType, in that order.
   */
  @Override
  public String toString() {
    // only non-null values are shown
    return MapOperations.ofLinked("argId", argId, "type", type, "displayName", displayName, "valueType", valueType)
      .entrySet().stream()
      .map(e -> e.getValue() == null ? null : e.getKey() + "=`" + e.getValue() + "`")
      .filter(Objects::nonNull)
      .collect(Collectors.joining(", ", getClass().getSimpleName() + "{", "}"));
  }
}
