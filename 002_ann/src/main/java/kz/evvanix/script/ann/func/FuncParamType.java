/*
 * Ties a parameter to one ValueType constant, stored by name, so renaming that constant breaks
 * reading it at run time.
 */
package kz.evvanix.script.ann.func;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kz.evvanix.script.ann.model.ValueType;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface FuncParamType {
  ValueType value();
}
