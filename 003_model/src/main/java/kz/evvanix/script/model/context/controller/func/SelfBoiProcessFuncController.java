/*
 * Declares one parameterless script function that returns the BoiRef of the current process
 * instance.
 */
package kz.evvanix.script.model.context.controller.func;

import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncReturnDescription;
import kz.evvanix.script.ann.func.FuncReturnType;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiRef;

@FuncName("Работа с текущим процессом")
@FuncDescription("Работа с текущим процессом")
public interface SelfBoiProcessFuncController {

  @FuncName("Получить текущий процесс")
  @FuncDescription("Получить инстанцию текущего процесса")
  @FuncReturnDescription("Возвращает текущий процесс")
  @FuncReturnType(ValueType.Bo)
  BoiRef getCurrentBoiProcess();
}
