package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.block.con1.BlockIfDot;
import kz.evvanix.script.writes.model.block.con1.BlockSetVarDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFieldDot;
import kz.evvanix.script.writes.model.expr.flow.ExprOpDot;

import static kz.evvanix.script.ann.model.ValueType.Bo;
import static kz.evvanix.script.ann.model.ValueType.Co;
import static kz.evvanix.script.model.translate.ScriptDiagnosticPlace.BLOCK;
import static kz.evvanix.script.model.translate.ScriptDiagnosticPlace.EXPR;
import static kz.evvanix.script.model.translate.ScriptDiagnosticType.ERROR;

/**
 * Builds diagnostic messages for errors found in blocks and expressions.
 */
public class ScriptDiagnostic {
  /**
   * Messages pile up in call order, and nothing in this class removes them. Calling the same
   * method twice adds two entries.
   */
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  public void blockIf_branch_exprId__notFound(BlockIfDot block, int branchIndex) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    // Each message is tied to the block id, so the error can be placed on that block. Every method
    // here sets the type to ERROR.
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockIf_branch_exprId__notFound";
    // Each {name} in the text matches a messageArg key set below. Renaming one without the other
    // breaks the match.
    m.message = "В условном блоке в ветке номер {branchIndex} не найдено выражение";
    m.messageArg("blockId", block.id());
    // The branch index goes into the text as received, with no shift, so its base is whatever the
    // caller passes.
    m.messageArg("branchIndex", "" + branchIndex);
    list.add(m);
  }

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

  public void exprOp_comparatorCanHaveOneOrZeroAdditionalOperations(ExprOpDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp_comparatorCanHaveOneOrZeroAdditionalOperations";
    m.message = "Операции сравнения могут иметь не больше одного дополнительные операции";
    // This method and exprOp_illegalCompareTypes store the expression id under the key "exprIdId",
    // while the exprField methods use "exprId". Readers of these messages must look up the key
    // each method actually uses.
    m.messageArg("exprIdId", expr.id());
    list.add(m);
  }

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

  public void blockSetVar_blockId_refToNotDefinitionBlock(BlockSetVarDot block, BlockDot definitionBlock) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetVar_blockId_refToNotDefinitionBlock";
    m.message = "Ссылка на переменную указывает на блок, который не является определением переменной, а является {definitionBlockType}";
    m.messageArg("blockId", block.id());
    m.messageArg("definitionBlockId", definitionBlock.id());
    // This is the runtime class of the found block, so a subclass reports its own simple name.
    m.messageArg("definitionBlockType", definitionBlock.getClass().getSimpleName());
    list.add(m);

  }

  public void blockSetVar_varName__isIllegal(BlockSetVarDot block, BlockDot refBlock) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockSetVar_varName__isIllegal";
    m.message = "Не определено название переменной в блоке с типом {refBlockType}";
    m.messageArg("ownerBlockId", block.id());
    // "blockId" here holds block.data.blockId, the referenced id. The block's own id goes under
    // "ownerBlockId", unlike the other block methods, where "blockId" is block.id().
    m.messageArg("blockId", block.data.blockId);
    m.messageArg("refBlockId", refBlock.id());
    m.messageArg("refBlockType", refBlock.getClass().getSimpleName());
    list.add(m);
  }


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

  public void exprField_exprId__isNull(ExprFieldDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_exprId__isNull";
    m.message = "Не указано исходное выражение";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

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

  public void exprField_expr_valueClassType__illegalValue(ExprFieldDot expr, ValueType type) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_expr_valueClassType__illegalValue";
    // The allowed types are joined into the text when the message is built, not added as a
    // placeholder. Only {type} is left for substitution.
    m.message = "Не верный тип исходного выражения {type}, а должен быть один из: " + Bo + ", " + Co;
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    // String concatenation turns a null type into "null" instead of throwing. By contrast, name()
    // in exprOp_illegalCompareTypes needs both types to be non-null.
    m.messageArg("type", "" + type);
    list.add(m);
  }

  public void exprField_fieldPointers_valueClassType__illegalValue(ExprFieldDot expr, ValueType type, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprField_fieldPointers_valueClassType__illegalValue";
    m.message = "Не верный тип исходного выражения {type}, в ссылке на поле под номером {number}: должен быть один из " + Bo + ", " + Co;
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    m.messageArg("type", "" + type);
    // The argument is one-based for the reader, so index 0 is shown as "1" and index 2 as "3". The
    // same shift is used by every fieldPointers method.
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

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

  public void exprField_fieldPointers_valueClassType_сoId__isNull(ExprFieldDot expr, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    // Must stay identical to the method name's spelling, including the U+0441 letter.
    m.messageCode = "exprField_fieldPointers_valueClassType_\u0441oId__isNull";
    m.message = "Не определен у типа исходного выражения, в ссылке на поле под номером {number} (CO)";
    m.messageArg("exprId", expr.id());
    m.messageArg("innerExprId", expr.data.exprId);
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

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


}
