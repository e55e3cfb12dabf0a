package kz.evvanix.script.model.expr.flow;

import java.math.BigDecimal;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.mybpm_util_light.ann.dumping.MixingId;
import kz.evvanix.mybpm_util_light.ann.dumping.RefToBo;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.expr.Expr;

@KafkaModel
public class ExprConst extends Expr {

  /**
   * Тип числа, значения, свойства. Значение этого поля выбирает, какое из ниже лежащих полей имеет значение
   */
  public ValueType valueType;

  /**
   * Текст
   */
  public String valueTxt;

  /**
   * Истина/ложь
   */
  public Boolean valueBool;

  /**
   * Число
   */
  public BigDecimal valueNumber;

  /**
   * Ид бизнес-объекта. Передаётся в случае, когда число/значение есть свойство из конкретного бизнес-объекта, так,
   * например, число есть цена продажи товара, это свойство товара, а не абстрактное число, которое нужно прочитать
   * с клавы
   */
  @RefToBo
  @MixingId
  public String boId;

  /**
   * Ид поля, значение или свойство которого выбирается. Это может быть когда поле только одно-единственное.
   * Например поле ссылка на бизнес-объект, это единственное поле
   */
  public String fieldId;

  /**
   * Ид опции, если поле заносится по выбору из вариантов (одно из нескольких значений), то здесь этот ид выбранного
   * варианта
   */
  public String optionId;

  /**
   * Нативное имя перечисления
   */
  public String enumNativeName;

  /**
   * Ид-бо, значение которого предназначено для указанного поля boId/fieldId/optionId
   */
  @RefToBo
  @MixingId
  public String instanceBoId;

  @MixingId
  public String instanceBoiId;

  public String instanceBoiName;

  public String dateYMD_HMS;

  /**
   * Имя значения перечисления
   */
  public String enumValueName;

  /**
   * Sets valueType to Text. Every other value field stays null.
   */
  public static ExprConst text(String text) {
    var ret = new ExprConst();
    ret.valueType = ValueType.Text;
    ret.valueTxt = text;
    return ret;
  }

  /**
   * The string is stored as given, with no parsing or checking of its format.
   */
  public static ExprConst date(String dateYMD_HMS) {
    var ret = new ExprConst();
    ret.valueType = ValueType.Date;
    ret.dateYMD_HMS = dateYMD_HMS;
    return ret;
  }

  /**
   * The boolean is boxed into valueBool. The declared return type is Expr, so callers get no
   * ExprConst fields without a cast.
   */
  public static Expr bool(boolean value) {
    var ret = new ExprConst();
    ret.valueType = ValueType.Bool;
    ret.valueBool = value;
    return ret;
  }

  public static ExprConst number(BigDecimal valueNumber) {
    var ret = new ExprConst();
    ret.valueType = ValueType.Number;
    ret.valueNumber = valueNumber;
    return ret;
  }

  /**
   * Throws NumberFormatException for a string that is not a number, for example "1,5". A null
   * string throws NullPointerException.
   */
  public static ExprConst number(String numberStr) {
    return number(new BigDecimal(numberStr));
  }

  /**
   * Only boId, fieldId and optionId are set here. The instance fields and the text, number and
   * bool fields stay null.
   */
  public static ExprConst singleSelect(String boId, String fieldId, String optionId) {
    var ret = new ExprConst();
    ret.valueType = ValueType.SingleSelect;
    ret.boId = boId;
    ret.fieldId = fieldId;
    ret.optionId = optionId;
    return ret;
  }

  /**
   * Only the two enum fields are set; boId and fieldId stay null.
   */
  public static ExprConst enumRef(String enumNativeName, String enumValueName) {
    var ret = new ExprConst();
    ret.valueType = ValueType.EnumRef;
    ret.enumNativeName = enumNativeName;
    ret.enumValueName = enumValueName;
    return ret;
  }


  @Override
  public String toString() {
    return "ExprConst(" +
      "valueType=" + valueType +
      ", valueTxt=" + valueTxt +
      ", valueBool=" + valueBool +
      ", valueNumber=" + valueNumber +
      ", boId=" + boId +
      ", fieldId=" + fieldId +
      ", optionId=" + optionId +
      ", enumNativeName=" + enumNativeName +
      ", instanceBoId=" + instanceBoId +
      ", instanceBoiId=" + instanceBoiId +
      ", instanceBoiName=" + instanceBoiName +
      ", dateYMD_HMS=" + dateYMD_HMS +
      ", enumValueName=" + enumValueName +
      ")";
  }
}
