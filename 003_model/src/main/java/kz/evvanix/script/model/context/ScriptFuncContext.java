/*
 * Hands a script its function controllers, one accessor per controller type, and is itself
 * returned by ScriptContext.funcContext(). Every accessor is abstract except fieldMetaData, whose
 * default returns null.
 */
package kz.evvanix.script.model.context;

import kz.evvanix.script.model.context.controller.func.AlertFuncController;
import kz.evvanix.script.model.context.controller.func.BoFuncController;
import kz.evvanix.script.model.context.controller.func.BoProcessFuncController;
import kz.evvanix.script.model.context.controller.func.DatesFuncController;
import kz.evvanix.script.model.context.controller.func.FieldMetaDataFuncController;
import kz.evvanix.script.model.context.controller.func.PrintFuncController;
import kz.evvanix.script.model.context.controller.func.SelfBoiProcessFuncController;
import kz.evvanix.script.model.context.controller.func.SignatureFuncController;
import kz.evvanix.script.model.context.controller.func.StrFuncController;
import kz.evvanix.script.model.context.controller.func.TerminatorFuncController;
import kz.evvanix.script.model.context.controller.func.TestFuncController;

public interface ScriptFuncContext {
  TestFuncController test();

  DatesFuncController dates();

  AlertFuncController alert();

  PrintFuncController print();

  SignatureFuncController signature();

  BoFuncController bo();

  BoProcessFuncController boProcess();

  /**
   * Implementations that do not override this return null, so a caller must null-check the result
   * before using it.
   */
  default FieldMetaDataFuncController fieldMetaData() {
    return null;
  }

  /**
   * This is not the same as ScriptContext.self(), which returns a BoiRef; this one returns a
   * SelfBoiProcessFuncController.
   */
  SelfBoiProcessFuncController self();

  TerminatorFuncController terminator();

  StrFuncController str();

}
