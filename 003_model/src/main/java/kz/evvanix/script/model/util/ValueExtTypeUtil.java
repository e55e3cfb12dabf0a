package kz.evvanix.script.model.util;

import java.math.BigDecimal;
import java.util.Date;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiFieldRef;
import kz.evvanix.script.model.context.model.Period;
import kz.evvanix.script.model.context.model.SingleSelectRef;
import kz.evvanix.script.model.translate.ValueExtType;

public class ValueExtTypeUtil {

  /**
   * The type of a value of a simple class, or null, so that the caller goes on to object classes,
   * BoiRef and List.
   */
  public static ValueExtType fromSimpleToValueExtType(Class<?> aClass) {
    if (aClass == String.class) return ValueExtType.text();
    if (aClass == boolean.class || aClass == Boolean.class) return ValueExtType.bool();
    if (aClass == BigDecimal.class) return ValueExtType.number();
    if (aClass == Date.class) return ValueExtType.date();
    if (aClass == Period.class) return ValueExtType.single(ValueType.Period);
    if (aClass == BoiFieldRef.class) return ValueExtType.single(ValueType.BoField);
    if (aClass == SingleSelectRef.class) return ValueExtType.single(ValueType.SingleSelect);
    if (aClass.isEnum()) return ValueExtType.enumRef(aClass.getSimpleName());
    return null;
  }
}
