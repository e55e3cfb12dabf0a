package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.expr.enums.OpType;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.block.con1.BlockSetVarDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.ExprOpDot;
import kz.evvanix.script.writes.model.expr.flow.MoreOpDot;

/**
 * Collects diagnostics found while checking a script. Every method here appends exactly one ERROR
 * message and never removes or merges entries, so reporting the same problem twice gives two
 * entries.
 */
public class ScriptDiagnostic {
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  /**
   * Only ERROR entries count. An empty list gives false, and any call to a reporting method below
   * makes this true.
   */
  public boolean hasAnyError() {
    return list.stream().anyMatch(x -> x.type == ScriptDiagnosticType.ERROR);
  }

  public void noEntryPoint() {

    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "noEntryPoint";
    m.message = "Нет точки входа";
    // With no entry point there is no single block to point at, so the place is the whole script
    // and its id is null.
    m.setPlaceId(ScriptDiagnosticPlace.SCRIPT, null);
    list.add(m);
  }

  public void severalEntryPoints(String blockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "severalEntryPoints";
    m.message = "Несколько точек входа";
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, blockId);
    list.add(m);
  }

  public void blockRefCircleOnDown(BlockDot block, String downBlockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockRefCircleOnDown";
    // Each {name} in the template must match a messageArg key; blockType is filled from the
    // runtime class name of the block. The blockId and downBlockId args are carried even though
    // the template does not show them.
    m.message = "Замкнутое кольцо ссылок в блоке на down в {blockType}";
    m.messageArg("blockId", block.id());
    m.messageArg("downBlockId", downBlockId);
    m.messageArg("blockType", block.getClass().getSimpleName());
    list.add(m);
  }

  public void blockRefCircle(String blockId) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, blockId);
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockRefCircle";
    m.message = "Замкнутое кольцо ссылок в блоках";
    m.messageArg("blockId", blockId);
    list.add(m);
  }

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

  public void blockSetVar_valueExprId__isNull(BlockSetVarDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetVar_valueExprId__isNull";
    m.message = "Не определено выражение при установке значения переменной";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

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

  public void exprRefCircle(ExprDot expr, Set<String> expressionIds) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprRefCircle";
    // All three placeholders must stay in step with the messageArg keys below.
    m.message = "Замкнутое кольцо ссылок в выражениях: exprClass=`{exprClass}`, exprId=`{exprId}`, passedExprIds=`{passedExprIds}`";
    m.messageArg("exprId", expr.id());
    m.messageArg("exprClass", expr.getClass().getSimpleName());
    // The ids are joined in the set's iteration order, so their order depends on the Set
    // implementation passed in. An empty set gives an empty string.
    m.messageArg("passedExprIds", String.join(", ", expressionIds));
    list.add(m);

  }

  public void exprOp_operandIdIsNull(ExprOpDot expr, int opNumber) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp_operandIdIsNull";
    m.message = "Не задан операнд номер {opNumber} в операции {opType}";
    m.messageArg("exprId", expr.id());
    // Reads expr.data.opType, so this must not be called when the op type is null;
    // exprOp_opType__isNull covers that case.
    m.messageArg("opType", expr.data.opType.name());
    // Operand numbers are converted to strings because every messageArg here is given a string.
    m.messageArg("opNumber", opNumber + "");
    list.add(m);
  }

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

  public void exprOp_illegalMoreOpType(ExprOpDot expr, int opNumber, MoreOpDot moreDot) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp_illegalMoreOpType";
    m.message = "Операция {moreOpType} не совместима с исходной операцией {baseOpType}";
    m.messageArg("exprId", expr.id());
    m.messageArg("opNumber", opNumber + "");
    m.messageArg("baseOpType", expr.data.opType.name());
    // Reads the op type of both the base expression and the continuation, so neither may be null.
    m.messageArg("moreOpType", moreDot.data.opType.name());
    list.add(m);
  }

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

  public void exprOp_opType__isNull(ExprOpDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    // The only exprOp report that does not read expr.data.opType, which makes it usable when that
    // field is missing.
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp_opType__isNull";
    m.message = "Не указан тип операции";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

  public void exprOp__inconsistentMoreOpTypes(ExprOpDot expr, OpType opType, OpType moreOpType) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__inconsistentMoreOpTypes";
    m.message = "Несовместим продолженный тип операции {moreOpType} с базовым типом операции {baseOpType}";
    m.messageArg("exprId", expr.id());
    // These op types come from the caller rather than from expr.data. Both must be non-null
    // because name() is called on them.
    m.messageArg("baseOpType", opType.name());
    m.messageArg("moreOpType", moreOpType.name());
    list.add(m);
  }

  public void exprOp__inconsistentOperandValueTypes_forEq(ExprOpDot expr, ValueExtType baseExtType,
                                                          ValueExtType rightExtType, int rightOpNumber) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__inconsistentOperandValueTypes_forEq";
    // The rightOpNumber arg is recorded but is not shown in the template. The "(1)" tells this
    // message apart from the base-type variant below.
    m.message = "Не совместимы типы для сравнения(1): тип слева {baseExtType}, тип справа {rightExtType}. Сравнивать можно значения только одинаковых типов";
    m.messageArg("exprId", expr.id());
    // toString() is called on both types, so neither may be null.
    m.messageArg("baseExtType", baseExtType.toString());
    m.messageArg("rightExtType", rightExtType.toString());
    m.messageArg("rightOpNumber", rightOpNumber + "");
    list.add(m);
  }

  public void exprOp__inconsistentOperandValueTypes_forEq_baseTypes(ExprOpDot expr, ValueExtType baseExtType,
                                                                    ValueExtType rightExtType, int rightOpNumber) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "exprOp__inconsistentOperandValueTypes_forEq_baseTypes";
    // The template names leftBaseType and rightBaseType, while the parameters are called
    // baseExtType and rightExtType. The arg keys below must match the template.
    m.message = "Не совместимы базовые типы для сравнения: базовый тип слева {leftBaseType}, справа - {rightBaseType}. Сравнивать можно значения только одинаковых типов";
    m.messageArg("exprId", expr.id());
    // The baseType field is passed as it is, not through toString() as in the variant above.
    m.messageArg("leftBaseType", baseExtType.baseType);
    m.messageArg("rightBaseType", rightExtType.baseType);
    m.messageArg("rightOpNumber", rightOpNumber + "");
    list.add(m);
  }

}
