package kz.evvanix.script.writes.model.diagnostic;

import java.util.ArrayList;
import java.util.List;
import kz.evvanix.script.model.context.act.ActArgDynDef;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.block.con1.BlockAssignDot;
import kz.evvanix.script.writes.model.expr.flow.ExprActDot;
import kz.evvanix.script.writes.model.expr.flow.ExprValueDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActArgumentDef;

import lombok.NonNull;

import static kz.evvanix.script.model.translate.ScriptDiagnosticType.ERROR;

// Collects diagnostic messages in a shared list.
public class ScriptDiagnostic {

	/**
	 * Messages are appended in call order, and duplicates are kept. Each method below adds exactly
	 * one ERROR message whose messageCode equals the method name, so a code can be traced back to
	 * its method.
	 */
	public final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

	public void exprAct__dynamicArgExprIsAbsentButMandatory(ExprActDot expr, int argNumber,
																																							String actId, ActArgDynDef argDef) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprAct__dynamicArgExprIsAbsentButMandatory";
		// Names in braces match the keys given to messageArg. Extra arguments such as exprId and
		// argId travel with the message without appearing in its text.
		m.message     = "Выражение в аргументе № {argNumber} отсутствует, хотя является обязательным: actId={actId}";
		m.messageArg("exprId", expr.id());
		// The int is turned into text for the argument; argument number 2 becomes "2".
		m.messageArg("argNumber", "" + argNumber);
		m.messageArg("actId", actId);
		m.messageArg("argId", argDef.argId);
		list.add(m);
	}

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
	 * This is kept apart from exprAct__readWayIsAbsent below: each case has its own code and text.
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

	public void exprValue_varBlockId_referencesNotToVarDefinitionBlock(ExprValueDot expr, BlockDot varBlock) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_varBlockId_referencesNotToVarDefinitionBlock";
		// The two literals are joined into one message with a space between "но" and "это".
		m.message     = "Нужно чтобы ссылка была направлена на блок, который определяет переменную, но" +
										  " это не так: вот на какой блок ссылка: `{varBlockClass}`";
		m.messageArg("exprId", expr.id());
		// The simple class name tells the user what kind of block the reference points to instead
		// of a variable definition.
		m.messageArg("varBlockClass", varBlock.getClass().getSimpleName());
		list.add(m);
	}

	public void exprValue_value_isWrongFormatForDate(ExprValueDot expr, String value) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_value_isWrongFormatForDate";
		m.message     = "Не известная форма величины для даты и времени. Нужный формат: `{format}`," +
										  " неверная величина: `{value}`";
		m.messageArg("exprId", expr.id());
		m.messageArg("value", value);
		// This pattern is only shown to the user in the message text; nothing in this class parses
		// with it. It expects milliseconds and an ISO zone such as Z.
		m.messageArg("format", "yyyy-MM-dd'T'HH:mm:ss.SSSX");
		list.add(m);
	}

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

	public void blockAssign_rightExpr__valueExtType_undefined(BlockAssignDot block, String rightExprId) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		// Block diagnostics are placed on BLOCK with a blockId argument; every other method here
		// places on EXPR with an exprId argument.
		m.setPlaceId(ScriptDiagnosticPlace.BLOCK, block.id());
		m.type        = ERROR;
		m.messageCode = "blockAssign_rightExpr__valueExtType_undefined";
		m.message     = "У выражения справа не определён тип";
		m.messageArg("blockId", block.id());
		m.messageArg("rightExprId", rightExprId);
		list.add(m);
	}

	public void exprValue_noEnumClassForBaseType(ExprValueDot expr, String enumBaseType) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_noEnumClassForBaseType";
		m.message     = "Не найден Java-класс для перечисления `{enumBaseType}`";
		m.messageArg("exprId", expr.id());
		// Null is turned into an empty string so the argument always holds a value, even when the
		// enum base type is unknown.
		m.messageArg("enumBaseType", enumBaseType == null ? "" : enumBaseType);
		list.add(m);
	}

	public void exprValue_noSuchValueInEnumClass(ExprValueDot expr, Class<?> enumClass, String enumValue) {
		ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
		m.setPlaceId(ScriptDiagnosticPlace.EXPR, expr.id());
		m.type        = ERROR;
		m.messageCode = "exprValue_noSuchValueInEnumClass";
		m.message     = "Не найдено значение `{enumValue}` в перечислении `{enumClass}`. Полное имя класса" +
										  " перечисления `{enumClassFullName}`";
		m.messageArg("exprId", expr.id());
		// Both the simple and the full class name are passed, so enum classes with the same simple
		// name in different packages can be told apart.
		m.messageArg("enumClass", enumClass.getSimpleName());
		m.messageArg("enumClassFullName", enumClass.getName());
		// Null is replaced with an empty string, as with enumBaseType, so the filled message never
		// holds a null value.
		m.messageArg("enumValue", enumValue == null ? "" : enumValue);
		list.add(m);
	}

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
}
