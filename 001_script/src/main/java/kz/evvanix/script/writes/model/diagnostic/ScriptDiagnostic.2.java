package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.block.con1.BlockIfDot;
import kz.evvanix.script.writes.model.block.con1.BlockSetVarDot;
import kz.evvanix.script.writes.model.expr.flow.ExprConstDot;
import kz.evvanix.script.writes.model.expr.flow.ExprOpDot;
import kz.evvanix.script.writes.model.expr.flow.ExprVarDot;

// Collects diagnostic messages found while checking a script.
public class ScriptDiagnostic {

  /**
   * Messages stay in the order they were reported, and duplicates are not merged, so running the
   * same check twice adds two entries. The list is public and mutable, and callers read it
   * directly.
   */
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  /**
   * Reports a comparison of a multiple-valued type with a single one. Both ext types must be
   * non-null because toString is called on them. rightOpNumber is stored as decimal text, so 2
   * becomes "2".
   */
  public void exprOp__isArray_notEq(ExprOpDot expr, ValueExtType baseExtType, ValueExtType rightExtType, int rightOpNumber) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__isArray_notEq";
    // Each {name} placeholder in the text is filled from the messageArg with the same key, so
    // renaming a key means editing the text too.
    m.message = "Не совместимы типы для сравнения(2): тип слева {baseExtType}, тип справа {rightExtType}. Невозможно сравнить множественный тип с одиночным";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseExtType", baseExtType.toString());
    m.messageArg("rightExtType", rightExtType.toString());
    m.messageArg("rightOpNumber", "" + rightOpNumber);
    list.add(m);
  }

  public void exprOp__objectIsNotDeclared_forEq(ExprOpDot expr, ValueExtType baseExtType, ValueExtType rightExtType, int rightOpNumber) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__objectIsNotDeclared_forEq";
    m.message = "Объект для сравнения не определен: тип слева {baseExtType}, тип справа {rightExtType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseExtType", baseExtType.toString());
    m.messageArg("rightExtType", rightExtType.toString());
    m.messageArg("rightOpNumber", "" + rightOpNumber);
    list.add(m);
  }

  /**
   * The text shows only objectId and fieldId, but the type and operand arguments are attached as
   * well, the same as in the other comparison errors.
   */
  public void exprOp__objectMemberIsNotDeclared_forEq(ExprOpDot expr, ValueExtType baseExtType, ValueExtType rightExtType,
                                                      int rightOpNumber, String objectId, String fieldId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__objectMemberIsNotDeclared_forEq";
    m.message = "Поле объекта для сравнения не определен: id объекта {objectId}, id поля {fieldId}.";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseExtType", baseExtType.toString());
    m.messageArg("rightExtType", rightExtType.toString());
    m.messageArg("rightOpNumber", "" + rightOpNumber);
    // Concatenating with "" turns a null id into the text "null" rather than passing null on.
    m.messageArg("objectId", "" + objectId);
    m.messageArg("fieldId", "" + fieldId);
    list.add(m);
  }

  /**
   * Expression errors are placed by EXPR with the expression id, and block errors by BLOCK with
   * the block id. The same id is repeated as the exprId or blockId argument.
   */
  public void exprVar_varType__isNull(ExprVarDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprVar_varType__isNull";
    m.message = "Не указан тип переменной";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprVar_blockId__isNull(ExprVarDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprVar_blockId__isNull";
    m.message = "Не определена ссылка на переменную";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprVar_blockId__notFound(ExprVarDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprVar_blockId__notFound";
    m.message = "Не найден блок, где определена локальная переменная";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * refBlockClass must be non-null. Only its simple name is kept, so classes with equal simple
   * names in different packages read the same.
   */
  public void exprVar_blockId__referencesToIllegalBlock(ExprVarDot expr, Class<?> refBlockClass) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprVar_blockId__referencesToIllegalBlock";
    m.message = "Ссылка на блок неправильного класса {refBlockClass}";
    m.messageArg("exprId", expr.id());
    m.messageArg("refBlockClass", refBlockClass.getSimpleName());
    list.add(m);
  }

  public void exprVar_externVarId__isNull(ExprVarDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprVar_externVarId__isNull";
    m.message = "Не определена ссылка на внешнюю переменную";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprConst_valueType__isNull(ExprConstDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprConst_valueType__isNull";
    m.message = "Не определен тип значения константы";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * Stamps only the messages already in the list and overwrites any scriptId they had. Messages
   * reported after this call are not touched, so it belongs after all checks have run.
   */
  public void setScriptId(String scriptId) {
    for (final ScriptDiagnosticMessageDto m : list) {
      m.scriptId = scriptId;
    }
  }

  /**
   * block.data must be non-null because externVarId is read from it.
   */
  public void blockSetVar_externVarId__notFound(BlockSetVarDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetVar_externVarId__notFound";
    m.message = "Не найдена внешняя переменная по идентификатору {externVarId}";
    m.messageArg("blockId", block.id());
    m.messageArg("externVarId", block.data.externVarId);
    list.add(m);
  }

  public void exprVar_externVarId__notFound(ExprVarDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprVar_externVarId__notFound";
    m.message = "Не найдена внешняя переменная по идентификатору {externVarId} в выражении";
    m.messageArg("exprId", expr.id());
    m.messageArg("externVarId", expr.data.externVarId);
    list.add(m);
  }

  public void blockIf_ifExprId__isNull(BlockIfDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockIf_ifExprId__isNull";
    m.message = "Не указано выражение для условия";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * Unlike the isNull case, this also records the ifExprId that could not be resolved.
   */
  public void blockIf_ifExprId__notFound(BlockIfDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockIf_ifExprId__notFound";
    m.message = "Не найдено выражение для условия";
    m.messageArg("blockId", block.id());
    m.messageArg("ifExprId", block.data.ifExprId);
    list.add(m);
  }

  public void blockIf_ifExprId__alreadyUsed(BlockIfDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockIf_ifExprId__alreadyUsed";
    m.message = "Выражение для условие уже где-то используется - возможно ссылочное зацикливание";
    m.messageArg("blockId", block.id());
    m.messageArg("ifExprId", block.data.ifExprId);
    list.add(m);
  }

  public void blockIf_thenBlockId__alreadyUsed(BlockIfDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockIf_thenBlockId__alreadyUsed";
    m.message = "Блок условия уже где-то используется - возможно ссылочное зацикливание";
    m.messageArg("blockId", block.id());
    m.messageArg("thenBlockId", block.data.thenBlockId);
    list.add(m);
  }

  public void blockIf_thenBlockId__notFound(BlockIfDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockIf_thenBlockId__notFound";
    m.message = "Не найден блок условия";
    m.messageArg("blockId", block.id());
    m.messageArg("thenBlockId", block.data.thenBlockId);
    list.add(m);
  }

  /**
   * Both branch indices are recorded so that each of the two clashing branches can be located.
   */
  public void blockIf__doubleElse(BlockIfDot block, int branchIndex1, int branchIndex2) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockIf__doubleElse";
    m.message = "Двойное `иначе` без `если`";
    m.messageArg("blockId", block.id());
    m.messageArg("branchIndex1", "" + branchIndex1);
    m.messageArg("branchIndex2", "" + branchIndex2);
    list.add(m);
  }

  public void blockIf__elseIsNotLast(BlockIfDot block, int branchIndex) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockIf__elseIsNotLast";
    m.message = "Структура `иначе` находиться не на последнем месте";
    m.messageArg("blockId", block.id());
    m.messageArg("branchIndex", "" + branchIndex);
    list.add(m);
  }

  public void blockIf_branch_exprId__isNull(BlockIfDot block, int branchIndex) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockIf_branch_exprId__isNull";
    m.message = "В условном блоке в ветке номер {branchIndex} не указано выражение";
    m.messageArg("blockId", block.id());
    m.messageArg("branchIndex", "" + branchIndex);
    list.add(m);
  }

  /**
   * Unlike blockIf_ifExprId__alreadyUsed, this records only the branch index and not the repeated
   * expression id.
   */
  public void blockIf_branch_exprId__alreadyUsed(BlockIfDot block, int branchIndex) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockIf_branch_exprId__alreadyUsed";
    m.message = "В условном блоке в ветке номер {branchIndex} повторно используется выражение - возможно ссылочное зацикливание";
    m.messageArg("blockId", block.id());
    m.messageArg("branchIndex", "" + branchIndex);
    list.add(m);
  }

}
