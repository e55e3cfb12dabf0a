/*
 * Carries one required string on a type declaration; runtime retention keeps it in the class file
 * for reflection through Class.getAnnotation.
 */
package kz.evvanix.script.ann.act;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Указывает альтернативное имя
 */

@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ActAlias {
  String value();
}
