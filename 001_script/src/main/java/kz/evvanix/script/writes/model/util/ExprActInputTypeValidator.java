/*
 * Adapts an action expression to the InputTypesValidator interface, so that action checks can read
 * its self type, argument types and write target, and can report findings. Diagnostics go into the
 * script's shared diagnostic list. Assignability is delegated to the action storage of the
 * translation input.
 */
package kz.evvanix.script.writes.model.util;

import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.model.context.act.ArgMeta;
import kz.evvanix.script.model.context.act.InputTypesValidator;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.flow.ExprActDot;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import static java.util.Optional.of;

@AllArgsConstructor
public class ExprActInputTypeValidator implements InputTypesValidator {

  /**
   * Lombok's NonNull makes the generated constructor reject null for this field and for
   * exprActDot.
   */
  @NonNull
  private final ScriptDot top;

  @NonNull
  private final ExprActDot exprActDot;

  private final boolean isWrite;

  private final ValueExtType rightExprType;

  @Override
  public ValueExtType selfType() {
    // Optional.of never sees null here because the field is NonNull; the result is null when the
    // expression has no left type.
    return of(exprActDot).map(ExprActDot::leftExprType).orElse(null);
  }

  @Override
  public Map<String, ArgMeta> argTypes() {
    return exprActDot.argTypes();
  }

  @Override
  public boolean isWrite() {
    return isWrite;
  }

  @Override
  public ValueExtType writingType() {
    return rightExprType;
  }

  @Override
  public String companyId() {
    return top.srcTrans.input.companyId;
  }

  @Override
  public void addDiagnosticMessage(ScriptDiagnosticType messageType,
                                   String messageCode,
                                   String messageText,
                                   Map<String, String> paramValues) {

    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, exprActDot.id());
    m.type = messageType;
    // Keys are sorted so the code does not depend on map order. For example, code X with keys b
    // and a gives ExprAct.X{exprId}{actId}{a}{b}, and an empty map appends {}.
    m.messageCode = "ExprAct." + messageCode
      + "{exprId}"
      + "{actId}"
      + paramValues.keySet().stream().sorted().collect(Collectors.joining("}{", "{", "}"))
    ;
    m.message = messageText;
    m.messageArg("exprId", exprActDot.id());
    m.messageArg("actId", exprActDot.data.actId);
    m.messageArgs(paramValues);

    top.diagnostic.list.add(m);
  }

  @Override
  public boolean isAssignableFrom(ValueExtType variableType, ValueExtType valueType) {
    return top.srcTrans.input.actStorage.isAssignableFrom(variableType, valueType);
  }

}
