package kz.evvanix.script.ann.act;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Устанавливает описание возвращаемого значения для помеченного метода
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ReturnDescription {
  /**
   * Устанавливаем описание возвращаемого значения
   *
   * @return описание возвращаемого значения
   */
  String value();
}
