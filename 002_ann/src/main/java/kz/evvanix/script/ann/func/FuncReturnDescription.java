/*
 * Gives a method one required string, retained at run time; the compiler rejects it on
 * constructors, fields or parameters.
 */
package kz.evvanix.script.ann.func;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FuncReturnDescription {
  String value();
}
