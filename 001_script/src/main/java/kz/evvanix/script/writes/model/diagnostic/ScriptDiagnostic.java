/*
 * Collects the errors found while checking a script's blocks and expressions into one public,
 * ordered list of message objects. Each reporting method builds a fresh ScriptDiagnosticMessageDto
 * and points it at the whole script, at one block or at one expression by id. It marks the entry
 * ERROR, sets a fixed machine code and a Russian text template whose {names} match the argument
 * keys attached next, and appends it to list. Callers run their checks, ask hasAnyError whether to
 * go on, and call setScriptId once the list is complete, because that call stamps only messages
 * already present.
 */
package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.bo.BoDef;
import kz.evvanix.script.model.context.act.ActArgDynDef;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.definitions.func.FuncArgDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.definitions.object.ObjectMethodArgDefinition;
import kz.evvanix.script.model.expr.enums.OpType;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.block.con1.BlockAssignDot;
import kz.evvanix.script.writes.model.block.con1.BlockExitDot;
import kz.evvanix.script.writes.model.block.con1.BlockForeachDot;
import kz.evvanix.script.writes.model.block.con1.BlockFuncDot;
import kz.evvanix.script.writes.model.block.con1.BlockIfDot;
import kz.evvanix.script.writes.model.block.con1.BlockNewVarDot;
import kz.evvanix.script.writes.model.block.con1.BlockObjectDot;
import kz.evvanix.script.writes.model.block.con1.BlockSetFieldDot;
import kz.evvanix.script.writes.model.block.con1.BlockSetVarDot;
import kz.evvanix.script.writes.model.block.con1.BlockSwitchExitDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.ExprActDot;
import kz.evvanix.script.writes.model.expr.flow.ExprBoiFindDot;
import kz.evvanix.script.writes.model.expr.flow.ExprConstDot;
import kz.evvanix.script.writes.model.expr.flow.ExprCreateObjectDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFieldDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFuncDot;
import kz.evvanix.script.writes.model.expr.flow.ExprNewBoiDot;
import kz.evvanix.script.writes.model.expr.flow.ExprObjectDot;
import kz.evvanix.script.writes.model.expr.flow.ExprOpDot;
import kz.evvanix.script.writes.model.expr.flow.ExprValueDot;
import kz.evvanix.script.writes.model.expr.flow.ExprVarDot;
import kz.evvanix.script.writes.model.expr.flow.MoreOpDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActArgumentDef;
import lombok.NonNull;

import static kz.evvanix.script.ann.model.ValueType.Bo;
import static kz.evvanix.script.ann.model.ValueType.Co;
import static kz.evvanix.script.model.translate.ScriptDiagnosticPlace.BLOCK;
import static kz.evvanix.script.model.translate.ScriptDiagnosticPlace.EXPR;
import static kz.evvanix.script.model.translate.ScriptDiagnosticType.ERROR;

/**
 * Its only state is list. No method synchronizes, so filling one instance from several threads at
 * once needs locking by the caller. Methods that take a block or expression call id() on it first,
 * so a null one throws NullPointerException before anything is appended. Nothing is merged or
 * deduplicated, so reporting the same problem twice yields two entries.
 */
public class ScriptDiagnostic {
  /**
   * Final only as a reference: outside code may read, add or remove entries directly, and
   * hasAnyError and setScriptId see those changes. Entries stay in the order in which the
   * reporting methods were called, so the first problem found is the first entry.
   */
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  /**
   * Streams over the list and stops at the first entry whose type is ERROR, comparing enum
   * constants by identity; an empty list gives false. Every reporting method in this class sets
   * ERROR, so while list is filled only through them the result is just whether anything was
   * reported. Entries added to list from outside may carry other types, and those are skipped.
   */
  public boolean hasAnyError() {
    return list.stream().anyMatch(x -> x.type == ScriptDiagnosticType.ERROR);
  }

  /**
   * Attached to the script as a whole rather than to a block, because with no entry block there is
   * nothing to point at. No arguments are added, and the text has no placeholders to fill.
   */
  public void noEntryPoint() {

    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "noEntryPoint";
    m.message = "Нет точки входа";
    // Place SCRIPT with a null id is the one case in this class where the place carries no id at
    // all.
    m.setPlaceId(ScriptDiagnosticPlace.SCRIPT, null);
    list.add(m);
  }

  /**
   * Takes a single block id, so the caller decides whether to report once or once for each extra
   * entry block; each call adds its own entry. The id travels only in the place and is not
   * attached as an argument.
   */
  public void severalEntryPoints(String blockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "severalEntryPoints";
    m.message = "Несколько точек входа";
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, blockId);
    list.add(m);
  }

  /**
   * Marks a block whose down link leads back into a loop; downBlockId is the next block it names.
   * The template shows only {blockType}, while both ids are attached as extra arguments.
   */
  public void blockRefCircleOnDown(BlockDot block, String downBlockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockRefCircleOnDown";
    m.message = "Замкнутое кольцо ссылок в блоке на down в {blockType}";
    m.messageArg("blockId", block.id());
    m.messageArg("downBlockId", downBlockId);
    // getSimpleName reports the runtime class, so an if block yields BlockIfDot rather than the
    // declared BlockDot; an anonymous subclass would yield an empty string.
    m.messageArg("blockType", block.getClass().getSimpleName());
    list.add(m);
  }

  /**
   * Loop report that needs only an id, so it fits where no block object is at hand; the same id
   * serves both as the place and as the blockId argument.
   */
  public void blockRefCircle(String blockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, blockId);
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockRefCircle";
    m.message = "Замкнутое кольцо ссылок в блоках";
    m.messageArg("blockId", blockId);
    list.add(m);
  }

  /**
   * Raised when a block names a following block that is not among the known blocks. downBlockId is
   * forwarded unchanged, so a null id reaches messageArg as null. {blockClass} is the runtime
   * simple name, as in the loop report above.
   */
  public void notFoundDownBlockId(BlockDot block, String downBlockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "notFoundDownBlockId";
    m.message = "Не найдено продолжение у блока {blockClass}";
    m.messageArg("blockClass", block.getClass().getSimpleName());
    m.messageArg("blockId", block.id());
    m.messageArg("downBlockId", downBlockId);
    list.add(m);
  }

  /**
   * First of three reports on the same value reference: isNull when no expression id is set,
   * notFound when the id resolves to nothing, and alreadyUsed when the expression was already
   * claimed. With no id to show, only blockId is attached.
   */
  public void blockSetVar_valueExprId__isNull(BlockSetVarDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetVar_valueExprId__isNull";
    m.message = "Не определено выражение при установке значения переменной";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * valueExprId is the id that failed to resolve. It is attached so that the entry names the
   * dangling reference as well as the block.
   */
  public void blockSetVar_valueExprId__notFound(BlockSetVarDot block, String valueExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetVar_valueExprId__notFound";
    m.message = "Не найдено выражение при установке значения переменной";
    m.messageArg("blockId", block.id());
    m.messageArg("valueExprId", valueExprId);
    list.add(m);
  }

  /**
   * Chosen when the value expression reads a tab field, which yields no readable data. The text
   * matches blockSetField_rightExpr_valueType__tab word for word; only the code and the extra
   * valueExprId argument tell the two apart.
   */
  public void blockSetVar_valueType_tab(BlockSetVarDot block, String valueExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetVar_valueType_tab";
    m.message = "Невозможно прочитать данные из поле Вкладка";
    m.messageArg("blockId", block.id());
    m.messageArg("valueExprId", valueExprId);
    list.add(m);
  }

  /**
   * The text reports repeated use of an expression while a variable is being set. valueExprId is
   * the expression that was claimed a second time.
   */
  public void blockSetVar_valueExprId__alreadyUsed(BlockSetVarDot block, String valueExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetVar_valueExprId__alreadyUsed";
    m.message = "Встречена повторное использование выражения при установке значения переменной";
    m.messageArg("blockId", block.id());
    m.messageArg("valueExprId", valueExprId);
    list.add(m);
  }

  /**
   * expressionIds holds the ids passed on the way round the loop. String.join lists them with a
   * comma and a space in the set's iteration order, so a HashSet gives no fixed order and an empty
   * set gives an empty string. Example: ids a and b give "a, b" or "b, a". Unlike most texts here,
   * this one names all three arguments.
   */
  public void exprRefCircle(ExprDot expr, Set<String> expressionIds) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprRefCircle";
    m.message = "Замкнутое кольцо ссылок в выражениях: exprClass=`{exprClass}`, exprId=`{exprId}`, passedExprIds=`{passedExprIds}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("exprClass", expr.getClass().getSimpleName());
    m.messageArg("passedExprIds", String.join(", ", expressionIds));
    list.add(m);

  }

  /**
   * opNumber is written as given by string concatenation, so 2 becomes "2"; nothing is added to
   * it, and the caller's numbering shows through. expr.data.opType must be non-null, because
   * name() is called on it.
   */
  public void exprOp_operandIdIsNull(ExprOpDot expr, int opNumber) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp_operandIdIsNull";
    m.message = "Не задан операнд номер {opNumber} в операции {opType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("opType", expr.data.opType.name());
    m.messageArg("opNumber", opNumber + "");
    list.add(m);
  }

  /**
   * Same as the null case plus the operand id that did not resolve. opType must again be set; when
   * it is missing, exprOp_opType__isNull is the report that reads no opType.
   */
  public void exprOp_operandIdNotFound(ExprOpDot expr, int opNumber, String operandExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp_operandIdNotFound";
    m.message = "Не найден операнд номер {opNumber} в операции {opType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("opType", expr.data.opType.name());
    m.messageArg("opNumber", opNumber + "");
    m.messageArg("operandExprId", operandExprId);
    list.add(m);
  }

  /**
   * Reads no opType, only the id and the position, so it can be used while the operation's own
   * type is still unknown. The text says that the operand at that number has no defined type.
   */
  public void exprOp__undefinedExprType(ExprOpDot expr, int opNumber) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__undefinedExprType";
    m.message = "У операнда номер {opNumber} не определён тип";
    m.messageArg("exprId", expr.id());
    m.messageArg("opNumber", opNumber + "");
    list.add(m);
  }

  /**
   * moreDot is the chained step at position opNumber whose opType does not fit the base one. Both
   * opTypes are read from the objects and must be non-null. {moreOpType} and {baseOpType} both
   * appear in the template.
   */
  public void exprOp_illegalMoreOpType(ExprOpDot expr, int opNumber, MoreOpDot moreDot) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp_illegalMoreOpType";
    m.message = "Операция {moreOpType} не совместима с исходной операцией {baseOpType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("opNumber", opNumber + "");
    m.messageArg("baseOpType", expr.data.opType.name());
    m.messageArg("moreOpType", moreDot.data.opType.name());
    list.add(m);
  }

  /**
   * The operand at opNumber resolved to an expression already used elsewhere, and the text warns
   * of a possible reference loop. operandExprId is attached so that the reused expression can be
   * found.
   */
  public void exprOp_operandIdAlreadyUsed(ExprOpDot expr, int opNumber, String operandExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp_operandIdAlreadyUsed";
    m.message = "В операции {opType} есть операнд номер {opNumber}, который уже ранее использовался - возможно зацикливание ссылок";
    m.messageArg("exprId", expr.id());
    m.messageArg("operandExprId", operandExprId);
    m.messageArg("opType", expr.data.opType.name());
    m.messageArg("opNumber", opNumber + "");
    list.add(m);
  }

  /**
   * Touches nothing on expr but its id. That fits the case where data.opType is null and the other
   * op reports that call opType.name() cannot be used.
   */
  public void exprOp_opType__isNull(ExprOpDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp_opType__isNull";
    m.message = "Не указан тип операции";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * Takes both types as values rather than reading them from expr, so the caller picks the pair
   * that is compared; each must be non-null for name(). Unlike exprOp_illegalMoreOpType, no
   * operand position is recorded.
   */
  public void exprOp__inconsistentMoreOpTypes(ExprOpDot expr, OpType opType, OpType moreOpType) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__inconsistentMoreOpTypes";
    m.message = "Несовместим продолженный тип операции {moreOpType} с базовым типом операции {baseOpType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseOpType", opType.name());
    m.messageArg("moreOpType", moreOpType.name());
    list.add(m);
  }

  /**
   * Marked (1) in the text to tell it apart from the (2) array case below. Both ext types are
   * rendered with toString and must be non-null. rightOpNumber, written unshifted, is extra data
   * that the template does not show.
   */
  public void exprOp__inconsistentOperandValueTypes_forEq(ExprOpDot expr, ValueExtType baseExtType,
                                                          ValueExtType rightExtType, int rightOpNumber) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__inconsistentOperandValueTypes_forEq";
    m.message = "Не совместимы типы для сравнения(1): тип слева {baseExtType}, тип справа {rightExtType}. Сравнивать можно значения только одинаковых типов";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseExtType", baseExtType.toString());
    m.messageArg("rightExtType", rightExtType.toString());
    m.messageArg("rightOpNumber", rightOpNumber + "");
    list.add(m);
  }

  /**
   * Compares at the baseType level. The field values go straight to messageArg rather than through
   * toString, so a null baseType is forwarded as null, while a null ext type throws.
   */
  public void exprOp__inconsistentOperandValueTypes_forEq_baseTypes(ExprOpDot expr, ValueExtType baseExtType,
                                                                    ValueExtType rightExtType, int rightOpNumber) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__inconsistentOperandValueTypes_forEq_baseTypes";
    m.message = "Не совместимы базовые типы для сравнения: базовый тип слева {leftBaseType}, справа - {rightBaseType}. Сравнивать можно значения только одинаковых типов";
    m.messageArg("exprId", expr.id());
    m.messageArg("leftBaseType", baseExtType.baseType);
    m.messageArg("rightBaseType", rightExtType.baseType);
    m.messageArg("rightOpNumber", rightOpNumber + "");
    list.add(m);
  }

  /**
   * Marked (2): the types differ in being many against one, such as an array on the left against a
   * single value on the right, which the text says cannot be compared.
   */
  public void exprOp__isArray_notEq(ExprOpDot expr, ValueExtType baseExtType, ValueExtType rightExtType, int rightOpNumber) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__isArray_notEq";
    m.message = "Не совместимы типы для сравнения(2): тип слева {baseExtType}, тип справа {rightExtType}. Невозможно сравнить множественный тип с одиночным";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseExtType", baseExtType.toString());
    m.messageArg("rightExtType", rightExtType.toString());
    m.messageArg("rightOpNumber", "" + rightOpNumber);
    list.add(m);
  }

  /**
   * For comparisons of object-typed values whose object has no definition. Both ext types appear
   * in the text; the position is attached only as an argument.
   */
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
   * Only the two ids appear in the template; the ext types and the position are attached as extra
   * arguments.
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
    // "" + objectId turns a null id into the four letters null instead of passing null on, and the
    // next line does the same for fieldId.
    m.messageArg("objectId", "" + objectId);
    m.messageArg("fieldId", "" + fieldId);
    list.add(m);
  }

  /**
   * Variable reference with no variable type; only the expression id is attached.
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

  /**
   * The reference names no defining block at all. Compare exprVar_blockId__notFound, where an id
   * is set but leads nowhere.
   */
  public void exprVar_blockId__isNull(ExprVarDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprVar_blockId__isNull";
    m.message = "Не определена ссылка на переменную";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * The block id that failed to resolve is not attached, unlike most notFound reports in this
   * class, so only the place identifies the expression.
   */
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
   * refBlockClass is the class of the block the reference reached, reduced to its simple name, and
   * must be non-null; for example, BlockIfDot when the reference lands on an if block.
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

  /**
   * The variable expression points outside the script, but its external id is not set.
   */
  public void exprVar_externVarId__isNull(ExprVarDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprVar_externVarId__isNull";
    m.message = "Не определена ссылка на внешнюю переменную";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * A constant whose value type is not set; only its id is attached.
   */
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
   * Overwrites scriptId on each message already in the list. Messages added afterwards keep
   * whatever they had, so this call belongs after the last check. None of the reporting methods
   * here set scriptId themselves, which lets checks run before the script's id is known. On an
   * empty list it does nothing.
   */
  public void setScriptId(String scriptId) {
    for (final ScriptDiagnosticMessageDto m : list) {
      m.scriptId = scriptId;
    }
  }

  /**
   * Reads externVarId from block.data instead of taking a parameter, so block.data must be
   * non-null; a null externVarId is forwarded as it is.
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

  /**
   * Expression counterpart of the block report above, with the same dependence on expr.data being
   * present.
   */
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

  /**
   * Condition checks on an if block follow the setter pattern: isNull here, then notFound and
   * alreadyUsed, which read ifExprId back from block.data.
   */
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
   * ifExprId is read at the moment of the call, so the attached id reflects the block's data when
   * the check failed.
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

  /**
   * The condition expression is claimed a second time, and the text calls this a possible
   * reference loop.
   */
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

  /**
   * Here the reused reference is the then block rather than an expression. A block reachable from
   * two owners is reported the same way as a reused expression, with the same loop warning.
   */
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

  /**
   * thenBlockId is attached as read from block.data, so a null id is forwarded as null.
   */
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
   * Two else branches in one if block are reported together in a single entry, with both positions
   * written as given and nothing added. Example: branches at positions 1 and 3 yield branchIndex1
   * "1" and branchIndex2 "3". The text speaks of a double else without an if.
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

  /**
   * Per the text, an else must come last among the branches. branchIndex is the position of the
   * misplaced one, unshifted.
   */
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

  /**
   * Per-branch checks carry branchIndex into the template, so the text names the branch; index 2
   * reads as branch number 2 because nothing is added to it.
   */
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
   * A branch expression is claimed a second time. Only the branch position is attached, not the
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


  /**
   * From here on the statically imported BLOCK, ERROR and EXPR appear. They are the same enum
   * constants as the qualified names used above, so entries built either way compare equal.
   */
  public void blockIf_branch_exprId__notFound(BlockIfDot block, int branchIndex) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockIf_branch_exprId__notFound";
    m.message = "В условном блоке в ветке номер {branchIndex} не найдено выражение";
    m.messageArg("blockId", block.id());
    m.messageArg("branchIndex", "" + branchIndex);
    list.add(m);
  }

  /**
   * Same as the expression case, but here the branch's body block is what is claimed twice.
   */
  public void blockIf_branch_blockId__alreadyUsed(BlockIfDot block, int branchIndex) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockIf_branch_blockId__alreadyUsed";
    m.message = "В условном блоке в ветке номер {branchIndex} повторно используется блок исполнения - возможно " +
      "ссылочное зацикливание";
    m.messageArg("blockId", block.id());
    m.messageArg("branchIndex", "" + branchIndex);
    list.add(m);
  }

  /**
   * The branch's body block id resolved to nothing. As in the other branch reports, the id itself
   * is not attached, only the position.
   */
  public void blockIf_branch_blockId__notFound(BlockIfDot block, int branchIndex) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockIf_branch_blockId__notFound";
    m.message = "В условном блоке в ветке номер {branchIndex} не найден блок исполнения";
    m.messageArg("blockId", block.id());
    m.messageArg("branchIndex", "" + branchIndex);
    list.add(m);
  }

  /**
   * Per the text, comparison operations take at most one chained operation. The expression id goes
   * under the key exprIdId, so code that reads arguments by key finds it there and not under
   * exprId.
   */
  public void exprOp_comparatorCanHaveOneOrZeroAdditionalOperations(ExprOpDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp_comparatorCanHaveOneOrZeroAdditionalOperations";
    m.message = "Операции сравнения могут иметь не больше одного дополнительные операции";
    m.messageArg("exprIdId", expr.id());
    list.add(m);
  }

  /**
   * type1 and type2 are rendered by name() and must be non-null; the expression id again sits
   * under exprIdId.
   */
  public void exprOp_illegalCompareTypes(ExprOpDot expr, ValueType type1, ValueType type2) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp_illegalCompareTypes";
    m.message = "Не могу сравнить разные типы {type1} и {type2}";
    m.messageArg("exprIdId", expr.id());
    m.messageArg("type1", type1.name());
    m.messageArg("type2", type2.name());
    list.add(m);
  }

  /**
   * definitionBlock is whatever the setter's reference resolved to. Its runtime simple name fills
   * {definitionBlockType}, for example BlockIfDot when the reference hits an if block instead of a
   * variable definition.
   */
  public void blockSetVar_blockId_refToNotDefinitionBlock(BlockSetVarDot block, BlockDot definitionBlock) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetVar_blockId_refToNotDefinitionBlock";
    m.message = "Ссылка на переменную указывает на блок, который не является определением переменной, а является {definitionBlockType}";
    m.messageArg("blockId", block.id());
    m.messageArg("definitionBlockId", definitionBlock.id());
    m.messageArg("definitionBlockType", definitionBlock.getClass().getSimpleName());
    list.add(m);

  }

  /**
   * Three ids travel with it: ownerBlockId is the setter itself, blockId is the reference stored
   * in block.data, and refBlockId is the block that reference resolved to. The key blockId
   * therefore holds a different id here than in the other setter reports.
   */
  public void blockSetVar_varName__isIllegal(BlockSetVarDot block, BlockDot refBlock) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetVar_varName__isIllegal";
    m.message = "Не определено название переменной в блоке с типом {refBlockType}";
    m.messageArg("ownerBlockId", block.id());
    m.messageArg("blockId", block.data.blockId);
    m.messageArg("refBlockId", refBlock.id());
    m.messageArg("refBlockType", refBlock.getClass().getSimpleName());
    list.add(m);
  }


  /**
   * innerExprId is the source expression the field access reads from, taken from expr.data.exprId.
   * The text says that id is already used by someone else.
   */
  public void exprField_exprIdAlreadyUsed(ExprFieldDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_exprIdAlreadyUsed";
    m.message = "Идентификатор выражения {innerExprId} уже кем-то использован";
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    list.add(m);
  }

  /**
   * No source expression is set for the field access.
   */
  public void exprField_exprId__isNull(ExprFieldDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_exprId__isNull";
    m.message = "Не указано исходное выражение";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * The source id is set but resolves to nothing; it is attached and shown in the text.
   */
  public void exprField_exprId__notFound(ExprFieldDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_exprId__notFound";
    m.message = "Не найдено исходное выражение с идентификатором {innerExprId}";
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    list.add(m);
  }

  /**
   * The source resolved, but its type class could not be found. This comes before any check of
   * what kind of type it is.
   */
  public void exprField_expr_valueTypeClass__isNull(ExprFieldDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_expr_valueTypeClass__isNull";
    m.message = "Не удалось определить тип исходного выражения";
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    list.add(m);
  }

  /**
   * Field access needs a Bo or Co source. Those two constants are concatenated into the text in
   * their string form when the message is built, while the actual type goes in as an argument; ""
   * + type turns a null type into the text null.
   */
  public void exprField_expr_valueClassType__illegalValue(ExprFieldDot expr, ValueType type) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_expr_valueClassType__illegalValue";
    m.message = "Не верный тип исходного выражения {type}, а должен быть один из: " + Bo + ", " + Co;
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    m.messageArg("type", "" + type);
    list.add(m);
  }

  /**
   * Same rule applied to one step of the field pointer chain. index is zero-based and is shown
   * plus one, so the first pointer, index 0, reads as number 1.
   */
  public void exprField_fieldPointers_valueClassType__illegalValue(ExprFieldDot expr, ValueType type, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_fieldPointers_valueClassType__illegalValue";
    m.message = "Не верный тип исходного выражения {type}, в ссылке на поле под номером {number}: должен быть один из " + Bo + ", " + Co;
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    m.messageArg("type", "" + type);
    // The parentheses make the addition happen first. Without them, "" + index + 1 would
    // concatenate and give "01" for index 0.
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

  /**
   * The source type is Bo but names no object id.
   */
  public void exprField_expr_valueClassType_boId__isNull(ExprFieldDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_expr_valueClassType_boId__isNull";
    m.message = "Не определен объект у типа исходного выражения";
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    list.add(m);
  }

  /**
   * Co counterpart: the source type is a composite object type without its id.
   */
  public void exprField_expr_valueClassType_coId__isNull(ExprFieldDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_expr_valueClassType_coId__isNull";
    m.message = "Не определен составной объект у типа исходного выражения";
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    list.add(m);
  }

  /**
   * Pointer-chain counterpart of the Bo check; number is index plus one.
   */
  public void exprField_fieldPointers_valueClassType_boId__isNull(ExprFieldDot expr, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_fieldPointers_valueClassType_boId__isNull";
    m.message = "Не определен у типа исходного выражения, в ссылке на поле под номером {number}";
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

  /**
   * Co counterpart for a pointer step. The text ends in (CO) to tell it apart from the Bo version,
   * whose wording is otherwise the same.
   */
  public void exprField_fieldPointers_valueClassType_coId__isNull(ExprFieldDot expr, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    // Clients match the code as it is, with its Cyrillic U+0441 letter.
    m.messageCode = "exprField_fieldPointers_valueClassType_\u0441oId__isNull";
    m.message = "Не определен у типа исходного выражения, в ссылке на поле под номером {number} (CO)";
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

  /**
   * A pointer step with no field id; number is index plus one, as in the other pointer reports.
   */
  public void exprField_fieldPointers_fieldId__isNull(ExprFieldDot expr, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_fieldPointers_fieldId__isNull";
    m.message = "Не указано поле у ссылки на поле под номером {number}";
    m.messageArg("exprId", expr.id());
    m.messageArg("number", "" + (index + 1));
    m.messageArg("innerExprId", expr.data.exprId);
    list.add(m);
  }

  /**
   * The step's field id does not resolve. The id itself is not attached, only its position and the
   * source expression.
   */
  public void exprField_fieldPointers_fieldId__notFound(ExprFieldDot expr, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_fieldPointers_fieldId__notFound";
    m.message = "Не найдено поле у ссылки на поле под номером {number}";
    m.messageArg("number", "" + (index + 1));
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    list.add(m);
  }



  /**
   * The field access has a source but an empty pointer chain, so it names no field to read.
   */
  public void exprField_fieldPointers__isEmpty(ExprFieldDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprField_fieldPointers__isEmpty";
    m.message = "Не определены поля";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * A field-setter block has a left expression that gives the target object, a chain of field
   * pointers, and a right expression that gives the value. Each part gets its own isNull, notFound
   * and alreadyUsed reports.
   */
  public void blockSetField_leftExprId__isNull(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExprId__isNull";
    m.message = "Не определено выражение для получение исходного объекта";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * leftExprId is read from block.data and attached.
   */
  public void blockSetField_leftExprId__notFound(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExprId__notFound";
    m.message = "Не найдено выражение для получение исходного объекта";
    m.messageArg("blockId", block.id());
    m.messageArg("leftExprId", block.data.leftExprId);
    list.add(m);
  }

  /**
   * The left expression is already claimed elsewhere; its id is attached.
   */
  public void blockSetField_leftExprId__alreadyUsed(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExprId__alreadyUsed";
    m.message = "Выражение для получение исходного объекта уже где-то используется";
    m.messageArg("blockId", block.id());
    m.messageArg("leftExprId", block.data.leftExprId);
    list.add(m);
  }

  /**
   * isArray is shown as the Russian yes or no rather than true or false; a Bo array on the left
   * gives type Bo with isArray rendered as да. "" + type makes a null type read as null.
   */
  public void blockSetField_leftExprId__illegalType(BlockSetFieldDot block, ValueType type, boolean isArray) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExprId__illegalType";
    m.message = "Выражение для получение исходного объекта не возвращает объект, " +
      "а возвращает тип {type} (isArray:{isArray})";
    m.messageArg("blockId", block.id());
    m.messageArg("leftExprId", block.data.leftExprId);
    m.messageArg("type", "" + type);
    m.messageArg("isArray", isArray ? "да" : "нет");
    list.add(m);
  }

  /**
   * No value expression is set for the field.
   */
  public void blockSetField_rightExprId__isNull(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_rightExprId__isNull";
    m.message = "Не определено выражение для присвоения полю";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * rightExprId is read from block.data and attached.
   */
  public void blockSetField_rightExprId__notFound(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_rightExprId__notFound";
    m.message = "Не найдено выражение для присвоения полю";
    m.messageArg("blockId", block.id());
    m.messageArg("rightExprId", block.data.rightExprId);
    list.add(m);
  }

  /**
   * The value expression is already claimed elsewhere; its id is attached.
   */
  public void blockSetField_rightExprId__alreadyUsed(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_rightExprId__alreadyUsed";
    m.message = "Выражение для присвоения полю уже где-то используется";
    m.messageArg("blockId", block.id());
    m.messageArg("rightExprId", block.data.rightExprId);
    list.add(m);
  }

  /**
   * A pointer step with no field id; index is shown plus one.
   */
  public void blockSetField_fieldPointers_fieldId__isNull(BlockSetFieldDot block, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_fieldPointers_fieldId__isNull";
    m.message = "Не указано поле у ссылки на поле под номером {number}";
    m.messageArg("blockId", block.id());
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

  /**
   * The left expression resolved, but its type class is missing.
   */
  public void blockSetField_leftExpr_valueTypeClass__isNull(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExpr_valueTypeClass__isNull";
    m.message = "Не удалось определить тип выражения, которое задаёт объект";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * The text says a system field cannot be changed. No field id or position is attached, only the
   * block.
   */
  public void blockSetField_leftExpr_native(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExpr_native";
    m.message = "Невозможно изменить системное поле";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * Writing into a tab field is refused; the text says a tab field cannot be changed.
   */
  public void blockSetField_leftExpr_valueType__tab(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExpr_valueType__tab";
    m.message = "Невозможно изменить поле Вкладка";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * Reading the value from a tab field is refused, with the same text as
   * blockSetVar_valueType_tab.
   */
  public void blockSetField_rightExpr_valueType__tab(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_rightExpr_valueType__tab";
    m.message = "Невозможно прочитать данные из поле Вкладка";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * Like blockSetField_leftExprId__illegalType, but its text states the expected shape, a single
   * object. type and isArray are rendered the same way as there.
   */
  public void blockSetField_leftExpr_valueClassType__illegalValue(BlockSetFieldDot block, ValueType type, boolean isArray) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExpr_valueClassType__illegalValue";
    m.message = "Не верный тип выражения, которое задаёт объект: {type} (isArray:{isArray}), а должен возвращать объект (один)";
    m.messageArg("blockId", block.id());
    m.messageArg("isArray", isArray ? "да" : "нет");
    m.messageArg("type", "" + type);
    list.add(m);
  }

  /**
   * The left type is Bo but lacks the object id needed to look up its fields.
   */
  public void blockSetField_leftExpr_valueClassType_boId__isNull(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExpr_valueClassType_boId__isNull";
    m.message = "Тип выражения, которое задаёт объект, не содержит идентификатор объекта";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * One pointer step yields a value that is not a single object, so the chain cannot go on past
   * it; number is index plus one.
   */
  public void blockSetField_fieldPointers_valueClassType__illegalValue(BlockSetFieldDot block, int index, ValueType type, boolean isArray) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_fieldPointers_valueClassType__illegalValue";
    m.message = "Не верный тип поля под номером {number}, которое задаёт объект: {type} (isArray:{isArray}), а должен задавать объект (один)";
    m.messageArg("blockId", block.id());
    m.messageArg("type", "" + type);
    m.messageArg("isArray", isArray ? "да" : "нет");
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

  /**
   * A pointer step's type lacks the object id.
   */
  public void blockSetField_fieldPointers_valueClassType_boId__isNull(BlockSetFieldDot block, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_fieldPointers_valueClassType_boId__isNull";
    m.message = "Тип поля под номером {number}, которое задаёт объект, не содержит идентификатор объекта";
    m.messageArg("blockId", block.id());
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

  /**
   * fieldId is the step's id as given; number is index plus one, so the third step shows 3.
   */
  public void blockSetField_fieldPointers_fieldId__notFound(BlockSetFieldDot block, int index, String fieldId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_fieldPointers_fieldId__notFound";
    m.message = "Поле под номером {number} не найдено по идентификатору {fieldId}";
    m.messageArg("blockId", block.id());
    m.messageArg("number", "" + (index + 1));
    m.messageArg("fieldId", fieldId);
    list.add(m);
  }

  /**
   * The field found at this step has no type.
   */
  public void blockSetField_fieldPointers_field_valueTypeClass__isNull(BlockSetFieldDot block, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_fieldPointers_field_valueTypeClass__isNull";
    m.message = "Тип поля под номером {number} не содержит тип";
    m.messageArg("blockId", block.id());
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

  /**
   * The setter names no fields at all.
   */
  public void blockSetField_fieldPointers__isEmpty(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_fieldPointers__isEmpty";
    m.message = "Не определены поля";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * The switch-exit block has no target arrow to leave by; only its id is attached.
   */
  public void blockSwitch_targetArrowId__isNull(BlockSwitchExitDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSwitch_targetArrowId__isNull";
    m.message = "Не определено направление выхода";
    m.messageArg("blockId", block.id());
    list.add(m);
  }


  /**
   * Loop blocks report a missing element variable name, a reused body block, and a source
   * expression that is missing, unresolved, tab-typed or reused.
   */
  public void blockForeach_elementVarName__isNull(BlockForeachDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      // The bare braces only group the two assignments. Nothing is declared inside them, so they
      // change no behavior; the same shape repeats in the methods below.
      m.messageCode = "blockForeach_elementVarName__isNull";
      m.message = "Не указано имя переменной для элемента цикла";
    }

    m.messageArg("blockId", block.id());

    list.add(m);
  }

  /**
   * The loop body block is reachable from elsewhere as well, and the text warns of possible
   * endless looping. bodyBlockId is read from block.data.
   */
  public void blockForeach_bodyBlockId__alreadyUsed(BlockForeachDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockForeach_bodyBlockId__alreadyUsed";
      m.message = "Повторное использование блока цикла - возможно бесконечное зацикливание";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("bodyBlockId", block.data.bodyBlockId);

    list.add(m);
  }

  /**
   * The loop has no source expression to iterate.
   */
  public void blockForeach_srcExprId__isNull(BlockForeachDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockForeach_srcExprId__isNull";
      m.message = "Нет выражения цикла";
    }

    m.messageArg("blockId", block.id());

    list.add(m);
  }

  /**
   * srcExprId is read from block.data and appears in the text.
   */
  public void blockForeach_srcExprId__notFound(BlockForeachDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockForeach_srcExprId__notFound";
      m.message = "Не найдено выражения цикла по идентификатору {srcExprId}";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("srcExprId", block.data.srcExprId);

    list.add(m);
  }

  /**
   * Per the text, a tab field cannot be iterated; the source id is attached.
   */
  public void blockForeach_srcExpr__tab(BlockForeachDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockForeach_srcExpr__tab";
      m.message = "Невозможно использовать поле Вкладка в цикле";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("srcExprId", block.data.srcExprId);

    list.add(m);
  }

  /**
   * The source expression is already claimed. As in the body case, the text warns of endless
   * looping.
   */
  public void blockForeach_srcExprId__alreadyUsed(BlockForeachDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockForeach_srcExprId__alreadyUsed";
      m.message = "Повторное использование выражения цикла - возможно бесконечное зацикливание";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("srcExprId", block.data.srcExprId);

    list.add(m);
  }

  /**
   * A find expression needs an object id and a filter with a left field id and a right expression.
   * Each gap has its own code, and all of them are placed on the find expression.
   */
  public void exprBoiFind_boId__isNull(ExprBoiFindDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprBoiFind_boId__isNull";
      m.message = "Не определен БО";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * No filter at all.
   */
  public void exprBoiFind_filter__isNull(ExprBoiFindDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprBoiFind_filter__isNull";
      m.message = "Не определен фильтр";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * A filter is present, but its left part is missing.
   */
  public void exprBoiFind_leftFilter__isNull(ExprBoiFindDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprBoiFind_leftFilter__isNull";
      m.message = "Не определена левая часть фильтра";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * A filter is present, but its right part is missing.
   */
  public void exprBoiFind_rightFilter__isNull(ExprBoiFindDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprBoiFind_rightFilter__isNull";
      m.message = "Не определена правая часть фильтра";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * The left part is present but names no field id.
   */
  public void exprBoiFind_leftFieldId__isNull(ExprBoiFindDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprBoiFind_leftFieldId__isNull";
      m.message = "Не определен левая ИД поля в фильтре";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * The right part is present but names no expression id.
   */
  public void exprBoiFind_rightExprId__isNull(ExprBoiFindDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprBoiFind_rightExprId__isNull";
      m.message = "Не определен правый ИД выражения в фильтре";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * The filter's right expression is already claimed. The reused id is not attached, only the find
   * expression's own id.
   */
  public void exprBoiFind_rightExprId__cycle(ExprBoiFindDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprBoiFind_rightExprId__cycle";
      m.message = "Повторное использование выражения";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * A separate code from rightExprId__isNull: that one names a missing id, this one a missing
   * right expression.
   */
  public void exprBoiFind_rightExpr__isNull(ExprBoiFindDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprBoiFind_rightExpr__isNull";
      m.message = "Не определен правое выражение в фильтре";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * Creating an object instance needs its object id; only the expression id is attached.
   */
  public void exprNewBoiDot_boId__isNull(ExprNewBoiDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprNewBoiDot_boId__isNull";
      m.message = "Не определен ИД бизнес объекта";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * The place is BLOCK, but the argument key here is exprId, not blockId, so consumers see a
   * different key than in the other block methods.
   */
  public void blockFuncDot_groupId__isNull(BlockFuncDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_groupId__isNull";
      m.message = "Не определен ИД группы";
    }

    m.messageArg("exprId", block.id());

    list.add(m);
  }

  /**
   * Uses the same exprId key for the block id as the group check above.
   */
  public void blockFuncDot_funcId__isNull(BlockFuncDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_funcId__isNull";
      m.message = "Не определен ИД функции";
    }

    m.messageArg("exprId", block.id());

    list.add(m);
  }

  /**
   * argDef.nativeIndex is zero-based and shown plus one, so the first declared argument reads as
   * 1. argDef must be non-null.
   */
  public void blockFuncDot_args_exprId__isNull(BlockFuncDot block, FuncArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_args_exprId__isNull";
      m.message = "Не указано выражение в аргументе {argNo}";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));

    list.add(m);
  }

  /**
   * exprId is the argument expression that was claimed a second time, attached beside the block
   * id.
   */
  public void blockFuncDot_args_exprId__cycle(BlockFuncDot block, String exprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_args_exprId__cycle";
      m.message = "Повторное использование выражения";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("exprId", exprId);

    list.add(m);
  }

  /**
   * groupId is the id that resolved to no function group.
   */
  public void blockFuncDot_groupId__notFound(BlockFuncDot block, String groupId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_groupId__notFound";
      m.message = "Не найдена группа функций с идентификатором {groupId}";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("groupId", groupId);

    list.add(m);
  }

  /**
   * group is the resolved group and must be non-null, because its name, not its id, fills {group}.
   */
  public void blockFuncDot_funcId__notFound(BlockFuncDot block, FuncGroupDefinition group, String funcId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_funcId__notFound";
      m.message = "Не найдена функция с идентификатором {funcId} в группе {group}";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("funcId", funcId);
    m.messageArg("group", group.name);

    list.add(m);
  }

  /**
   * The argument's expression id is set but resolves to nothing. Both the id and the one-based
   * position are attached.
   */
  public void blockFuncDot_args_exprId__notFound(BlockFuncDot block, String exprId, FuncArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_args_exprId__notFound";
      m.message = "Не найдена выражение с идентификатором {exprId} в аргументе {argNo}";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("exprId", exprId);
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));

    list.add(m);
  }

  /**
   * Some function arguments take a field reference, so their expression has to be an ExprFieldDot.
   * The class name is written literally in the text.
   */
  public void blockFuncDot_args_expr__mustBeInstanceOfExprFieldDot(BlockFuncDot block, String exprId, FuncArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_args_expr__mustBeInstanceOfExprFieldDot";
      m.message = "Выражение с идентификатором {exprId} в аргументе {argNo} должен быть инстанции объекта ExprFieldDot";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("exprId", exprId);
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));

    list.add(m);
  }

  /**
   * Expression counterparts of the function-call block reports above, placed on EXPR with the
   * expression id under exprId.
   */
  public void exprFuncDot_groupId__isNull(ExprFuncDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "exprFuncDot_groupId__isNull";
      m.message = "Не определен ИД группы";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }


  /**
   * Switches back to the static imports, which hold the same values.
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

  /**
   * Adds argName to what the block version attaches; "" + argDef.name makes a null name read as
   * null.
   */
  public void exprFuncDot_args_exprId__isNull(ExprFuncDot expr, FuncArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_args_exprId__isNull";
    m.message = "Не указано выражение в аргументе `{argName}` (номер {argNo})";
    m.messageArg("exprId", expr.id());
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    m.messageArg("argName", "" + argDef.name);
    list.add(m);
  }

  /**
   * Here the owning expression id goes under the key expr and the reused id under exprId, so
   * exprId does not mean the place as it does in most expression reports.
   */
  public void exprFuncDot_args_exprId__cycle(ExprFuncDot expr, String exprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_args_exprId__cycle";
    m.message = "Повторное использование выражения";
    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);
    list.add(m);
  }

  /**
   * groupId resolved to no function group.
   */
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

  /**
   * group must be non-null, because its name fills the text.
   */
  public void exprFuncDot_funcId__notFound(ExprFuncDot expr, FuncGroupDefinition group, String funcId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_funcId__notFound";
    m.message = "Не найдена функция с идентификатором {funcId} в группе {group}";
    m.messageArg("exprId", expr.id());
    m.messageArg("funcId", funcId);
    m.messageArg("group", group.name);
    list.add(m);
  }

  /**
   * Same key split as the cycle report: expr for the owner and exprId for the unresolved argument.
   */
  public void exprFuncDot_args_exprId__notFound(ExprFuncDot expr, String exprId, FuncArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprFuncDot_args_exprId__notFound";
    m.message = "Не найдена выражение с идентификатором {exprId} в аргументе {argNo}";
    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    list.add(m);
  }

  /**
   * The argument expression must be an ExprFieldDot; the keys follow the expr and exprId split.
   */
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
   * Only type.name() of each side is shown, so two ext types that differ elsewhere, for example in
   * baseType, can produce the same two names. Both ext types and their type fields must be
   * non-null.
   */
  public void blockSetField_incompatibleTypes(BlockSetFieldDot block, ValueExtType leftValueExtType, ValueExtType rightValueExtType) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetField_incompatibleTypes";
    m.message = "Несовместимые типы: переменной с типом {leftType} присваивается значение типа {rightType} - это невозможно";
    m.messageArg("blockId", block.id());
    m.messageArg("leftType", leftValueExtType.type.name());
    m.messageArg("rightType", rightValueExtType.type.name());
    list.add(m);
  }

  /**
   * rightBoId is the object id carried by the right side that matched no known object.
   */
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

  /**
   * Same check for the object of the target field on the left.
   */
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

  /**
   * rightBo is the resolved definition, and its name, not its id, fills {rightBo}. rightFieldId is
   * the field that was not found in it.
   */
  public void blockSetField_rightExpr__unknownField(BlockSetFieldDot block, BoDef rightBo, String rightFieldId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetField_rightExpr__unknownField";
    m.message = "В правом выражении у бизнес-объекта `{rightBo}` не найдено поле с идентификатором `{rightFieldId}`";
    m.messageArg("blockId", block.id());
    m.messageArg("rightBo", rightBo.name);
    m.messageArg("rightFieldId", rightFieldId);
    list.add(m);
  }

  /**
   * Left counterpart; leftBo must be non-null so that its name can be read.
   */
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
   * The accepted layouts are listed only in the text; the rejected value is not attached.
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

  /**
   * The setter names no variable.
   */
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
   * varBlockId is the id that resolved to no declaration block.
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
   * Fields cannot be read from an array value, and the text advises a loop instead. leftExpr is
   * the array-valued source, attached by id, and must be non-null.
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

  /**
   * The source expression has no ext type; srcExpr is attached by id.
   */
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

  /**
   * Object creation without an object id.
   */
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
   * objectId is the id that matched no object.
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


  /**
   * Object member access on an expression has a left expression, an object id, a member id and
   * type, and for methods a list of arguments. Each part gets its own report here.
   */
  public void exprObjectDot_leftExprId__isNull(ExprObjectDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_leftExprId__isNull";
    m.message = "Не определено выражение для объекта";

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * leftExprId is the unresolved id, passed in rather than read from expr.data.
   */
  public void exprObjectDot_leftExprId__notFound(ExprObjectDot expr, String leftExprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_leftExprId__notFound";
    m.message = "Не найдено левое выражение";

    m.messageArg("exprId", expr.id());
    m.messageArg("leftExprId", leftExprId);

    list.add(m);
  }

  /**
   * The owning expression id goes under the key expr here, not under exprId.
   */
  public void exprObjectDot_leftExprId__cycle(ExprObjectDot expr, String leftExprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_leftExprId__cycle";
    m.message = "Повторное использование выражения";

    m.messageArg("expr", expr.id());
    m.messageArg("leftExprId", leftExprId);

    list.add(m);
  }

  /**
   * The member access names no object id.
   */
  public void exprObjectDot_objectId__isNull(ExprObjectDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_objectId__isNull";
    m.message = "Не определен ИД объекта";

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * objectId matched no object definition.
   */
  public void exprObjectDot_objectId__notFound(ExprObjectDot expr, String objectId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_objectId__notFound";
    m.message = "Не найден объект по ИД объекта";

    m.messageArg("exprId", expr.id());
    m.messageArg("objectId", objectId);

    list.add(m);
  }

  /**
   * No member id is set.
   */
  public void exprObjectDot_memberId__isNull(ExprObjectDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_memberId__isNull";
    m.message = "Не определен ИД метода/поля объекта";

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * memberId resolved to no member of the object; the text speaks of a method.
   */
  public void exprObjectDot_memberId__notFound(ExprObjectDot expr, String memberId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_memberId__notFound";
    m.message = "Не найден метод по ИД метода/поля";

    m.messageArg("exprId", expr.id());
    m.messageArg("memberId", memberId);

    list.add(m);
  }

  /**
   * The member type is not set.
   */
  public void exprObjectDot_memberType__isNull(ExprObjectDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_memberType__isNull";
    m.message = "Не определен тип метод/поле";

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  /**
   * memberType1 and memberType2 are two member kinds that were expected to match, such as method
   * and field. Which one is which is up to the caller, and both must be non-null.
   */
  public void exprObjectDot_memberType__isNotEqual
      (ExprObjectDot expr, ObjectMemberType memberType1, ObjectMemberType memberType2)
  {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_memberType__isNotEqual";
    m.message = "Типы метода/поля не равны";

    m.messageArg("exprId", expr.id());
    m.messageArg("memberType1", memberType1.name());
    m.messageArg("memberType2", memberType2.name());

    list.add(m);
  }

  /**
   * argNo is nativeIndex plus one, and argName is the argument's declared name.
   */
  public void exprObjectDot_args_exprId__isNull(ExprObjectDot expr, ObjectMethodArgDefinition argDef) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_args_exprId__isNull";
    m.message = "Не указано выражение в аргументе `{argName}` (номер {argNo})";

    m.messageArg("exprId", expr.id());

    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    m.messageArg("argName", "" + argDef.name);

    list.add(m);
  }

  /**
   * The key expr holds the owner and exprId holds the reused argument.
   */
  public void exprObjectDot_args_exprId__cycle(ExprObjectDot expr, String exprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_args_exprId__cycle";
    m.message = "Повторное использование выражения";

    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);

    list.add(m);
  }

  /**
   * Same key split; argNo is one-based.
   */
  public void exprObjectDot_args_exprId__notFound(ExprObjectDot expr, String exprId, ObjectMethodArgDefinition argDef) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_args_exprId__notFound";
    m.message = "Не найдена выражение с идентификатором {exprId} в аргументе {argNo}";

    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);

    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));

    list.add(m);
  }

  /**
   * The argument expression must be an ExprFieldDot; the class name is literal text.
   */
  public void exprObjectDot_args_expr__mustBeInstanceOfExprFieldDot(ExprObjectDot expr, String exprId, ObjectMethodArgDefinition argDef) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_args_expr__mustBeInstanceOfExprFieldDot";
    m.message = "Выражение с идентификатором {exprId} в аргументе {argNo} должен быть инстанции объекта ExprFieldDot";

    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);

    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));

    list.add(m);
  }


  /**
   * The block id goes under the key block here, as in the object block cycle and argument reports
   * below.
   */
  public void blockObjectDot_rightExpr__mustBeInstanceOfExprFieldDot(BlockObjectDot block, String exprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_rightExpr__mustBeInstanceOfExprFieldDot";
    m.message = "Выражение с идентификатором {exprId} в поле должен быть инстанции объекта ExprFieldDot";

    m.messageArg("block", block.id());
    m.messageArg("exprId", exprId);

    list.add(m);
  }

  /**
   * Block counterparts of the object expression reports, placed on BLOCK.
   */
  public void blockObjectDot_leftExprId__isNull(BlockObjectDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_leftExprId__isNull";
    m.message = "Не определено выражение слева";

    m.messageArg("blockId", block.id());

    list.add(m);
  }

  /**
   * leftExprId is passed in and attached.
   */
  public void blockObjectDot_leftExprId__notFound(BlockObjectDot block, String leftExprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_leftExprId__notFound";
    m.message = "Не найдено левое выражение";

    m.messageArg("blockId", block.id());
    m.messageArg("leftExprId", leftExprId);

    list.add(m);
  }

  /**
   * The key block holds the block id.
   */
  public void blockObjectDot_leftExprId__cycle(BlockObjectDot block, String leftExprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_leftExprId__cycle";
    m.message = "Повторное использование выражения";

    m.messageArg("block", block.id());
    m.messageArg("leftExprId", leftExprId);

    list.add(m);
  }

  /**
   * No right expression is set.
   */
  public void blockObjectDot_rightExprId__isNull(BlockObjectDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_rightExprId__isNull";
    m.message = "Не определено выражение справа";

    m.messageArg("blockId", block.id());

    list.add(m);
  }

  /**
   * rightExprId is passed in and attached.
   */
  public void blockObjectDot_rightExprId__notFound(BlockObjectDot block, String rightExprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_rightExprId__notFound";
    m.message = "Не найдено правое выражение";

    m.messageArg("blockId", block.id());
    m.messageArg("rightExprId", rightExprId);

    list.add(m);
  }

  /**
   * Again the block id sits under the key block.
   */
  public void blockObjectDot_rightExprId__cycle(BlockObjectDot block, String rightExprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_rightExprId__cycle";
    m.message = "Повторное использование выражения";

    m.messageArg("block", block.id());
    m.messageArg("rightExprId", rightExprId);

    list.add(m);
  }

  /**
   * No object id is set.
   */
  public void blockObjectDot_objectId__isNull(BlockObjectDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_objectId__isNull";
    m.message = "Не определен ИД объекта";

    m.messageArg("blockId", block.id());

    list.add(m);
  }

  /**
   * objectId matched no object.
   */
  public void blockObjectDot_objectId__notFound(BlockObjectDot block, String objectId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_objectId__notFound";
    m.message = "Не найден объект по ИД объекта";

    m.messageArg("blockId", block.id());
    m.messageArg("objectId", objectId);

    list.add(m);
  }

  /**
   * No member id is set.
   */
  public void blockObjectDot_memberId__isNull(BlockObjectDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_memberId__isNull";
    m.message = "Не определен ИД метода/поля объекта";

    m.messageArg("blockId", block.id());

    list.add(m);
  }

  /**
   * memberId resolved to no member.
   */
  public void blockObjectDot_memberId__notFound(BlockObjectDot block, String memberId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_memberId__notFound";
    m.message = "Не найден метод по ИД метода/поля";

    m.messageArg("blockId", block.id());
    m.messageArg("memberId", memberId);

    list.add(m);
  }



  /**
   * The member type is not set.
   */
  public void blockObjectDot_memberType__isNull(BlockObjectDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_memberType__isNull";


    m.message = "Не определен тип метод/поле";


    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * Same meaning as the expression version; both types must be non-null.
   */
  public void blockObjectDot_memberType__isNotEqual(BlockObjectDot block,
                                                    ObjectMemberType memberType1,
                                                    ObjectMemberType memberType2) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_memberType__isNotEqual";

    m.message = "Типы метода/поля не равны";

    m.messageArg("blockId", block.id());
    m.messageArg("memberType1", memberType1.name());
    m.messageArg("memberType2", memberType2.name());
    list.add(m);
  }

  /**
   * argNo is nativeIndex plus one.
   */
  public void blockObjectDot_args_exprId__isNull(BlockObjectDot block, ObjectMethodArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_args_exprId__isNull";

    m.message = "Не указано выражение в аргументе `{argName}` (номер {argNo})";

    m.messageArg("blockId", block.id());
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    m.messageArg("argName", "" + argDef.name);
    list.add(m);
  }

  /**
   * Here the key block holds the block id and the key blockId holds the reused expression id.
   */
  public void blockObjectDot_args_exprId__cycle(BlockObjectDot block, String exprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_args_exprId__cycle";

    m.message = "Повторное использование выражения";

    m.messageArg("block", block.id());
    m.messageArg("blockId", exprId);
    list.add(m);
  }

  /**
   * The template's {blockId} therefore shows the missing expression id, because that is what the
   * blockId key carries.
   */
  public void blockObjectDot_args_exprId__notFound(BlockObjectDot block,
                                                   String exprId,
                                                   ObjectMethodArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_args_exprId__notFound";

    m.message = "Не найдена выражение с идентификатором {blockId} в аргументе {argNo}";

    m.messageArg("block", block.id());
    m.messageArg("blockId", exprId);
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    list.add(m);
  }

  /**
   * Same key layout, so {blockId} in the text is the expression id.
   */
  public void blockObjectDot_args_expr__mustBeInstanceOfExprFieldDot(BlockObjectDot block,
                                                                     String exprId,
                                                                     ObjectMethodArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockObjectDot_args_expr__mustBeInstanceOfExprFieldDot";

    m.message = "Выражение с идентификатором {blockId} в аргументе {argNo} должен быть инстанции объекта " +
      "ExprFieldDot";

    m.messageArg("block", block.id());
    m.messageArg("blockId", exprId);
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    list.add(m);
  }

  /**
   * Enum constants need a native enum name, a value name and a class name, and each missing part
   * has its own code.
   */
  public void exprConst_enumNativeName__isNull(ExprConstDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprConst_enumNativeName__isNull";

    m.message = "Не определено правое выражение";

    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * The enum value name is not set.
   */
  public void exprConst_enumValueName__isNull(ExprConstDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprConst_enumValueName__isNull";

    m.message = "Не определено значение правого выражения";

    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * The enum class name is not set.
   */
  public void exprConst__fullClassName__isNull(ExprConstDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprConst__fullClassName__isNull";

    m.message = "Не определено значение класса enum выражения";

    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * A local variable declaration with no value expression.
   */
  public void blockNewVar_valueExprId__isNull(BlockNewVarDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockNewVar_valueExprId__isNull";

    m.message = "Не определено выражение при создании локальной переменной";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * Same text as blockSetVar_valueExprId__alreadyUsed; only the code shows that it came from a
   * declaration.
   */
  public void blockNewVar_valueExprId__alreadyUsed(BlockNewVarDot block, String valueExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockNewVar_valueExprId__alreadyUsed";

    m.message = "Встречена повторное использование выражения при установке значения переменной";

    m.messageArg("blockId", block.id());
    m.messageArg("valueExprId", valueExprId);
    list.add(m);
  }

  /**
   * valueExprId is the id that resolved to nothing.
   */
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

  /**
   * Assignment blocks follow the isNull, notFound, alreadyUsed pattern for both sides.
   */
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
   * The left id is not attached here, while the right-side notFound report carries its id.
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

  /**
   * leftExprId was already claimed elsewhere.
   */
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

  /**
   * The right side is missing, and the text says it is required.
   */
  public void blockAssign_rightExprId__isNull(BlockAssignDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockAssign_rightExprId__isNull";

    m.message = "Выражение справа не задано, а требуется";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * rightExprId appears in the text itself.
   */
  public void blockAssign_rightExprId__notFound(BlockAssignDot block, String rightExprId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockAssign_rightExprId__notFound";

    m.message = "Выражение справа не найдено, а оно необходимо: rightExprId={rightExprId}";

    m.messageArg("blockId", block.id());
    m.messageArg("rightExprId", rightExprId);
    list.add(m);
  }

  /**
   * rightExprId was already claimed elsewhere.
   */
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

  /**
   * An exit block has no exit type.
   */
  public void blockExit__data_type_isNull(BlockExitDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockExit__data_type_isNull";

    m.message = "Не указан тип выхода";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * circleBlockId resolved to no block.
   */
  public void blockExit__cannotFindCircleBlockById(BlockExitDot block, String circleBlockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockExit__cannotFindCircleBlockById";

    m.message = "Не найден блок цикла по ИД `{circleBlockId}`";

    m.messageArg("blockId", block.id());
    m.messageArg("circleBlockId", circleBlockId);
    list.add(m);
  }

  /**
   * circleBlockClass arrives as a String already, so the caller chooses its form.
   */
  public void blockExit__circleBlockIdIsNotCircle(BlockExitDot block,
                                                  String circleBlockId,
                                                  String circleBlockClass) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockExit__circleBlockIdIsNotCircle";

    m.message = "Блок с ИД=`{circleBlockId}` является {circleBlockClass} - должен быть циклом";

    m.messageArg("blockId", block.id());
    m.messageArg("circleBlockId", circleBlockId);
    m.messageArg("circleBlockClass", circleBlockClass);
    list.add(m);
  }

  /**
   * An exit block has no target arrow id.
   */
  public void blockExit__targetArrowId_isNull(BlockExitDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockExit__targetArrowId_isNull";

    m.message = "Не указан targetArrowId";

    m.messageArg("blockId", block.id());
    list.add(m);
  }

  /**
   * An act expression names no act.
   */
  public void exprAct__noActId(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noActId";

    m.message = "Не указано действие";

    m.messageArg("exprId", expr.id());
    list.add(m);
  }


  /**
   * No left expression is set.
   */
  public void exprAct_leftExprId_isNull(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct_leftExprId_isNull";
    m.message = "Не указано выражение с лева";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * leftExprId is read from expr.data.
   */
  public void exprAct_leftExprId_alreadyUsed(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct_leftExprId_alreadyUsed";
    m.message = "Идентификатор выражения `{leftExprId}` уже кем-то использован";
    m.messageArg("exprId", expr.id());
    m.messageArg("leftExprId", expr.data.leftExprId);
    list.add(m);
  }

  /**
   * leftExprId resolved to nothing.
   */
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

  /**
   * No value type is set.
   */
  public void exprValue_exprValueType_isNull(ExprValueDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprValue_exprValueType_isNull";
    m.message = "Не указан тип значения (exprValueType)";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * The value type is known but not handled yet; "" + makes a null read as null.
   */
  public void exprValue_exprValueType_isNotYetImplements(ExprValueDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprValue_exprValueType_isNotYetImplements";
    m.message = "Ещё не реализован тип значения `{exprValueType}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("exprValueType", "" + expr.data.exprValueType);
    list.add(m);
  }

  /**
   * No base type is set for the constant.
   */
  public void exprValue_constBaseTypeIsNull(ExprValueDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprValue_constBaseTypeIsNull";
    m.message = "Не определён тип значения";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * A null constType is replaced by the empty string.
   */
  public void exprValue_constBaseTypeIsNotImpl(ExprValueDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprValue_constBaseTypeIsNotImpl";
    m.message = "Тип значения {constType} ещё не реализован";
    m.messageArg("exprId", expr.id());
    m.messageArg("constType", expr.data.constType == null ? "" : expr.data.constType);
    list.add(m);
  }

  /**
   * Besides actId, leftExprId is attached even though the text does not show it.
   */
  public void exprAct__noDefinitionForActId(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noDefinitionForActId";
    m.message = "Для акта с ИД={actId} не найдено определение акта (act definition)";
    m.messageArg("exprId", expr.id());
    m.messageArg("actId", expr.data.actId);
    m.messageArg("leftExprId", expr.data.leftExprId);
    list.add(m);
  }

  /**
   * The act id is present but not in the expected form, which the text does not spell out.
   */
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

  /**
   * Static and dynamic act definitions get separate codes for the same missing baseType.
   */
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

  /**
   * Dynamic counterpart of the report above.
   */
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
   * objectDescriptor is the descriptor text that matched nothing.
   */
  public void exprValue_descriptorNotFound(ExprValueDot expr, String objectDescriptor) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    // Clients match the code as it is, with its old spelling.
    m.messageCode = "exprValue_descriptorFotFound";
    m.message = "Не найден дескриптор `{objectDescriptor}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("objectDescriptor", objectDescriptor);
    list.add(m);
  }

  /**
   * actId.strValue() gives the act id as text, so actId must be non-null.
   */
  public void exprAct__writeWay_isNull(ExprActDot expr, ActId actId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__writeWay_isNull";
    m.message = "Не указано поле writeWay у акта {actId}";
    m.messageArg("exprId", expr.id());
    m.messageArg("actId", actId.strValue());
    list.add(m);
  }

  /**
   * The right expression is missing where a field is being assigned.
   */
  public void exprAct__noRightExpr(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noRightExpr";
    m.message = "Не определено выражение справа, а для присвоения полю оно должно быть определено";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * General form of a missing right expression while writing. The two reports below say whether
   * the write goes through a static method or a bean method.
   */
  public void exprAct__noRightExprWhileWriting(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noRightExprWhileWriting";
    m.message = "Не определено выражение справа, а оно обязательно должно присутствовать";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * Static method variant.
   */
  public void exprAct__noRightExprWhileWritingForStatic(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noRightExprWhileWritingForStatic";
    m.message = "Не определено выражение справа для записываемого статического метода, а оно обязательно должно присутствовать";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * Bean method variant.
   */
  public void exprAct__noRightExprWhileWritingForBean(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__noRightExprWhileWritingForBean";
    m.message = "Не определено выражение справа для записываемого метода бин, а оно обязательно должно присутствовать";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * The reverse case: a right expression is given although nothing is accepted. Static and bean
   * variants follow.
   */
  public void exprAct__rightExprExistsButReturnTypeIsAbsent(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__rightExprExistsButReturnTypeIsAbsent";
    m.message = "Указано выражение справа, хотя ни какое значение не принимается";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * Static method variant.
   */
  public void exprAct__rightExprExistsButReturnTypeIsAbsentForStatic(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__rightExprExistsButReturnTypeIsAbsentForStatic";
    m.message = "Указано выражение справа, хотя ни какое значение не принимается в статическом методе";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * Bean method variant.
   */
  public void exprAct__rightExprExistsButReturnTypeIsAbsentForBean(ExprActDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__rightExprExistsButReturnTypeIsAbsentForBean";
    m.message = "Указано выражение справа, хотя ни какое значение не принимается в методе бин";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * argNumber is written unshifted, and argId comes from the static argument definition.
   */
  public void exprAct__staticArgExprIsAbsentButMandatory(ExprActDot expr, ActArgumentDef arg, int argNumber) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprAct__staticArgExprIsAbsentButMandatory";
    m.message = "Выражение в аргументе № {argNumber} отсутствует, хотя является обязательным";
    m.messageArg("exprId", expr.id());
    m.messageArg("argNumber", "" + argNumber);
    m.messageArg("argId", arg.argId);
    list.add(m);
  }

	/**
	 * Dynamic acts describe arguments with ActArgDynDef and pass actId as plain text rather than
	 * as an ActId.
	 */
	public void exprAct__dynamicArgExprIsAbsentButMandatory(ExprActDot expr, int argNumber,
																																							String actId, ActArgDynDef argDef) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprAct__dynamicArgExprIsAbsentButMandatory";
		m.message     = "Выражение в аргументе № {argNumber} отсутствует, хотя является обязательным: actId={actId}";
		m.messageArg("exprId", expr.id());
		m.messageArg("argNumber", "" + argNumber);
		m.messageArg("actId", actId);
		m.messageArg("argId", argDef.argId);
		list.add(m);
	}

	/**
	 * argExprId is the argument expression that was already used.
	 */
	public void exprAct__argExprIdIsAlreadyUsed(ExprActDot expr, ActArgumentDef arg, int argNumber,
																																							String argExprId) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprAct__argExprIdIsAlreadyUsed";
		m.message     = "Выражение в аргументе № {argNumber} с идентификатором {argExprId} уже используется ранее";
		m.messageArg("exprId", expr.id());
		m.messageArg("argNumber", "" + argNumber);
		m.messageArg("argId", arg.argId);
		m.messageArg("argExprId", argExprId);
		list.add(m);
	}

	/**
	 * The act's static write method has no Java class to call.
	 */
	public void exprAct__staticWriteMethodClassIsAbsent(ExprActDot expr, ActId actId) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprAct__staticWriteMethodClassIsAbsent";
		m.message     = "Отсутствует Java-класс для вызова статического метода в акте с ИД={actId}";
		m.messageArg("exprId", expr.id());
		m.messageArg("actId", actId.strValue());
		list.add(m);
	}

	/**
	 * The act defines no write action.
	 */
	public void exprAct__writeWayIsAbsent(ExprActDot expr, ActId actId) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprAct__writeWayIsAbsent";
		m.message     = "Нет действия на запись у акта с идентификатором = `{actId}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("actId", actId.strValue());
		list.add(m);
	}

	/**
	 * Read counterpart of writeWay_isNull.
	 */
	public void exprAct__readWay_isNull(ExprActDot expr, ActId actId) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type = ERROR;
		m.messageCode = "exprAct__readWay_isNull";
		m.message = "Не указано поле readWay у акта {actId}";
		m.messageArg("exprId", expr.id());
		m.messageArg("actId", actId.strValue());
		list.add(m);
	}

	/**
	 * The act defines no read action.
	 */
	public void exprAct__readWayIsAbsent(ExprActDot expr, ActId actId) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprAct__readWayIsAbsent";
		m.message     = "Нет действия на чтение у акта с идентификатором = `{actId}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("actId", actId.strValue());
		list.add(m);
	}

	/**
	 * varBlockId is read from expr.data.
	 */
	public void exprValue_varBlockId_notFound(ExprValueDot expr) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_varBlockId_notFound";
		m.message     = "Не найден блок определения переменной с идентификатором = `{varBlockId}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("varBlockId", expr.data.varBlockId);
		list.add(m);
	}

	/**
	 * varBlock's runtime simple name shows what kind of block the reference reached.
	 */
	public void exprValue_varBlockId_referencesNotToVarDefinitionBlock(ExprValueDot expr, BlockDot varBlock) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_varBlockId_referencesNotToVarDefinitionBlock";
		m.message     = "Нужно чтобы ссылка была направлена на блок, который определяет переменную, но" +
										  " это не так: вот на какой блок ссылка: `{varBlockClass}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("varBlockClass", varBlock.getClass().getSimpleName());
		list.add(m);
	}

	/**
	 * The format argument is a fixed pattern in the letters of Java date formatting:
	 * year-month-day, a literal T, the time with milliseconds, and an X zone offset. value is the
	 * rejected text.
	 */
	public void exprValue_value_isWrongFormatForDate(ExprValueDot expr, String value) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_value_isWrongFormatForDate";
		m.message     = "Не известная форма величины для даты и времени. Нужный формат: `{format}`," +
										  " неверная величина: `{value}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("value", value);
		m.messageArg("format", "yyyy-MM-dd'T'HH:mm:ss.SSSX");
		list.add(m);
	}

	/**
	 * value is the text that did not parse as a decimal number.
	 */
	public void exprValue_value_isWrongForBigDecimal(ExprValueDot expr, String value) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_value_isWrongForBigDecimal";
		m.message     = "Не известная форма величины для числа. Неверная величина: `{value}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("value", value);
		list.add(m);
	}

	/**
	 * boCode is attached as given.
	 */
	public void exprValue_boCode_containsIncorrectChars(ExprValueDot expr, String boCode) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_boCode_containsIncorrectChars";
		m.message     = "Запрещённые символы в коде бизнес-объекта: boCode=`{boCode}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("boCode", boCode);
		list.add(m);
	}

	/**
	 * boiId is attached as given.
	 */
	public void exprValue_boiId_containsIncorrectChars(ExprValueDot expr, String boiId) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_boiId_containsIncorrectChars";
		m.message     = "Запрещённые символы в идентификаторе инстанции бизнес-объекта: boiId=`{boiId}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("boiId", boiId);
		list.add(m);
	}

	/**
	 * No object code is set.
	 */
	public void exprValue_boCode_isAbsent(ExprValueDot expr) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_boCode_isAbsent";
		m.message     = "Отсутствует код бизнес-объекта";
		m.messageArg("exprId", expr.id());
		list.add(m);
	}

	public void exprAct__readIsCancelled(ExprActDot expr, String actId, @NonNull String displayName) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprAct__readIsCancelled";
		m.message     = "Нет чтения у акта `{displayName}` с ИД = `{actId}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("actId", actId);
		m.messageArg("displayName", displayName);
		list.add(m);
	}

	/**
	 * The right expression exists but has no ext type.
	 */
	public void blockAssign_rightExpr__valueExtType_undefined(BlockAssignDot block, String rightExprId) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
		m.type        = ERROR;
		m.messageCode = "blockAssign_rightExpr__valueExtType_undefined";
		m.message     = "У выражения справа не определён тип";
		m.messageArg("blockId", block.id());
		m.messageArg("rightExprId", rightExprId);
		list.add(m);
	}

	/**
	 * A null enumBaseType is replaced by the empty string.
	 */
	public void exprValue_noEnumClassForBaseType(ExprValueDot expr, String enumBaseType) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_noEnumClassForBaseType";
		m.message     = "Не найден Java-класс для перечисления `{enumBaseType}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("enumBaseType", enumBaseType == null ? "" : enumBaseType);
		list.add(m);
	}

	/**
	 * enumClass is named twice, by getSimpleName and by getName. A nested enum Kind inside Outer
	 * gives Kind and a full name ending in Outer$Kind. A null enumValue becomes the empty string.
	 */
	public void exprValue_noSuchValueInEnumClass(ExprValueDot expr, Class<?> enumClass, String enumValue) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_noSuchValueInEnumClass";
		m.message     = "Не найдено значение `{enumValue}` в перечислении `{enumClass}`. Полное имя класса" +
										  " перечисления `{enumClassFullName}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("enumClass", enumClass.getSimpleName());
		m.messageArg("enumClassFullName", enumClass.getName());
		m.messageArg("enumValue", enumValue == null ? "" : enumValue);
		list.add(m);
	}

	/**
	 * boCode matched no object.
	 */
	public void exprValue_noBoWithCode(ExprValueDot expr, String boCode) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_noBoWithCode";
		m.message     = "Не найден бизнес-объекта с кодом `{boCode}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("boCode", boCode);
		list.add(m);
	}

	/**
	 * fieldCode is missing from the object with code boCode.
	 */
	public void exprValue_noFieldInBo(ExprValueDot expr, String boCode, String fieldCode) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_noFieldInBo";
		m.message     = "Не найдено поле с кодом `{fieldCode}` у бизнес-объекта с кодом `{boCode}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("boCode", boCode);
		m.messageArg("fieldCode", fieldCode);
		list.add(m);
	}

  /**
   * printFormCode is missing from the object with code boCode.
   */
  public void exprValue_noPrintFormInBo(ExprValueDot expr, String boCode, String printFormCode) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprValue_noPrintFormInBo";
    m.message = "Не найдена печатная форма с кодом `{printFormCode}`" +
      " у бизнес-объекта с кодом `{boCode}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("boCode", boCode);
    m.messageArg("printFormCode", printFormCode);
    list.add(m);
  }

  /**
   * Tolerates a null valueExtType: "" + valueExtType gives null, and baseType falls back to the
   * literal text valueExtType==null, so the message is still built. The (1) marker separates it
   * from the act variants (2) and (3) below.
   */
  public void blockNewVarDot_unknownBaseType(BlockNewVarDot block,
                                             ValueExtType valueExtType) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockNewVarDot_unknownBaseType";
    m.message = "(1) Неизвестен базовый тип `{baseType}` для расширенного типа " +
      "`{valueExtType}`";
    m.messageArg("blockId", block.id());
    m.messageArg("valueExtType", "" + valueExtType);
    m.messageArg("baseType", valueExtType == null ? "valueExtType==null" : valueExtType.baseType);
    list.add(m);
  }

  /**
   * Same null handling, marked (2).
   */
  public void exprActDot_unknownBaseType(ExprActDot expr,
                                         ValueExtType valueExtType) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprActDot_unknownBaseType";
    m.message = "(2) Неизвестен базовый тип `{baseType}` для расширенного типа " +
      "`{valueExtType}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("valueExtType", "" + valueExtType);
    m.messageArg("baseType", valueExtType == null ? "valueExtType==null" : valueExtType.baseType);
    list.add(m);
  }

  /**
   * Marked (3) and names the dynamic act.
   */
  public void exprActDot_unknownBaseTypeOfResultOfDynamicAct(ExprActDot expr,
                                                             String actId,
                                                             ValueExtType valueExtType) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprActDot_unknownBaseTypeOfResultOfDynamicAct";
    m.message = "(3) Неизвестен базовый тип `{baseType}` для расширенного типа " +
      "`{valueExtType}` у результата динамического акта `{actId}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("valueExtType", "" + valueExtType);
    m.messageArg("baseType", valueExtType == null ? "valueExtType==null" : valueExtType.baseType);
    m.messageArg("actId", actId);
    list.add(m);
  }

  /**
   * The forward and backward variants differ in whether, per their texts, the duplicate
   * declaration lies ahead of this block or behind it.
   */
  public void block_varNameAlreadyDefinedForward(BlockDot block, String varName) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "block_varNameAlreadyDefinedForward";
    m.message = "Двойное объявление переменной. Переменная `{varName}` объявлена впереди";
    m.messageArg("blockId", block.id());
    m.messageArg("varName", varName);
    list.add(m);
  }

  /**
   * Backward variant: the variable was declared earlier.
   */
  public void block_varNameAlreadyDefinedBackward(BlockDot block, String varName) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "block_varNameAlreadyDefinedBackward";
    m.message = "Повторное объявление переменной. Переменная `{varName}` уже ранее объявлена";
    m.messageArg("blockId", block.id());
    m.messageArg("varName", varName);
    list.add(m);
  }

  /**
   * Per the text, this covers a NOT operation whose operand has no type.
   */
  public void exprOp__leftExprTypeIsNotDefined(ExprOpDot expr) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp__leftExprTypeIsNotDefined";
    m.message = "Тип выражения для операции НЕ не определён";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  /**
   * baseType is the operand's base type, which the text says is not boolean.
   */
  public void exprOp__leftExprTypeIsIncompatible(ExprOpDot expr,
                                                 String baseType) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp__leftExprTypeIsIncompatible";
    m.message = "Тип выражения для операции НЕ не является логическим, а имеет значение: {baseType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseType", baseType);
    list.add(m);
  }

  /**
   * boCode on the left names no existing object.
   */
  public void exprOp__leftExpr_valueExtType_boCode_isAbsent(ExprOpDot expr,
                                                            String leftExprBaseType,
                                                            String boCode) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp__leftExpr_valueExtType_boCode_isAbsent";
    m.message = "Не существует бизнес-объекта с кодом `{boCode}` в выражении" +
      " слева с базовым типом {leftExprBaseType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("leftExprBaseType", leftExprBaseType);
    m.messageArg("boCode", boCode);
    list.add(m);
  }

  /**
   * Right-side counterpart, with an unshifted position.
   */
  public void exprOp__rightExpr_valueExtType_boCode_isAbsent(ExprOpDot expr,
                                                             int rightOpNumber,
                                                             String rightExprBaseType,
                                                             String boCode) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp__rightExpr_valueExtType_boCode_isAbsent";
    m.message = "Не существует бизнес-объекта с кодом `{boCode}` в выражении" +
      " справа на позиции {rightOpNumber} с базовым типом {rightExprBaseType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("rightExprBaseType", rightExprBaseType);
    m.messageArg("boCode", boCode);
    m.messageArg("rightOpNumber", "" + rightOpNumber);
    list.add(m);
  }

  /**
   * The compared object codes differ; the right operand's position is included.
   */
  public void exprOp__boCodesIsDifferent(ExprOpDot expr,
                                         String baseType,
                                         String leftBoCode,
                                         int rightOpNumber,
                                         String rightBoCode) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp__boCodesIsDifferent";
    m.message = "Несовпадение кодов сравниваемых бизнес-объектов: `{leftBoCode}` и `{rightBoCode}`" +
      " - правый находиться на позиции {rightOpNumber}. Базовый тип: `{baseType}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseType", baseType);
    m.messageArg("leftBoCode", leftBoCode);
    m.messageArg("rightOpNumber", "" + rightOpNumber);
    m.messageArg("rightBoCode", rightBoCode);
    list.add(m);
  }

  /**
   * fieldCode is missing from the left object.
   */
  public void exprOp__noFieldCodeInBo_ofLeftExpr(ExprOpDot expr,
                                                 String boCode,
                                                 String fieldCode,
                                                 String baseType) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp__noFieldCodeInBo_ofLeftExpr";
    m.message = "Нет поля с кодом `{fieldCode}`" +
      " у бизнес-объекта с кодом {boCode}" +
      " в выражении слева. Его базовый тип: {baseType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseType", baseType);
    m.messageArg("boCode", boCode);
    m.messageArg("fieldCode", fieldCode);
    list.add(m);
  }

  /**
   * fieldCode is missing from the right object at rightOpNumber.
   */
  public void exprOp__noFieldCodeInBo_ofRightExpr(ExprOpDot expr,
                                                  String boCode,
                                                  String fieldCode,
                                                  int rightOpNumber,
                                                  String baseType) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp__noFieldCodeInBo_ofRightExpr";
    m.message = "Нет поля с кодом `{fieldCode}` у бизнес-объекта с кодом {boCode}" +
      " в выражении справа на позиции {rightOpNumber}. Его базовый тип: {baseType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseType", baseType);
    m.messageArg("boCode", boCode);
    m.messageArg("fieldCode", fieldCode);
    m.messageArg("rightOpNumber", "" + rightOpNumber);
    list.add(m);
  }

  /**
   * Object fields cannot be compared directly, and the text asks for their values or metadata
   * instead.
   */
  public void exprOp__boiFieldRefCode_isNotEquatable(ExprOpDot expr,
                                                     String leftBoCode,
                                                     String leftFieldCode,
                                                     int rightOpNumber,
                                                     String rightBoCode,
                                                     String rightFieldCode) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp__boiFieldRefCode_isNotEquatable";
    m.message = "Поля бизнес-объектов (БО) не сравниваемые - пожалуйста выберите их значения или метаданные." +
      " Слева (код БО.код поля) : `{leftBoCode}.{leftFieldCode}`, справа (позиция - код БО.код поля)" +
      " : {rightOpNumber} - `{rightBoCode}.{rightFieldCode}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("leftBoCode", leftBoCode);
    m.messageArg("leftFieldCode", leftFieldCode);
    m.messageArg("rightOpNumber", "" + rightOpNumber);
    m.messageArg("rightBoCode", rightBoCode);
    m.messageArg("rightFieldCode", rightFieldCode);
    list.add(m);
  }

  /**
   * A null baseCompareType becomes the empty string instead of calling name() on null.
   */
  public void exprOp_noOperationsClassForBaseCompareType(ExprOpDot expr, ValueType baseCompareType) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp_noOperationsClassForBaseCompareType";
    m.message = "Не могу найти операционный класс для базового типа `{baseCompareType}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("baseCompareType", baseCompareType == null ? "" : baseCompareType.name());
    list.add(m);
  }

  /**
   * The value expression cannot be read.
   */
  public void blockNewVar_exprIsNotReadable(BlockNewVarDot block,
                                            String valueExprId) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockNewVar_exprIsNotReadable";
    m.message = "Выражение справа не может быть прочитано";
    m.messageArg("blockId", block.id());
    m.messageArg("valueExprId", valueExprId);
    list.add(m);
  }

}
