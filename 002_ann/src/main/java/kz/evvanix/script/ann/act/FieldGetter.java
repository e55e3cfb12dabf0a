package kz.evvanix.script.ann.act;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Помечает метод для получения значения поля
 *
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldGetter {
  /**
   * Устанавливает имя поля, значение которого можно получить с помощью помеченного метода
   *
   * @return наименование поля
   */
  String value();
}
