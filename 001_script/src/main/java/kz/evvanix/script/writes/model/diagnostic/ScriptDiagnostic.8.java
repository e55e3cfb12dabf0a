package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.definitions.object.ObjectMethodArgDefinition;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.writes.model.block.con1.BlockAssignDot;
import kz.evvanix.script.writes.model.block.con1.BlockExitDot;
import kz.evvanix.script.writes.model.block.con1.BlockNewVarDot;
import kz.evvanix.script.writes.model.block.con1.BlockObjectDot;
import kz.evvanix.script.writes.model.expr.flow.ExprActDot;
import kz.evvanix.script.writes.model.expr.flow.ExprConstDot;

/**
 * Collects diagnostic messages for blocks and expressions.
 * Each method builds one message and adds it to the shared list.
 */
public class ScriptDiagnostic {

  /**
   * Messages accumulate in call order. Nothing here clears or deduplicates them, so reporting the
   * same problem twice gives two entries. Because the list is public, callers can also read or
   * change it directly.
   */
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  public void blockObjectDot_memberType__isNull(BlockObjectDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    // messageCode repeats the method name as a literal. Renaming the method does not change the
    // code, so the two are kept in step by hand.
    m.messageCode = "blockObjectDot_memberType__isNull";


    // This text has no placeholders, so the id travels only as a message argument.
    m.message = "Не определен тип метод/поле";


    m.messageArg("blockId", block.id());
    list.add(m);
  }

  public void blockObjectDot_memberType__isNotEqual(BlockObjectDot block,
                                                    ObjectMemberType memberType1,
                                                    ObjectMemberType memberType2) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_memberType__isNotEqual";

    m.message = "Типы метода/поля не равны";

    m.messageArg("blockId", block.id());
    // Both member types must be non-null. Calling name() on null throws NullPointerException
    // before the message reaches the list.
    m.messageArg("memberType1", memberType1.name());
    m.messageArg("memberType2", memberType2.name());
    list.add(m);
  }

  public void blockObjectDot_args_exprId__isNull(BlockObjectDot block, ObjectMethodArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_args_exprId__isNull";

    // Placeholder names in the text, {argName} and {argNo}, must match the keys passed to
    // messageArg below, or they are left unfilled.
    m.message = "Не указано выражение в аргументе `{argName}` (номер {argNo})";

    m.messageArg("blockId", block.id());
    // argNo is 1-based for the text, so nativeIndex 0 gives "1" and nativeIndex 2 gives "3".
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    // String concatenation turns a null name into the text "null" instead of throwing.
    m.messageArg("argName", "" + argDef.name);
    list.add(m);
  }

  public void blockObjectDot_args_exprId__cycle(BlockObjectDot block, String blockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_args_exprId__cycle";

    m.message = "Повторное использование выражения";

    // Here the key "block" holds the reporting block's own id, and "blockId" holds the referenced
    // expression id. In most other methods "blockId" is the reporting block itself. The {blockId}
    // in this family's message text means the referenced expression.
    m.messageArg("block", block.id());
    m.messageArg("blockId", blockId);
    list.add(m);
  }

  public void blockObjectDot_args_exprId__notFound(BlockObjectDot block,
                                                   String blockId,
                                                   ObjectMethodArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_args_exprId__notFound";

    m.message = "Не найдена выражение с идентификатором {blockId} в аргументе {argNo}";

    // As above, "block" is this block's id and "blockId" is the id that could not be found.
    m.messageArg("block", block.id());
    m.messageArg("blockId", blockId);
    // argNo is 1-based, so nativeIndex 0 is shown as argument "1".
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    list.add(m);
  }

  public void blockObjectDot_args_expr__mustBeInstanceOfExprFieldDot(BlockObjectDot block,
                                                                     String blockId,
                                                                     ObjectMethodArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_args_expr__mustBeInstanceOfExprFieldDot";

    m.message = "Выражение с идентификатором {blockId} в аргументе {argNo} должен быть инстанции объекта " +
      "ExprFieldDot";

    // As above, "block" is this block's id and "blockId" is the referenced expression's id.
    m.messageArg("block", block.id());
    m.messageArg("blockId", blockId);
    // argNo is 1-based, so nativeIndex 0 is shown as argument "1".
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    list.add(m);
  }

  public void exprConst_enumNativeName__isNull(ExprConstDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    // Expression diagnostics use the EXPR place and the "exprId" key, while block diagnostics use
    // BLOCK and "blockId".
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprConst_enumNativeName__isNull";

    m.message = "Не определено правое выражение";

    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprConst_enumValueName__isNull(ExprConstDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprConst_enumValueName__isNull";

    m.message = "Не определено значение правого выражения";

    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprConst__fullClassName__isNull(ExprConstDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprConst__fullClassName__isNull";

    m.message = "Не определено значение класса enum выражения";

    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void blockNewVar_valueExprId__isNull(BlockNewVarDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockNewVar_valueExprId__isNull";

    m.message = "Не определено выражение при создании локальной переменной";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  public void blockNewVar_valueExprId__alreadyUsed(BlockNewVarDot block, String valueExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockNewVar_valueExprId__alreadyUsed";

    // valueExprId names the expression that was found already in use elsewhere.
    m.message = "Встречена повторное использование выражения при установке значения переменной";

    m.messageArg("blockId", block.id());
    m.messageArg("valueExprId", valueExprId);
    list.add(m);
  }

  public void blockNewVar_valueExprId__notFound(BlockNewVarDot block, String valueExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockNewVar_valueExprId__notFound";

    m.message = "Не найдено выражение при создании новой локальной переменной";

    m.messageArg("blockId", block.id());
    m.messageArg("valueExprId", valueExprId);
    list.add(m);
  }

  public void blockAssign_leftExprId__isNull(BlockAssignDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockAssign_leftExprId__isNull";

    m.message = "Выражение слева не задано";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * Unlike the other "notFound" methods, this one receives no missing id, so only the block id is
   * reported.
   */
  public void blockAssign_leftExprId__notFound(BlockAssignDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockAssign_leftExprId__notFound";

    m.message = "Выражение слева не найдено";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  public void blockAssign_leftExprId__alreadyUsed(BlockAssignDot block, String leftExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockAssign_leftExprId__alreadyUsed";

    m.message = "Встречена повторное использование выражения слева";

    m.messageArg("blockId", block.id());
    m.messageArg("leftExprId", leftExprId);
    list.add(m);
  }

  public void blockAssign_rightExprId__isNull(BlockAssignDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockAssign_rightExprId__isNull";

    m.message = "Выражение справа не задано, а требуется";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  public void blockAssign_rightExprId__notFound(BlockAssignDot block, String rightExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockAssign_rightExprId__notFound";

    // {rightExprId} in the text is filled from the argument with the same key.
    m.message = "Выражение справа не найдено, а оно необходимо: rightExprId={rightExprId}";

    m.messageArg("blockId", block.id());
    m.messageArg("rightExprId", rightExprId);
    list.add(m);
  }

  public void blockAssign_rightExprId__alreadyUsed(BlockAssignDot block, String rightExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockAssign_rightExprId__alreadyUsed";

    m.message = "Встречена повторное использование выражения справа";

    m.messageArg("blockId", block.id());
    m.messageArg("rightExprId", rightExprId);
    list.add(m);
  }

  public void blockExit__data_type_isNull(BlockExitDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockExit__data_type_isNull";

    m.message = "Не указан тип выхода";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  public void blockExit__cannotFindCircleBlockById(BlockExitDot block, String circleBlockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockExit__cannotFindCircleBlockById";

    // circleBlockId is the id this exit block refers to, not its own id, which goes under
    // "blockId".
    m.message = "Не найден блок цикла по ИД `{circleBlockId}`";

    m.messageArg("blockId", block.id());
    m.messageArg("circleBlockId", circleBlockId);
    list.add(m);
  }

  public void blockExit__circleBlockIdIsNotCircle(BlockExitDot block,
                                                  String circleBlockId,
                                                  String circleBlockClass) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockExit__circleBlockIdIsNotCircle";

    // circleBlockClass is inserted into the text exactly as the caller passes it.
    m.message = "Блок с ИД=`{circleBlockId}` является {circleBlockClass} - должен быть циклом";

    m.messageArg("blockId", block.id());
    m.messageArg("circleBlockId", circleBlockId);
    m.messageArg("circleBlockClass", circleBlockClass);
    list.add(m);
  }

  public void blockExit__targetArrowId_isNull(BlockExitDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockExit__targetArrowId_isNull";

    m.message = "Не указан targetArrowId";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  public void exprAct__noActId(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noActId";

    m.message = "Не указано действие";

    m.messageArg("exprId", expr.id());
    list.add(m);
  }

}
