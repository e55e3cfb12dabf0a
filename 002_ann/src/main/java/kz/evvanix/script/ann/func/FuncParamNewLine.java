package kz.evvanix.script.ann.func;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Указывает на то, что параметр, на который указывает аннотация, можно писать на новой строке.
 *
 */
@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface FuncParamNewLine {
  // There is no default, so each use must state true or false explicitly.
  boolean value();
}
