/*
 * Runtime annotation on a field or method that sets the act's display order group.
 */
package kz.evvanix.script.ann.act;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Группа порядка отображения акта.
 */
@Documented
@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DisplayOrderGroup {
  // A double, so fractional values such as 1.5 are allowed.
  double value();
}
