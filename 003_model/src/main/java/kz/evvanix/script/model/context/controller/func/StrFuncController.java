/*
 * Declares the string function that scripts can call, as an annotated interface. The @Func*
 * annotations supply the function's display name, description, return text and text-typed
 * parameters.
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

@FuncName("Работа со строками")
@FuncDescription("Работа со строками")
public interface StrFuncController {

  /**
   * Answers with a Java boolean. The return description tells script users that true shows as `Да`
   * and false as `Нет`.
   */
  @FuncName("Содержит ли")
  @FuncDescription("Проверяет содержит ли текст переданный фрагмент")
  @FuncReturnDescription("Возвращает `Да`, если текст содержит переданный фрагмент. Иначе, возвращает `Нет`.")
  @Author("Петров Сергей Андреевич")
  boolean contains(
    @FuncParamName("текст") @FuncParamType(ValueType.Text) @FuncParamDescription("Текст в котором нужно проверять содержимое") String text,
    @FuncParamName("фрагмент") @FuncParamType(ValueType.Text) @FuncParamDescription("Фрагмент, который ищется в тексте") String fragment
  );
}
