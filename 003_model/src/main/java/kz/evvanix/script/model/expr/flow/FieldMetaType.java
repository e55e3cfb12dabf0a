/*
 * Three field metadata kinds, each carrying a Russian display name and description as annotations.
 * valueOfOpt parses a name without throwing, and displayStr reads the EnumName text back by
 * reflection.
 */
package kz.evvanix.script.model.expr.flow;

import java.lang.reflect.Field;
import java.util.Optional;

import kz.evvanix.script.ann.enums.EnumDescription;
import kz.evvanix.script.ann.enums.EnumName;
import lombok.SneakyThrows;

import static java.util.Optional.empty;
import static java.util.Optional.of;

@EnumName("Тип метаданных поля")
@EnumDescription("Тип метаданных поля")
public enum FieldMetaType {
  @EnumName("Видимость") @EnumDescription("Видимость поля юзеру") Shown,
  @EnumName("Только для чтения") @EnumDescription("Только для чтения") Readonly,
  @EnumName("Обязателен для заполнения") @EnumDescription("Обязателен для заполнения") Required,
  ;

  /**
   * Returns empty for null or unknown names. Matching is case-sensitive, so "Shown" gives Shown
   * and "shown" gives empty.
   */
  public static Optional<FieldMetaType> valueOfOpt(String name) {
    if (name == null) return empty();
    try {
      return of(valueOf(name));
    } catch (IllegalArgumentException e) {
      return empty();
    }
  }

  /**
   * getField looks up the constant as a public field of the enum class. SneakyThrows rethrows
   * NoSuchFieldException without declaring it.
   */
  @SneakyThrows
  public String displayStr() {
    Field f = getClass().getField(name());
    EnumName enumName = f.getAnnotation(EnumName.class);
    return enumName.value();
  }
}
