/*
 * Parameter-only annotation holding one required string; being @Documented, it appears in
 * generated Javadoc for the annotated parameter.
 */
package kz.evvanix.script.ann.act;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface DisplayNameAfter {
  String value();
}
