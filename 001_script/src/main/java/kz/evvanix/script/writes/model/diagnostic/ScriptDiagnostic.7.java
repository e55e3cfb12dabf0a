package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.definitions.object.ObjectMethodArgDefinition;
import kz.evvanix.script.writes.model.block.con1.BlockObjectDot;
import kz.evvanix.script.writes.model.expr.flow.ExprObjectDot;

import static kz.evvanix.script.model.translate.ScriptDiagnosticPlace.BLOCK;
import static kz.evvanix.script.model.translate.ScriptDiagnosticPlace.EXPR;
import static kz.evvanix.script.model.translate.ScriptDiagnosticType.ERROR;

/**
 * Adds diagnostic messages for object-dot expressions and object-dot blocks to the list.
 */
public class ScriptDiagnostic {

  /**
   * Messages collect in the order the methods are called. Nothing here removes duplicates, so
   * reporting the same problem twice adds two entries. The list is public and mutable, so callers
   * can read or clear it directly.
   */
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();


  /**
   * Every method in this class follows the same steps. It attaches the message to the expression
   * or block by its id, marks it as ERROR, sets messageCode to the method's own name, and appends
   * exactly one message.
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

  public void exprObjectDot_leftExprId__cycle(ExprObjectDot expr, String leftExprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_leftExprId__cycle";
    // This text is the same for every cycle diagnostic, so only messageCode and the arguments tell
    // the cases apart.
    m.message = "Повторное использование выражения";

    m.messageArg("expr", expr.id());
    m.messageArg("leftExprId", leftExprId);

    list.add(m);
  }

  public void exprObjectDot_objectId__isNull(ExprObjectDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_objectId__isNull";
    m.message = "Не определен ИД объекта";

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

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

  public void exprObjectDot_memberId__isNull(ExprObjectDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_memberId__isNull";
    m.message = "Не определен ИД метода/поля объекта";

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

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

  public void exprObjectDot_memberType__isNull(ExprObjectDot expr) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_memberType__isNull";
    m.message = "Не определен тип метод/поле";

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  public void exprObjectDot_memberType__isNotEqual
      (ExprObjectDot expr, ObjectMemberType memberType1, ObjectMemberType memberType2)
  {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_memberType__isNotEqual";
    m.message = "Типы метода/поля не равны";

    m.messageArg("exprId", expr.id());
    // name() is called on both member types, so both must be non-null or a NullPointerException is
    // thrown before anything is added to the list.
    m.messageArg("memberType1", memberType1.name());
    m.messageArg("memberType2", memberType2.name());

    list.add(m);
  }

  public void exprObjectDot_args_exprId__isNull(ExprObjectDot expr, ObjectMethodArgDefinition argDef) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_args_exprId__isNull";
    // The braces in the text refer to message argument keys. {argName} and {argNo} are filled from
    // the two arguments set below, so renaming a key means changing the text as well.
    m.message = "Не указано выражение в аргументе `{argName}` (номер {argNo})";

    m.messageArg("exprId", expr.id());

    // The argument number is shown 1-based while nativeIndex is 0-based, so nativeIndex 0 becomes
    // "1" and nativeIndex 2 becomes "3". The same conversion is used wherever argNo is set in this
    // class.
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));
    // String concatenation turns a null argument name into the text "null" instead of throwing, so
    // the message can still be built when the definition has no name.
    m.messageArg("argName", "" + argDef.name);

    list.add(m);
  }

  public void exprObjectDot_args_exprId__cycle(ExprObjectDot expr, String exprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_args_exprId__cycle";
    m.message = "Повторное использование выражения";

    // In this method and the two after it, the key "expr" holds the id of the object-dot
    // expression that reports the problem. "exprId" holds the id of the argument expression being
    // checked.
    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);

    list.add(m);
  }

  public void exprObjectDot_args_exprId__notFound(ExprObjectDot expr, String exprId, ObjectMethodArgDefinition argDef) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_args_exprId__notFound";
    // The text refers to {exprId} and {argNo}, and both are set below. The key "expr" is not used
    // in the text.
    m.message = "Не найдена выражение с идентификатором {exprId} в аргументе {argNo}";

    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);

    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));

    list.add(m);
  }

  public void exprObjectDot_args_expr__mustBeInstanceOfExprFieldDot(ExprObjectDot expr, String exprId, ObjectMethodArgDefinition argDef) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(EXPR, expr.id());
    m.type = ERROR;
    m.messageCode = "exprObjectDot_args_expr__mustBeInstanceOfExprFieldDot";
    // As above, the text shows only the argument expression id and the 1-based argument number.
    m.message = "Выражение с идентификатором {exprId} в аргументе {argNo} должен быть инстанции объекта ExprFieldDot";

    m.messageArg("expr", expr.id());
    m.messageArg("exprId", exprId);

    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));

    list.add(m);
  }


  /**
   * This is reported against the block, not the expression, so the message points at the block's
   * place id.
   */
  public void blockObjectDot_rightExpr__mustBeInstanceOfExprFieldDot(BlockObjectDot block, String exprId) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_rightExpr__mustBeInstanceOfExprFieldDot";
    // {exprId} is filled from the exprId argument set below.
    m.message = "Выражение с идентификатором {exprId} в поле должен быть инстанции объекта ExprFieldDot";

    // For block diagnostics the owner's id is stored under "block" in the cycle and type-check
    // methods, but under "blockId" in the isNull and notFound methods.
    m.messageArg("block", block.id());
    m.messageArg("exprId", exprId);

    list.add(m);
  }

  public void blockObjectDot_leftExprId__isNull(BlockObjectDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_leftExprId__isNull";
    m.message = "Не определено выражение слева";

    m.messageArg("blockId", block.id());

    list.add(m);
  }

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

  public void blockObjectDot_rightExprId__isNull(BlockObjectDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_rightExprId__isNull";
    m.message = "Не определено выражение справа";

    m.messageArg("blockId", block.id());

    list.add(m);
  }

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

  public void blockObjectDot_objectId__isNull(BlockObjectDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_objectId__isNull";
    m.message = "Не определен ИД объекта";

    m.messageArg("blockId", block.id());

    list.add(m);
  }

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

  public void blockObjectDot_memberId__isNull(BlockObjectDot block) {
    final ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(BLOCK, block.id());
    m.type = ERROR;
    m.messageCode = "blockObjectDot_memberId__isNull";
    m.message = "Не определен ИД метода/поля объекта";

    m.messageArg("blockId", block.id());

    list.add(m);
  }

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


}
