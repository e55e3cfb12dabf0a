/*
 * Writes Java source for a script constant of a given ValueType. Preparation validates the
 * constant and stores what writing needs: for a Date it picks the pattern that fully parses the
 * trimmed text into dateFormat and dateValue, and for an EnumRef it resolves enumClass from the
 * enum definitions of the object context class, so it must run before writeSrcCode. Writing
 * switches on valueType, emitting a BigDecimal, a boolean literal, a text constant, a
 * SingleSelectRef, a DateOperations.parse call, a BoiRef.of call or an EnumOperations.textToEnum
 * call.
 */
package kz.evvanix.script.writes.model.expr.flow;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.SingleSelectRef;
import kz.evvanix.script.model.definitions.enums.EnumDefinition;
import kz.evvanix.script.model.definitions.enums.EnumsDefinition;
import kz.evvanix.script.model.definitions.enums.extractor.EnumsDefinitionExtractor;
import kz.evvanix.script.model.expr.flow.ExprConst;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.operations.DateOperations;
import kz.evvanix.script.operations.EnumOperations;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import lombok.SneakyThrows;

public class ExprConstDot extends ExprDot {

  public final String id;
  public final ExprConst data;
  public final ScriptDot top;

  /**
   * These three fields are filled only by prepareExprReferences and read by doWriteSrcCode.
   */
  private String dateValue = null;
  private String dateFormat = null;
  private Class<? extends Enum<?>> enumClass;

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  /**
   * SneakyThrows lets the checked ClassNotFoundException of Class.forName escape without a throws
   * clause.
   */
  @SneakyThrows
  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {
    if (data.valueType == null) {
      top.diagnostic.exprConst_valueType__isNull(this);
      return;
    }

    // With no date text nothing is checked, dateValue stays null and the constant is later written
    // as null.
    if (data.valueType == ValueType.Date && data.dateYMD_HMS != null) {
      defineDateFormat();
      if (dateFormat == null) {
        top.diagnostic.exprConst_dateYMD_HMS__illegalFormat(this);
        return;
      }
    }

    // Only EnumRef constants need the remaining checks.
    if (data.valueType != ValueType.EnumRef) return;

    if (data.enumNativeName == null) {
      top.diagnostic.exprConst_enumNativeName__isNull(this);
      return;
    }

    if (data.enumValueName == null) {
      top.diagnostic.exprConst_enumValueName__isNull(this);
      return;
    }

    // Definitions come from the object context class of the translation input and are looked up by
    // enumNativeName.
    EnumsDefinition enumsDefinition = EnumsDefinitionExtractor.loadEnumsDefinition(top()
      .srcTrans.input.objectContextClass);

    EnumDefinition enumDefinition = enumsDefinition.values.get(data.enumNativeName);

    // A missing definition or class name reports a diagnostic and leaves enumClass null.
    if (enumDefinition != null && enumDefinition.fullClassName != null) {
      //noinspection unchecked
      enumClass = (Class<? extends Enum<?>>) Class.forName(enumDefinition.fullClassName);
    } else top.diagnostic.exprConst__fullClassName__isNull(this);
  }

  /**
   * Text longer than 30 characters returns before any parse, leaving dateFormat null so the caller
   * reports an illegal format. Otherwise the trimmed text is tried against the patterns from most
   * to least detailed, and a pattern is taken only if parsing consumed every character. For a
   * 16-character date with hours and minutes, the first pattern fails for lack of seconds, the
   * second ends at index 16 and is chosen; the third would stop at index 10.
   */
  private void defineDateFormat() {
    if (data.dateYMD_HMS != null && data.dateYMD_HMS.length() > 30) return;
    dateValue = data.dateYMD_HMS == null ? null : data.dateYMD_HMS.trim();

    String[] formats = new String[]{
      "yyyy-MM-dd HH:mm:ss",
      "yyyy-MM-dd HH:mm",
      "yyyy-MM-dd",
    };

    for (String format : formats) {
      ParsePosition position = new ParsePosition(0);
      if (new SimpleDateFormat(format).parse(dateValue, position) != null
        && position.getIndex() == dateValue.length()) {
        dateFormat = format;
        return;
      }
    }
  }

  @Override
  protected ValueExtType calcValueExtType() {
    // Bo uses the instance bo id with false; types not listed here, such as Number and Text, map
    // to single(valueType).
    if (data.valueType == ValueType.SingleSelect) {
      return ValueExtType.singleSelect(data.boId, data.fieldId);
    }

    if (data.valueType == ValueType.Bo) {
      return ValueExtType.bo(data.instanceBoId, false);
    }

    if (data.valueType == ValueType.EnumRef) {
      return ValueExtType.enumRef(data.enumNativeName);
    }

    if (data.valueType == ValueType.Bool) {
      return ValueExtType.bool();
    }

    if (data.valueType == ValueType.Date) {
      return ValueExtType.date();
    }

    return ValueExtType.single(data.valueType);
  }

  @Override
  public void writeSrcCode(TextGather gather, PrgContext prgContext) {
    LineRange lineRange = gather.begin();
    doWriteSrcCode(gather, prgContext);
    lineRange.endOverDot(this);
  }

  private void doWriteSrcCode(TextGather gather, PrgContext prgContext) {
    ValueType valueType = data.valueType;
    // A marker comment naming the class and value type precedes the written value.
    gather.tb(prgContext.tab).prn("//Hjr1rPbZ71 " + getClass().getSimpleName() + " " + valueType);

    SrcTrans srcTrans = top().srcTrans;

    switch (valueType) {
      case Number: {
        String refBigDecimal = srcTrans.mainFile.ref(BigDecimal.class);
        // A null number is written as 0; the value goes in as a quoted string, so 12.5 becomes new
        // BigDecimal("12.5") under the referenced class name.
        gather.tb(prgContext.tab).prn("new " + refBigDecimal + "(\"" + (data.valueNumber == null ? 0 : data.valueNumber) + "\")");
        return;
      }
      case Bool: {
        // A null flag is written as false.
        gather.tb(prgContext.tab).prn(data.valueBool == null ? "false" : (data.valueBool ? "true" : "false"));
        return;
      }
      case Text: {
        String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
        // The text goes through txtConstRef under the valueText name rather than as a literal.
        String refValue = srcTrans.txtConstRef.ref(refTxtConstRef, "valueText", data.valueTxt);
        gather.tb(prgContext.tab).prn(refValue);
        return;
      }
      case SingleSelect: {

        String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
        String singleSelectRef = srcTrans.mainFile.ref(SingleSelectRef.class);

        // The bo, field and option ids each become txtConstRef constants passed to the
        // SingleSelectRef constructor.
        String refBoId = srcTrans.txtConstRef.ref(refTxtConstRef, "boId", data.boId);
        String refFieldId = srcTrans.txtConstRef.ref(refTxtConstRef, "boFieldId", data.fieldId);
        String refOptionId = srcTrans.txtConstRef.ref(refTxtConstRef, "boFieldOptionId", data.optionId);

        gather.tb(prgContext.tab).prn("new " + singleSelectRef + "(" + refBoId
          + ", " + refFieldId + ", " + refOptionId + ")");


        return;
      }
      case Date: {
        // dateValue is null when there was no date text, so a null is written; otherwise
        // dateFormat and dateValue are emitted in quotes for DateOperations.parse.
        if (dateValue == null) {
          gather.tb(prgContext.tab).prn("null");
        } else {
          String refDateOperations = srcTrans.mainFile.ref(DateOperations.class);
          gather.tb(prgContext.tab).prn(refDateOperations + ".parse(\"" + dateFormat + "\", \"" + dateValue + "\")");
        }
        return;
      }
      case Bo: {
        String refBoiRef = srcTrans.mainFile.ref(BoiRef.class);
        String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);

        // The instance bo and boi ids both become txtConstRef constants for BoiRef.of.
        String boId = srcTrans.txtConstRef.ref(refTxtConstRef, "boId", data.instanceBoId);
        String boiId = srcTrans.txtConstRef.ref(refTxtConstRef, "boiId", data.instanceBoiId);

        gather.tb(prgContext.tab).prn(refBoiRef + ".of(" + boId + ", " + boiId + ")");

        return;
      }

      case EnumRef: {
        // enumClass must have been resolved in preparation; the value name is passed as a constant
        // to textToEnum together with the enum's class literal.
        String refEnum = srcTrans.mainFile.ref(enumClass);
        String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);

        String enumValueName = srcTrans.txtConstRef.ref(refTxtConstRef, "enumValueName",
          data.enumValueName);

        String refEnumOperations = srcTrans.mainFile.ref(EnumOperations.class);

        gather.tb(prgContext.tab).prn(refEnumOperations + ".textToEnum(" + refEnum + ".class, "
          + enumValueName + ")");

        return;
      }

      // Any valueType without a case stops writing with an exception.
      default: {
        throw new RuntimeException("N6bRyeKVig :: Unknown valueType = " + valueType);
      }
    }
  }

  public ExprConstDot(String id, ExprConst data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

}
