/*
 * Boolean flag on a parameter, kept at run time for reflection.
 */
package kz.evvanix.script.ann.func;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface FuncParamNullable {
  // The bare annotation reads as true; only an explicit false yields false.
  boolean value() default true;
}
