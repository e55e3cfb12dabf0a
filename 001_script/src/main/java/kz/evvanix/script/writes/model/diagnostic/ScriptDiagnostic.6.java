package kz.evvanix.script.writes.model.diagnostic;

import static kz.evvanix.script.model.translate.ScriptDiagnosticPlace.BLOCK;
import static kz.evvanix.script.model.translate.ScriptDiagnosticPlace.EXPR;
import static kz.evvanix.script.model.translate.ScriptDiagnosticType.ERROR;

import java.util.ArrayList;
import java.util.List;
import kz.evvanix.script.model.bo.BoDef;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.definitions.func.FuncArgDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupDefinition;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.block.con1.BlockSetFieldDot;
import kz.evvanix.script.writes.model.block.con1.BlockSetVarDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.ExprConstDot;
import kz.evvanix.script.writes.model.expr.flow.ExprCreateObjectDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFieldDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFuncDot;

/**
 * Collects diagnostic messages about function, block and expression problems.
 */
public class ScriptDiagnostic {
  /**
   * Messages are appended in call order and never removed or merged here, so reporting the same
   * problem twice leaves two entries. Callers read the list directly.
   */
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  /**
   * Every method here follows the same shape. Each entry is an ERROR placed at the expression or
   * block by its id, and its messageCode equals the method name. Every {placeholder} in the
   * message has a matching messageArg key, so keep the two in step when editing text or arguments.
   */
  public void exprFuncDot_funcId__isNull(ExprFuncDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_funcId__isNull";
    m.message = "Не определен ИД функции";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprFuncDot_args_exprId__isNull(ExprFuncDot expr, FuncArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_args_exprId__isNull";
    m.message = "Не указано выражение в аргументе `{argName}` (номер {argNo})";
    m.messageArg("exprId", expr.id());
    // Arguments are shown counted from one, so nativeIndex 0 is reported as argNo "1".
    // Concatenating with "" turns a null name into the text "null" instead of throwing.
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    m.messageArg("argName", "" + argDef.name);
    list.add(m);
  }

  public void exprFuncDot_args_exprId__cycle(ExprFuncDot expr, String exprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_args_exprId__cycle";
    m.message = "Повторное использование выражения";
    // Here "expr" holds this function expression's id and "exprId" holds the reused argument
    // expression's id. In the methods with no second expression, "exprId" is the expression's own
    // id.
    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);
    list.add(m);
  }

  public void exprFuncDot_groupId__notFound(ExprFuncDot expr, String groupId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_groupId__notFound";
    m.message = "Не найдена группа функций с идентификатором {groupId}";
    m.messageArg("exprId", expr.id());
    m.messageArg("groupId", groupId);
    list.add(m);
  }

  public void exprFuncDot_funcId__notFound(ExprFuncDot expr, FuncGroupDefinition group, String funcId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_funcId__notFound";
    m.message = "Не найдена функция с идентификатором {funcId} в группе {group}";
    m.messageArg("exprId", expr.id());
    m.messageArg("funcId", funcId);
    // The group is dereferenced, so a null group throws before anything is added. Callers must
    // have resolved the group already.
    m.messageArg("group", group.name);
    list.add(m);
  }

  public void exprFuncDot_args_exprId__notFound(ExprFuncDot expr, String exprId, FuncArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_args_exprId__notFound";
    m.message = "Не найдена выражение с идентификатором {exprId} в аргументе {argNo}";
    // The {exprId} placeholder names the missing argument expression, not the expression that
    // carries the diagnostic. That one goes under "expr".
    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    list.add(m);
  }

  public void exprFuncDot_args_expr__mustBeInstanceOfExprFieldDot(ExprFuncDot expr, String exprId, FuncArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_args_expr__mustBeInstanceOfExprFieldDot";
    m.message = "Выражение с идентификатором {exprId} в аргументе {argNo} должен быть инстанции объекта ExprFieldDot";
    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    list.add(m);
  }

  /**
   * Both ext types and their type must be non-null, or name() throws and the diagnostic is lost.
   * Left is the assignment target and right is the assigned value.
   */
  public void blockSetField_incompatibleTypes(BlockSetFieldDot block, ValueExtType leftValueExtType, ValueExtType rightValueExtType) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    // Block diagnostics are placed with BLOCK and carry "blockId". Expression diagnostics use EXPR
    // and "exprId".
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetField_incompatibleTypes";
    m.message = "Несовместимые типы: переменной с типом {leftType} присваивается значение типа {rightType} - это невозможно";
    m.messageArg("blockId", block.id());
    m.messageArg("leftType", leftValueExtType.type.name());
    m.messageArg("rightType", rightValueExtType.type.name());
    list.add(m);
  }

  public void blockSetField_rightExpr__unknownBo(BlockSetFieldDot block, String rightBoId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetField_rightExpr__unknownBo";
    m.message = "Не известный бизнес-объект в правом выражении: rightBoId={rightBoId}";
    m.messageArg("blockId", block.id());
    m.messageArg("rightBoId", rightBoId);
    list.add(m);
  }

  public void blockSetField_leftExpr__unknownBo(BlockSetFieldDot block, String leftBoId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetField_leftExpr__unknownBo";
    m.message = "Не известный бизнес-объект в обозначенном поле (слева): leftBoId={leftBoId}";
    m.messageArg("blockId", block.id());
    m.messageArg("leftBoId", leftBoId);
    list.add(m);
  }

  public void blockSetField_rightExpr__unknownField(BlockSetFieldDot block, BoDef rightBo, String rightFieldId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetField_rightExpr__unknownField";
    m.message = "В правом выражении у бизнес-объекта `{rightBo}` не найдено поле с идентификатором `{rightFieldId}`";
    m.messageArg("blockId", block.id());
    // The BoDef must be non-null because its name is read. Use the unknownBo methods when only an
    // id is known.
    m.messageArg("rightBo", rightBo.name);
    m.messageArg("rightFieldId", rightFieldId);
    list.add(m);
  }

  public void blockSetField_leftExpr__unknownField(BlockSetFieldDot block, BoDef leftBo, String leftFieldId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetField_leftExpr__unknownField";
    m.message = "В левом выражении у бизнес-объекта `{leftBo}` не найдено поле с идентификатором `{leftFieldId}`";
    m.messageArg("blockId", block.id());
    m.messageArg("leftBo", leftBo.name);
    m.messageArg("leftFieldId", leftFieldId);
    list.add(m);
  }

  /**
   * The text lists the three accepted patterns. If the set of accepted formats changes, it must
   * change as well.
   */
  public void exprConst_dateYMD_HMS__illegalFormat(ExprConstDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprConst_dateYMD_HMS__illegalFormat";
    m.message = "Не верный формат даты. Должен быть один из: yyyy-MM-dd HH:mm:ss, yyyy-MM-dd HH:mm, yyyy-MM-dd";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void blockSetVar_blockId__isNull(BlockSetVarDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetVar_blockId__isNull";
    m.message = "Не выбрана переменная";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * varBlockId is the id that was looked up and not found, not the id of this assignment block.
   */
  public void blockSetVar_blockId__notFound(BlockSetVarDot block, String varBlockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetVar_blockId__notFound";
    m.message = "Не найден блок объявления переменной. Идентификатор блока {varBlockId}";
    m.messageArg("blockId", block.id());
    m.messageArg("varBlockId", varBlockId);
    list.add(m);
  }

  /**
   * The array-valued source expression is recorded as "leftExprId", so the client can point at it
   * as well as at the field access.
   */
  public void exprField_exprIsArray(ExprFieldDot expr, ExprDot leftExpr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_exprIsArray";
    m.message = "Выражение для получения объекта, из которого извлекается поле, является массивом. "
      + "Из массива извлекать поля элементов невозможно. Воспользуйтесь циклом.";
    m.messageArg("exprId", expr.id());
    m.messageArg("leftExprId", leftExpr.id());
    list.add(m);
  }

  public void exprField_srcExprExtTypeIsNull(ExprFieldDot expr, ExprDot srcExpr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_srcExprExtTypeIsNull";
    m.message = "Не определён тип выражения-источника";
    m.messageArg("exprId", expr.id());
    m.messageArg("srcExprId", srcExpr.id());
    list.add(m);
  }

  public void exprCreateObjectDot_objectId__isNull(ExprCreateObjectDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprCreateObjectDot_objectId__isNull";
    m.message = "Не определен ИД объекта";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * objectId is kept as an argument even though the text has no placeholder, so the client can
   * still show which id failed.
   */
  public void exprCreateObjectDot_objectId__notFound(ExprCreateObjectDot expr, String objectId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprCreateObjectDot_objectId__notFound";
    m.message = "Не найден объект по ИД объекта";
    m.messageArg("exprId", expr.id());
    m.messageArg("objectId", objectId);
    list.add(m);
  }
}
