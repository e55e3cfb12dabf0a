/*
 * Puts one required string on a parameter, retained at run time; the compiler rejects it on
 * methods, fields and types.
 */
package kz.evvanix.script.ann.object;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectMethodParamDescription {
  String value();
}
