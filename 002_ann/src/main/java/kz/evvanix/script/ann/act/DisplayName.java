/*
 * Runtime annotation giving the name shown for an act or its argument.
 */
package kz.evvanix.script.ann.act;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Отображаемое имя акта или его аргумента.
 */
@Documented
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface DisplayName {
  // Required. The registrar test reads it back as the act's displayName, for example "Size".
  String value();
}
