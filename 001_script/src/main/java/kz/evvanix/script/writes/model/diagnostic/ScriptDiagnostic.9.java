package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.writes.model.expr.flow.ExprActDot;
import kz.evvanix.script.writes.model.expr.flow.ExprValueDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActArgumentDef;

/**
 * Collects diagnostic messages for script expressions, such as errors about
 * act expressions and value expressions, into a shared list.
 */
public class ScriptDiagnostic {
  /**
   * Each reporting method appends exactly one message, and nothing here clears or deduplicates the
   * list. Messages stay in call order, and reporting the same problem twice gives two entries.
   */
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  /**
   * Only exprId is passed here, because the missing left id has no value to show.
   */
  public void exprAct_leftExprId_isNull(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    // Every method in this class marks the place as an expression, using the expression's own id.
    // The same id is also passed as the "exprId" message argument, so the two must stay in step.
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    // In every method here, messageCode is exactly the method's name. Keep the two matching when
    // renaming either one.
    m.messageCode = "exprAct_leftExprId_isNull";
    // Placeholders in braces in the message text are filled from messageArg entries of the same
    // name. Adding a placeholder without a matching argument leaves it unfilled.
    m.message = "Не указано выражение с лева";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprAct_leftExprId_alreadyUsed(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct_leftExprId_alreadyUsed";
    m.message = "Идентификатор выражения `{leftExprId}` уже кем-то использован";
    m.messageArg("exprId", expr.id());
    // leftExprId is passed unchanged, so a null value is passed on as is.
    m.messageArg("leftExprId", expr.data.leftExprId);
    list.add(m);
  }

  public void exprAct_leftExprId_notFound(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct_leftExprId_notFound";
    m.message = "Не найдено выражение с лева по идентификатору `{leftExprId}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("leftExprId", expr.data.leftExprId);
    list.add(m);
  }

  public void exprValue_exprValueType_isNull(ExprValueDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprValue_exprValueType_isNull";
    m.message = "Не указан тип значения (exprValueType)";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprValue_exprValueType_isNotYetImplements(ExprValueDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprValue_exprValueType_isNotYetImplements";
    m.message = "Ещё не реализован тип значения `{exprValueType}`";
    m.messageArg("exprId", expr.id());
    // String concatenation never passes null on: a missing type becomes the text "null", and any
    // other value gives its toString form.
    m.messageArg("exprValueType", "" + expr.data.exprValueType);
    list.add(m);
  }

  public void exprValue_constBaseTypeIsNull(ExprValueDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprValue_constBaseTypeIsNull";
    m.message = "Не определён тип значения";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprValue_constBaseTypeIsNotImpl(ExprValueDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprValue_constBaseTypeIsNotImpl";
    m.message = "Тип значения {constType} ещё не реализован";
    m.messageArg("exprId", expr.id());
    // A missing constType is passed as an empty string rather than null, so the argument is always
    // present. This differs from exprValueType above, which shows up as "null".
    m.messageArg("constType", expr.data.constType == null ? "" : expr.data.constType);
    list.add(m);
  }

  public void exprAct__noDefinitionForActId(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noDefinitionForActId";
    m.message = "Для акта с ИД={actId} не найдено определение акта (act definition)";
    m.messageArg("exprId", expr.id());
    m.messageArg("actId", expr.data.actId);
    // The text only uses {actId}; leftExprId is passed along as an extra argument.
    m.messageArg("leftExprId", expr.data.leftExprId);
    list.add(m);
  }

  public void exprAct__illegalActIdFormat(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__illegalActIdFormat";
    m.message = "Не корректный формат идентификатора акта: `{actId}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("actId", expr.data.actId);
    list.add(m);
  }

  public void exprAct__staticDefinition_noBaseTypeInReturnType(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__staticDefinition_noBaseTypeInReturnType";
    m.message = "У статического определителя акта (act definition) не заполнен baseType внутри returnType: actId={actId}";
    m.messageArg("exprId", expr.id());
    m.messageArg("actId", expr.data.actId);
    list.add(m);
  }

  public void exprAct__dynamicDefinition_noBaseTypeInReturnType(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__dynamicDefinition_noBaseTypeInReturnType";
    m.message = "У динамического определителя акта (act definition) не заполнен baseType внутри returnType: actId={actId}";
    m.messageArg("exprId", expr.id());
    m.messageArg("actId", expr.data.actId);
    list.add(m);
  }

  /**
   * objectDescriptor is passed unchanged and may be null.
   */
  public void exprValue_descriptorFotFound(ExprValueDot expr, String objectDescriptor) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprValue_descriptorFotFound";
    m.message = "Не найден дескриптор `{objectDescriptor}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("objectDescriptor", objectDescriptor);
    list.add(m);
  }

  public void exprAct__writeWay_isNull(ExprActDot expr, ActId actId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    // This method uses the same place and exprId setup as the others but takes the act id from its
    // parameter.
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__writeWay_isNull";
    m.message = "Не указано поле writeWay у акта {actId}";
    m.messageArg("exprId", expr.id());
    // The id comes from the separate actId parameter, not from expr.data.actId, and strValue() is
    // called on it directly. A null actId throws here before anything is added.
    m.messageArg("actId", actId.strValue());
    list.add(m);
  }

  public void exprAct__noRightExpr(ExprActDot expr) {
    // The messages for the plain, static and bean cases differ only in their code and text.
    // Callers choose the variant, so the code tells the cases apart.
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noRightExpr";
    m.message = "Не определено выражение справа, а для присвоения полю оно должно быть определено";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprAct__noRightExprWhileWriting(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noRightExprWhileWriting";
    m.message = "Не определено выражение справа, а оно обязательно должно присутствовать";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprAct__noRightExprWhileWritingForStatic(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noRightExprWhileWritingForStatic";
    m.message = "Не определено выражение справа для записываемого статического метода, а оно обязательно должно присутствовать";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprAct__noRightExprWhileWritingForBean(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noRightExprWhileWritingForBean";
    m.message = "Не определено выражение справа для записываемого метода бин, а оно обязательно должно присутствовать";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprAct__rightExprExistsButReturnTypeIsAbsent(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__rightExprExistsButReturnTypeIsAbsent";
    m.message = "Указано выражение справа, хотя ни какое значение не принимается";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprAct__rightExprExistsButReturnTypeIsAbsentForStatic(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__rightExprExistsButReturnTypeIsAbsentForStatic";
    m.message = "Указано выражение справа, хотя ни какое значение не принимается в статическом методе";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprAct__rightExprExistsButReturnTypeIsAbsentForBean(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__rightExprExistsButReturnTypeIsAbsentForBean";
    m.message = "Указано выражение справа, хотя ни какое значение не принимается в методе бин";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprAct__staticArgExprIsAbsentButMandatory(ExprActDot expr, ActArgumentDef arg, int argNumber) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__staticArgExprIsAbsentButMandatory";
    m.message = "Выражение в аргументе № {argNumber} отсутствует, хотя является обязательным";
    m.messageArg("exprId", expr.id());
    // The number is shown exactly as passed by the caller, with no offset applied. argId is passed
    // as an extra argument and is not named in the message text.
    m.messageArg("argNumber", "" + argNumber);
    m.messageArg("argId", arg.argId);
    list.add(m);
  }
}
