package kz.evvanix.script.ann.act;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Помечает метод для установки значения поля
 *
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldSetter {
  /**
   * Устанавливает имя поля, значение которого можно установить с помощью помеченного метода
   *
   * @return наименование поля
   */
  String value();
}
