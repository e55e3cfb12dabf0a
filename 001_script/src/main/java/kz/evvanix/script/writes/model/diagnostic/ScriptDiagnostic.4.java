package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.writes.model.block.con1.BlockSetFieldDot;
import kz.evvanix.script.writes.model.block.con1.BlockSwitchExitDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFieldDot;

/**
 * Collects validation errors for script expressions and blocks. Each method appends one ERROR
 * message and returns, so the caller decides whether checking goes on after a problem is found.
 */
public class ScriptDiagnostic {

  /**
   * Messages stay in the order they were reported. Nothing here removes or merges entries, so
   * reporting the same problem twice gives two entries.
   */
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  public void exprField_fieldPointers__isEmpty(ExprFieldDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    // Only this method places its message on an EXPR with the expression id; every other method
    // here places it on a BLOCK with the block id.
    m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
    m.type = ScriptDiagnosticType.ERROR;
    // The message code repeats the method name and serves as the fixed key beside the readable
    // text, so keep the two in step when renaming.
    m.messageCode = "exprField_fieldPointers__isEmpty";
    m.message = "Не определены поля";
    m.messageArg("exprId", expr.id());
    list.add(m);
  }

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
   * Unlike the isNull case, the not-found and already-used messages also carry the id that was
   * set, so the reference that failed can be shown.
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
   * Reported when the left expression resolves but yields something other than an object; type and
   * isArray describe what it yields instead.
   */
  public void blockSetField_leftExprId__illegalType(BlockSetFieldDot block, ValueType type, boolean isArray) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExprId__illegalType";
    // Each {name} placeholder in the text needs a messageArg entry with the same key, so keep
    // placeholder names and argument keys identical when editing either.
    m.message = "Выражение для получение исходного объекта не возвращает объект, " +
      "а возвращает тип {type} (isArray:{isArray})";
    m.messageArg("blockId", block.id());
    m.messageArg("leftExprId", block.data.leftExprId);
    // String concatenation turns a null type into the text "null" rather than failing on the null.
    m.messageArg("type", "" + type);
    // The flag is passed as the words for yes and no, in the same language as the message text,
    // not as true or false.
    m.messageArg("isArray", isArray ? "да" : "нет");
    list.add(m);
  }

  public void blockSetField_rightExprId__isNull(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_rightExprId__isNull";
    m.message = "Не определено выражение для присвоения полю";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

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
   * index is the position of the field pointer within the block, counted from zero.
   */
  public void blockSetField_fieldPointers_fieldId__isNull(BlockSetFieldDot block, int index) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_fieldPointers_fieldId__isNull";
    m.message = "Не указано поле у ссылки на поле под номером {number}";
    m.messageArg("blockId", block.id());
    // index is zero-based, but the message shows a one-based number, so index 0 is reported as
    // field number 1.
    m.messageArg("number", "" + (index + 1));
    list.add(m);
  }

  public void blockSetField_leftExpr_valueTypeClass__isNull(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExpr_valueTypeClass__isNull";
    m.message = "Не удалось определить тип выражения, которое задаёт объект";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  public void blockSetField_leftExpr_native(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExpr_native";
    m.message = "Невозможно изменить системное поле";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

  public void blockSetField_leftExpr_valueType__tab(BlockSetFieldDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
    m.type = ScriptDiagnosticType.ERROR;
    m.messageCode = "blockSetField_leftExpr_valueType__tab";
    m.message = "Невозможно изменить поле Вкладка";
    m.messageArg("blockId", block.id());
    list.add(m);
  }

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
   * Reported when the left expression's type is known but is not a single object; an unknown type
   * is reported by the valueTypeClass isNull method instead.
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
   * The same single-object rule as for the left expression, applied to the field pointer at the
   * given index.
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
   * The code keeps the blockSwitch prefix although the block passed is a BlockSwitchExitDot; only
   * the block id is recorded.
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

}
