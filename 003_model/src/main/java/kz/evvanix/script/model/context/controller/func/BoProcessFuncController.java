/*
 * Declares, without implementation, a single script-callable operation that starts a business
 * process for a given instance, annotated with Russian name and description labels. It holds no
 * state.
 */
package kz.evvanix.script.model.context.controller.func;

import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiRef;

@FuncName("Работа с бизнес-процессами")
@FuncDescription("Работа с бизнес-процессами")
public interface BoProcessFuncController {

  @FuncName("Запустить бизнес-процесс")
  @FuncDescription("Запустить бизнес-процесс")
  void go(@FuncParamName("экземпляр") @FuncParamDescription("Экземпляр бизнес-процесса.") @FuncParamType(ValueType.Bo) BoiRef boi);
}
