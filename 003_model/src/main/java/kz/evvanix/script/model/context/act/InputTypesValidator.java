/*
 * Input-type checks receive this context. It gives them the self type, argument metadata keyed by
 * name, and whether a write is happening and with which type. It also reports diagnostics back and
 * tests whether one type is assignable to another.
 */
package kz.evvanix.script.model.context.act;

import java.util.Map;

import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.model.translate.ValueExtType;

public interface InputTypesValidator {
  ValueExtType selfType();

  Map<String, ArgMeta> argTypes();

  boolean isWrite();

  ValueExtType writingType();

  String companyId();

  void addDiagnosticMessage(ScriptDiagnosticType diagnosticType, String caption, String code, Map<String, String> params);

  boolean isAssignableFrom(ValueExtType assignFrom, ValueExtType assignTo);
}
