/*
 * Declares a group of test functions: one that works on two strings and one that reads field
 * metadata through a BoiFieldRef. The group-level @FuncDisabled marker sits beside the usual name
 * and description annotations.
 */
package kz.evvanix.script.model.context.controller.func;

import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncDisabled;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamNewLine;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.func.FuncReturnDescription;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiFieldRef;
import kz.evvanix.script.model.expr.flow.FieldMetaType;

@FuncName("Тестовые функции")
@FuncDescription("Описание тестовых функций")
@FuncDisabled
public interface TestFuncController {

  @FuncName("Это метод plus")
  @FuncDescription("Это описание метода plus")
  @FuncReturnDescription("Этот метод plus возвращает класс String")
  String plus(
    @FuncParamName("Название поля v1") @FuncParamDescription("Это 0ой параметр метода plus с названием v1") @FuncParamNewLine(true) String v1,
    @FuncParamName("Название поля v2") @FuncParamDescription("Это 1ый параметр метода plus с названием v2") @FuncParamNewLine(true) String v2
  );

  @FuncName("Уст.мета поля БО")
  @FuncDescription("Установка метаинформации для полей БО")
  @FuncReturnDescription("boolean type")
  boolean readBoiFieldMeta(
    @FuncParamName("поле") @FuncParamDescription("Инстанция и поле") @FuncParamType(ValueType.BoField) BoiFieldRef boiFieldRef,
    @FuncParamName("мета") @FuncParamDescription("Указывает тип метаинформации") FieldMetaType fieldMetaType
  );
}
