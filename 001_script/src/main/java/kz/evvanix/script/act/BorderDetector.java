/*
 * Maps a Java class to a script ValueType by exact class match. Enums become EnumRef and the four
 * BoI reference classes become Bo. String, Date, BigDecimal and boolean/Boolean become Text, Date,
 * Number and Bool, and both single-select references become Number. Anything else becomes Object.
 */
package kz.evvanix.script.act;

import java.math.BigDecimal;
import java.util.Date;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiFieldRef;
import kz.evvanix.script.model.context.model.BoiFieldRefCode;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.BoiRefCode;
import kz.evvanix.script.model.context.model.SingleSelectRef;
import kz.evvanix.script.model.context.model.SingleSelectRefCode;

public class BorderDetector {
  /**
   * Matching uses equals, not isAssignableFrom, so subclasses such as java.sql.Timestamp and other
   * boxed types such as Integer all fall through to Object.
   */
  public static ValueType detect(Class<?> aClass) {
    if (aClass.isEnum()) {
      return ValueType.EnumRef;
    }

    if (BoiRef.class.equals(aClass)) {
      return ValueType.Bo;
    }

    if (BoiRefCode.class.equals(aClass)) {
      return ValueType.Bo;
    }

    if (BoiFieldRefCode.class.equals(aClass)) {
      return ValueType.Bo;
    }

    if (BoiFieldRef.class.equals(aClass)) {
      return ValueType.Bo;
    }

    if (String.class.equals(aClass)) {
      return ValueType.Text;
    }

    if (Date.class.equals(aClass)) {
      return ValueType.Date;
    }

    if (BigDecimal.class.equals(aClass)) {
      return ValueType.Number;
    }

    if (boolean.class.equals(aClass)) {
      return ValueType.Bool;
    }

    if (Boolean.class.equals(aClass)) {
      return ValueType.Bool;
    }

    if (SingleSelectRefCode.class.equals(aClass)) {
      return ValueType.Number;
    }

    if (SingleSelectRef.class.equals(aClass)) {
      return ValueType.Number;
    }

    return ValueType.Object;
  }
}
