/*
 * Carries a ValueType on a parameter or any type use; on a parameter it attaches to both, so
 * getParameterAnnotations and getAnnotatedParameterTypes each return it.
 */
package kz.evvanix.script.ann.object;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kz.evvanix.script.ann.model.ValueType;

@Documented
@Target({ElementType.TYPE_USE, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectMethodParamType {
  ValueType value();
}
