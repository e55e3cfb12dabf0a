package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.block.con1.BlockNewVarDot;
import kz.evvanix.script.writes.model.expr.flow.ExprActDot;
import kz.evvanix.script.writes.model.expr.flow.ExprOpDot;
import kz.evvanix.script.writes.model.expr.flow.ExprValueDot;

import static kz.evvanix.script.model.translate.ScriptDiagnosticType.ERROR;

/**
 * Collects diagnostics in call order. Each method builds one ERROR message, appends it to list and
 * never throws on null arguments, so one pass can report many problems. The message text uses
 * {name} placeholders, and every placeholder must have a messageArg with the same key or it stays
 * unfilled. Extra args such as exprId or blockId are not in the text. messageCode always equals
 * the method name, so keep the two in sync when renaming.
 */
public class ScriptDiagnostic {

  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  public void exprValue_noPrintFormInBo(ExprValueDot expr, String boCode, String printFormCode) {
    var m = new ScriptDiagnosticMessageDto();
    // Place kind and id must come from the same node: EXPR for expressions, BLOCK for blocks.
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

  public void blockNewVarDot_unknownBaseType(BlockNewVarDot block,
                                             ValueExtType valueExtType) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockNewVarDot_unknownBaseType";
    // The (1), (2) and (3) prefixes are the only thing that tells these three otherwise identical
    // texts apart for a reader.
    m.message = "(1) Неизвестен базовый тип `{baseType}` для расширенного типа " +
      "`{valueExtType}`";
    m.messageArg("blockId", block.id());
    // String concatenation turns a null valueExtType into the text "null", so the arg is never
    // null.
    m.messageArg("valueExtType", "" + valueExtType);
    // The ternary guards the field access on null and still fills {baseType} with readable text.
    m.messageArg("baseType", valueExtType == null ? "valueExtType==null" : valueExtType.baseType);
    list.add(m);
  }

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
   * Forward means the same name is declared later in the script. The backward variant below covers
   * a name declared earlier. Both can fire for one pair of declarations.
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

  public void exprOp__leftExprTypeIsNotDefined(ExprOpDot expr) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp__leftExprTypeIsNotDefined";
    // The text is about the unary NOT operation, so "left expression" here means its only operand.
    m.message = "Тип выражения для операции НЕ не определён";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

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
   * rightOpNumber tells apart the several right-hand operands of one operation. It is put into the
   * text as a string, for example 2 becomes "2".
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
   * Reported when both sides refer to business objects of the same base type but with different
   * codes. The left code has no position because there is only one left operand.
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
   * The text asks the user to compare the fields' values or metadata instead of the field
   * references themselves. The left side is identified only by its codes, the right side also by
   * its position.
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

  public void exprOp_noOperationsClassForBaseCompareType(ExprOpDot expr, ValueType baseCompareType) {
    var m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprOp_noOperationsClassForBaseCompareType";
    m.message = "Не могу найти операционный класс для базового типа `{baseCompareType}`";
    m.messageArg("exprId", expr.id());
    // A null type becomes an empty string, so the placeholder is filled with nothing rather than
    // "null". Otherwise the enum constant name is used.
    m.messageArg("baseCompareType", baseCompareType == null ? "" : baseCompareType.name());
    list.add(m);
  }

  /**
   * valueExprId is passed as an arg but is not in the text. It lets a consumer find the unreadable
   * expression inside the block.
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
