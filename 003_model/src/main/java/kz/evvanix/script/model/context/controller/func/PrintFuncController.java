/*
 * Declares the script function that builds a print form: from a BoiRef that holds the templates
 * and a text code, it returns one MybpmFile.
 */
package kz.evvanix.script.model.context.controller.func;

import kz.evvanix.script.ann.Author;
import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.func.FuncReturnDescription;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.signature.MybpmFile;

/**
 * The group-level name and description share one label for the print-form functions.
 */
@FuncName("Работа с печатными формами")
@FuncDescription("Работа с печатными формами")
public interface PrintFuncController {

  @FuncName("Генерация печатных форм")
  @FuncDescription("Формирует печатную форму по указанному коду")
  @FuncReturnDescription("Возвращает одну печатную форму по коду")
  @Author("Иван Иванов")
  MybpmFile getPrintForm(
    @FuncParamName("Бизнес инстанция")
    @FuncParamType(ValueType.Bo)
    @FuncParamDescription("Бизнес инстанция в котором должны быть шаблоны для генераций печатных форм")
      BoiRef boiRef,
    @FuncParamName("Код печатной формы")
    @FuncParamType(ValueType.Text)
    @FuncParamDescription("Возвращает по коду печатную форму в единственном экземпляре")
      String code);
}
