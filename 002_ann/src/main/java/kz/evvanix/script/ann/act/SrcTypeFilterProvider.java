package kz.evvanix.script.ann.act;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Помечает метод, возвращающий тип, который фильтруется относительно типа, приходящего на вход
 *
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SrcTypeFilterProvider {
  // Required string with no default. It is allowed only on methods and is readable through
  // reflection.
  String value();
}
