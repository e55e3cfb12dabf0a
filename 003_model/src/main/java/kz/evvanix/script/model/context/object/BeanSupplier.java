/*
 * Returns a bean of the given type and name. The getBean constant holds that method's name.
 */
package kz.evvanix.script.model.context.object;

public interface BeanSupplier {

  String getBean = "getBean";

  <Bean> Bean getBean(Class<Bean> tClass, String beanName);

}
