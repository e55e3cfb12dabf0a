/*
 * Declares script functions for the signatures on a business-object instance: one lists them for a
 * BoiRef, and the other removes a single MybpmSignature.
 */
package kz.evvanix.script.model.context.controller.func;

import java.util.List;

import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.func.FuncReturnDescription;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.signature.MybpmSignature;

@FuncName("Работа с подписями")
@FuncDescription("Работа с подписями")
public interface SignatureFuncController {

  /**
   * Returns a List of MybpmSignature, and each element has the type that removeSignature accepts.
   */
  @FuncName("Получить подписи")
  @FuncDescription("Получить подписи выбранной инстанции бизнес объекта")
  @FuncReturnDescription("Возвращает список подписей")
  List<MybpmSignature> readSignatures(
    @FuncParamName("Ссылка на БОИ")
      @FuncParamDescription("Ссылка на БОИ, подписи которой нужно прочитать") @FuncParamType(ValueType.Bo) BoiRef boiRef
  );

  /**
   * There is no separate instance argument, so the signature value, typed Object, is the only
   * thing naming what to remove.
   */
  @FuncName("Удалить подпись")
  @FuncDescription("Удаляет подпись в выбранной инстанции бизнес объекта")
  void removeSignature(
    @FuncParamName("Подпись") @FuncParamDescription("Подпись, которую надо удалить") @FuncParamType(ValueType.Object)
      MybpmSignature signature
  );
}
