/*
 * Gives a method, but not a constructor, one required string that stays available to reflection at
 * run time.
 */
package kz.evvanix.script.ann.object;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectMethodReturnDescription {
  String value();
}
