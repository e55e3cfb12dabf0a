/*
 * Tags a parameter with one required string; the compiler rejects it on any element other than a
 * parameter.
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
public @interface FuncParamName {
  String value();
}
