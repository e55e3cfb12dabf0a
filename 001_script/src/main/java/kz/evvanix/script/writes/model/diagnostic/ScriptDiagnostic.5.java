package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.definitions.func.FuncArgDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupDefinition;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.writes.model.block.con1.BlockForeachDot;
import kz.evvanix.script.writes.model.block.con1.BlockFuncDot;
import kz.evvanix.script.writes.model.expr.flow.ExprBoiFindDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFuncDot;
import kz.evvanix.script.writes.model.expr.flow.ExprNewBoiDot;

/**
 * Collects diagnostic messages found while checking a script.
 */
public class ScriptDiagnostic {

  /**
   * Every reporting method appends exactly one message here, in call order. Nothing is
   * deduplicated or removed, so reporting the same problem twice gives two entries. Every message
   * this class adds has type ERROR.
   */
  public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  /**
   * Each method follows one pattern: anchor the message to the offending block or expression, mark
   * it as an error, set a code and a message template, then add the arguments the template refers
   * to. The code always equals the method name.
   */
  public void blockForeach_elementVarName__isNull(BlockForeachDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      // Placeholders in braces inside the message must match the names given to messageArg below.
      // This message has none, so blockId is passed only as data.
      m.messageCode = "blockForeach_elementVarName__isNull";
      m.message = "Не указано имя переменной для элемента цикла";
    }

    m.messageArg("blockId", block.id());

    list.add(m);
  }

  /**
   * Reported when the loop's body block has already been used, because running it again from here
   * could loop forever.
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
    // bodyBlockId is taken from the block data and passed as an argument even though the message
    // text does not show it.
    m.messageArg("bodyBlockId", block.data.bodyBlockId);

    list.add(m);
  }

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

  public void blockForeach_srcExprId__notFound(BlockForeachDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockForeach_srcExprId__notFound";
      // The {srcExprId} placeholder is filled by the argument of the same name added below, so
      // renaming one means renaming the other.
      m.message = "Не найдено выражения цикла по идентификатору {srcExprId}";
    }

    m.messageArg("blockId", block.id());
    m.messageArg("srcExprId", block.data.srcExprId);

    list.add(m);
  }

  public void blockForeach_srcExpr__tab(BlockForeachDot block) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockForeach_srcExpr__tab";
      m.message = "Невозможно использовать поле Вкладка в цикле";
    }

    m.messageArg("blockId", block.id());
    // srcExprId is passed although this message text has no placeholder for it.
    m.messageArg("srcExprId", block.data.srcExprId);

    list.add(m);
  }

  /**
   * Reported when the loop's source expression has already been used elsewhere, for the same
   * endless-loop reason as a reused body block.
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
   * Reported when the filter's right-hand expression id points to an expression that has already
   * been used.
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
   * The parameter is named expr but holds a block, so the place is BLOCK. The argument key here is
   * exprId, not blockId, so consumers see a different key than in the other block methods.
   */
  public void blockFuncDot_groupId__isNull(BlockFuncDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_groupId__isNull";
      m.message = "Не определен ИД группы";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  public void blockFuncDot_funcId__isNull(BlockFuncDot expr) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, expr.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_funcId__isNull";
      m.message = "Не определен ИД функции";
    }

    m.messageArg("exprId", expr.id());

    list.add(m);
  }

  public void blockFuncDot_args_exprId__isNull(BlockFuncDot block, FuncArgDefinition argDef) {
    ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();

    m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());

    m.type = ScriptDiagnosticType.ERROR;

    {
      m.messageCode = "blockFuncDot_args_exprId__isNull";
      m.message = "Не указано выражение в аргументе {argNo}";
    }

    m.messageArg("blockId", block.id());
    // nativeIndex is zero-based while the message shows one-based numbers: nativeIndex 0 becomes
    // "1". The concatenation with "" turns the number into text.
    m.messageArg("argNo", "" + (argDef.nativeIndex + 1));

    list.add(m);
  }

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
   * group must not be null, because its name (not an id) fills the {group} placeholder.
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
   * Reported when the argument's expression exists but is not an ExprFieldDot, which this argument
   * requires.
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
   * Same check as blockFuncDot_groupId__isNull, but for a function used as an expression, so the
   * place is EXPR and the key is exprId.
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

}
