/*
 * Holds a ValueType for a field or a type use; written before a field it applies to both, so
 * Field.getAnnotation finds it.
 */
package kz.evvanix.script.ann.object;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kz.evvanix.script.ann.model.ValueType;

@Documented
@Target({ElementType.FIELD, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectFieldType {
  ValueType value();
}
