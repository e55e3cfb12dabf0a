/*
 * Declares, as an annotated interface, the script functions for field and form attributes. They
 * can read or set a FieldMetaType flag on a BoiFieldRef for an owner, check whether an instance is
 * actual, make a whole form read-only, and show or hide one SingleSelectRef option. The read and
 * write field methods take the same field, owner and FieldMetaType triple.
 */
package kz.evvanix.script.model.context.controller.func;

import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamNullable;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.func.FuncReturnDescription;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiFieldRef;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.SingleSelectRef;
import kz.evvanix.script.model.expr.flow.FieldMetaType;

@FuncName("Работа с полями")
@FuncDescription("Работа с полями")
public interface FieldMetaDataFuncController {

  @FuncName("Получить атрибуты поля")
  @FuncDescription("Получить атрибут поля (Чтение/Видимость/Обязательность)")
  @FuncReturnDescription("Возвращает true или false")
  boolean readBoiFieldMeta(
    @FuncParamName("Ссылка на поле") @FuncParamDescription("Ссылка на поле") BoiFieldRef fieldRef,
    @FuncParamName("Для пользователя/департамента/рабочей группы")
    @FuncParamDescription("Ссылка на пользователя/департамента/рабочей группы")
    @FuncParamType(ValueType.Bo)
    BoiRef ownerRef,
    @FuncParamName("Тип атрибута")
    @FuncParamDescription("Тип атрибута")
    FieldMetaType metaType
  );

  /**
   * Takes only an instance reference and answers with a boolean; no field or owner is involved.
   */
  @FuncName("Актуально ли")
  @FuncDescription("Получить актуальность инстанций")
  @FuncReturnDescription("Возвращает true или false")
  boolean getBoiActualRecord(
    @FuncParamName("Инстанция")
    @FuncParamDescription("Ссылка на инстанцию") @FuncParamType(ValueType.Bo) BoiRef boiRef
  );

  @FuncName("Установка атрибутов поля")
  @FuncDescription("Установка атрибутов поля (Чтение/Видимость/Обязательность)")
  void writeBoiFieldMeta(
    @FuncParamName("Ссылка на поле") @FuncParamDescription("Ссылка на поле") BoiFieldRef fieldRef,
    @FuncParamName("Для пользователя/департамента/рабочей группы")
    @FuncParamDescription("Ссылка на пользователя/департамента/рабочей группы")
    @FuncParamNullable
    @FuncParamType(ValueType.Bo)
    BoiRef ownerRef,
    @FuncParamName("Тип атрибута")
    @FuncParamDescription("Тип атрибута")
    FieldMetaType metaType,
    @FuncParamName("Значение")
    @FuncParamDescription("Значение true или false")
    boolean value
  );

  /**
   * Acts on the whole instance rather than one field, and covers only the read-only attribute, so
   * there is no FieldMetaType argument.
   */
  @FuncName("Установка атрибутов формы")
  @FuncDescription("Установка атрибутов формы (Чтение)")
  void writeBoiFormMetaReadonly(
    @FuncParamName("У") @FuncParamDescription("Ссылка на инстанцию") @FuncParamType(ValueType.Bo) BoiRef boiRef,
    @FuncParamName("Для пользователя/департамента/рабочей группы")
    @FuncParamDescription("Ссылка на пользователя/департамента/рабочей группы")
    @FuncParamNullable
    @FuncParamType(ValueType.Bo)
    BoiRef ownerRef,
    @FuncParamName("Значение")
    @FuncParamDescription("Значение true или false")
    boolean value
  );

  /**
   * Unlike the other write methods, this one does not mark ownerRef nullable. The value argument
   * sets the visibility of optionRef in the dropdown list.
   */
  @FuncName("Установка видимости опции")
  @FuncDescription("Установка видимости опции выпадающего списка")
  void writeBoiFieldOptionShown(
    @FuncParamName("У") @FuncParamDescription("Ссылка на инстанцию") @FuncParamType(ValueType.Bo) BoiRef boiRef,
    @FuncParamName("опция") @FuncParamDescription("Ссылка на опцию выпадающего списка")
      SingleSelectRef optionRef,
    @FuncParamName("Для пользователя/департамента/рабочей группы")
    @FuncParamDescription("Ссылка на пользователя/департамента/рабочей группы")
    @FuncParamType(ValueType.Bo)
    BoiRef ownerRef,
    @FuncParamName("Значение")
    @FuncParamDescription("Значение true или false")
    boolean value
  );
}
