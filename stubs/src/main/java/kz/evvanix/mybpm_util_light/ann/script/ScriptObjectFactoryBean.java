package kz.evvanix.mybpm_util_light.ann.script;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for an outside library that no registry serves: marks a class whose acts are called on a bean; the value is the bean id.
 */
@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ScriptObjectFactoryBean {
  String value();
}
