/*
 * Placed on type uses, so on a method's return type reflection finds it through
 * getAnnotatedReturnType, not Method.getAnnotation.
 */
package kz.evvanix.script.ann.func;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kz.evvanix.script.ann.model.ValueType;

@Documented
@Target({ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
public @interface FuncReturnType {
  ValueType value();
}
