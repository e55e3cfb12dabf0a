/*
 * Marks a method with one required string, retained at run time so that reflection can find such
 * methods and read the string.
 */
package kz.evvanix.script.ann.act;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Помечает метод, который возвращает тип результата
 *
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResultTypeProvider {
  String value();
}
