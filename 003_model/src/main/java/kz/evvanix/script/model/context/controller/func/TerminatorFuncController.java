/*
 * Declares one script function that stops a whole process instance. The instance is given as a
 * BoiRef reference, and the annotations supply its display name and description.
 */
package kz.evvanix.script.model.context.controller.func;

import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiRef;

@FuncName("Терминировать процесс")
@FuncDescription("Полностью остановливать процесс")
public interface TerminatorFuncController {

  /**
   * The single parameter is declared as ValueType.Bo but arrives as a BoiRef, which carries both
   * boId and boiId.
   */
  @FuncName("Терминировать процесс")
  @FuncDescription("Полностью остановливать процесс")
  void terminate(
    @FuncParamName("Ссылка на процесс") @FuncParamDescription("Ссылка на инстанцию процесса, которую нужно остановить") @FuncParamType(ValueType.Bo) BoiRef boiRef
  );

}
