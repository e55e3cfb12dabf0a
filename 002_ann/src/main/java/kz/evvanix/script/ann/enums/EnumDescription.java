package kz.evvanix.script.ann.enums;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Задает описание для enum-значения
 *
 */
@Documented
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface EnumDescription {
  /**
   * Устанавливаем описание для enum-значения
   *
   * @return строка с описанием
   */
  String value();
}
