/*
 * Attaches one required string to a type declaration, readable through Class.getAnnotation at run
 * time; every use must supply it.
 */
package kz.evvanix.script.ann.object;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectCreateMethodName {
  String value();
}
