/*
 * Represents one leaf value in a script expression tree: the current process, a reference to a
 * variable-defining block, or a typed constant. Work happens in two phases. prepareExprReferences
 * checks the ExprValue data against registries reached through top().srcTrans.input, reports
 * problems through top.diagnostic, and caches resolved pieces in fields (varBlock, dateValue,
 * bigDecimalValue, boiRefCode, objectResultClass). writeSrcCode later prints a Java expression
 * from those fields, so it relies on preparation having succeeded for this value. calcValueExtType
 * and appendMetaState work straight from data and do not need preparation.
 */
package kz.evvanix.script.writes.model.expr.flow;

import java.math.BigDecimal;
import java.util.Objects;

import kz.evvanix.mybpm_util.util.StrUtil;
import kz.evvanix.mybpm_util_light.logging.LOG;
import kz.evvanix.script.model.bo_code.BoDefinition;
import kz.evvanix.script.model.bo_code.BoFieldDefinition;
import kz.evvanix.script.model.bo_code.PrintFormDefinition;
import kz.evvanix.script.model.context.model.BoRefCode;
import kz.evvanix.script.model.context.model.BoiRefCode;
import kz.evvanix.script.model.context.model.GeoPoint;
import kz.evvanix.script.model.context.model.PrintFormRef;
import kz.evvanix.script.model.context.model.SingleSelectRefCode;
import kz.evvanix.script.model.context.object.ObjectRegistrar;
import kz.evvanix.script.model.expr.flow.ExprValue;
import kz.evvanix.script.model.expr.flow.act.ActIdUtil;
import kz.evvanix.script.model.expr.flow.act.IncorrectChar;
import kz.evvanix.script.model.expr.flow.value.ExprValueType;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.update.ScriptMetaState;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.operations.DateOperations;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.ScriptConstWorker;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class ExprValueDot extends ExprDot {
  /**
   * Returned by id(); also used as the key for this value's entry in metaState.exprValueDisplays.
   */
  public final String id;
  /**
   * Raw value description: exprValueType picks the kind of value, and for CONST the constType
   * string picks the constant branch in both phases.
   */
  public final ExprValue data;
  /**
   * Root script node; supplies findBlockById, diagnostic, srcTrans and moduleBoCode to every
   * branch.
   */
  public final ScriptDot top;

  @Override
  public String id() {
    return id;
  }

  /**
   * Set only by the JavaObjectFactories branch of preparation; writeSrcCode uses it as the cast
   * type of the created object.
   */
  private Class<?> objectResultClass;

  @Override
  public ScriptDot top() {
    return top;
  }

  private ExprValue data() {
    return data;
  }

  /**
   * Gives null when exprValueType is null or when a VAR_REF block is missing or is not a variable
   * definition; errors for those cases are reported in preparation, not here.
   */
  @Override
  public ValueExtType calcValueExtType() {
    if (data.exprValueType == null) return null;

    if (data.exprValueType == ExprValueType.THIS_PROCESS) {
      // THIS_PROCESS is typed as a reference to an instance of the module's business object, so a
      // missing module code fails at once.
      Objects.requireNonNull(top.moduleBoCode, "KC7wC21F31 :: top.moduleBoCode == null");
      return ValueExtType.boiRefCode(top.moduleBoCode);
    }

    if (data.exprValueType == ExprValueType.CONST) {
      ScriptConstWorker constWorker = top().srcTrans.input.constWorker;
      // A missing constWorker is only logged, and the type is left unknown instead of stopping
      // translation.
      if (constWorker == null) {
        console.error("kxP8Vb6UDR :: constWorker == null, ExprValueId=" + id);
        return null;
      }
      return constWorker.getExprValueExtType(data);
    }

    if (data.exprValueType == ExprValueType.VAR_REF) {
      return top()
        .findBlockById(data.varBlockId)
        .filter(BlockDot::isVarDefinitionBlock)
        .map(BlockDot::readVarValueExtType)
        .orElse(null);
    }

    // Any exprValueType without a branch above ends here with an exception.
    throw new RuntimeException("qaVt1w814Z :: It not impl yet: data.exprValueType=" + data.exprValueType +
      ", data.constType=" + data.constType);
  }

  /**
   * Used only for the constWorker == null case in calcValueExtType.
   */
  private final LOG console = LOG.byName("CONSOLE_ERROR");

  @Override
  public void appendMetaState(ScriptMetaState metaState) {
    super.appendMetaState(metaState);

    // Values without a display string, such as THIS_PROCESS, leave no entry in the map.
    String displayStr = extractDisplayStr();
    if (displayStr != null) {
      metaState.exprValueDisplays.put(id(), cut(displayStr));
    }
  }

  /**
   * Strings shorter than 100 chars stay as they are; a 150-char string becomes its first 100 chars
   * plus "…", 101 chars in all.
   */
  private static String cut(String displayStr) {
    final int N = 100;
    if (displayStr == null) return null;
    if (displayStr.length() < N) return displayStr;
    return displayStr.substring(0, N) + "…";
  }

  private String extractDisplayStr() {
    // Any exception, including a NullPointerException from a null constWorker, makes the display
    // null, so gathering metadata never fails because of one value.
    try {
      if (data.exprValueType == ExprValueType.CONST) {
        return top().srcTrans.input.constWorker.getExprValueDisplayStr(data);
      }
      if (data.exprValueType == ExprValueType.VAR_REF) {
        return top().findBlockById(data.varBlockId)
          .filter(BlockDot::isVarDefinitionBlock)
          .map(BlockDot::definedVarDisplayName)
          .orElse(null);
      }

      return null;

    } catch (Exception e) {
      return null;
    }
  }

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {

    // With no type there is nothing to resolve, and writeSrcCode must not be reached for this
    // value.
    if (data.exprValueType == null) {
      top.diagnostic.exprValue_exprValueType_isNull(this);
      return;
    }

    switch (data.exprValueType) {

      // Needs no references; the output reads the process from the script context argument.
      case THIS_PROCESS:
        return;

      case VAR_REF:
        prepareExprReferences_VAR_REF();
        return;

      case CONST:
        prepareExprReferences_CONST();
        return;

      default:
        top.diagnostic.exprValue_exprValueType_isNotYetImplements(this);
        return;

    }

  }

  /**
   * Set only when the referenced block exists and defines a variable; writeSrcCode_VAR_REF
   * dereferences it without a check.
   */
  private BlockDot varBlock;

  private void prepareExprReferences_VAR_REF() {
    // The local shadows the field, so the field is assigned only after both checks pass.
    BlockDot varBlock = top.findBlockById(data.varBlockId).orElse(null);
    if (varBlock == null) {
      top.diagnostic.exprValue_varBlockId_notFound(this);
      return;
    }
    if (!varBlock.isVarDefinitionBlock()) {
      top.diagnostic.exprValue_varBlockId_referencesNotToVarDefinitionBlock(this, varBlock);
      return;
    }
    this.varBlock = varBlock;
  }

  /**
   * Normalized constant text, with null meaning an empty input; writeSrcCode prints the literal
   * null for a null value.
   */
  private String dateValue;
  private String bigDecimalValue;

  private void prepareExprReferences_CONST() {

    final String constType = data.constType;

    if (constType == null) {
      top.diagnostic.exprValue_constBaseTypeIsNull(this);
      return;
    }

    // Text constants need no check; their value is written through txtConstRef.
    if (constType.equals(ValueExtType.text().baseType)) {
      return;
    }

    // A missing registrar is a setup error and throws, while an unknown descriptor is only
    // reported as a diagnostic.
    if (constType.equals("JavaObjectFactories")) {

      final ObjectRegistrar objectRegistrar = top().srcTrans.input.objectRegistrar;

      if (objectRegistrar == null) {
        throw new RuntimeException("QEFeFLg0UX :: objectRegistrar == null");
      }

      Class<?> resultClass = objectRegistrar.getResultClass(data.objectDescriptor).orElse(null);
      if (resultClass == null) {
        top.diagnostic.exprValue_descriptorNotFound(this, data.objectDescriptor);
        return;
      }

      objectResultClass = resultClass;
      return;
    }

    // Input is trimmed and blank becomes null. A non-null value must pass
    // DateOperations.fromClient; on failure dateValue stays unset.
    if (constType.equals(ValueExtType.date().baseType)) {
      String value = data.value;
      if (value != null) {
        value = value.trim();
        if (value.length() == 0) value = null;
      }
      if (value != null) {
        try {
          DateOperations.fromClient(value);
        } catch (RuntimeException err) {
          top.diagnostic.exprValue_value_isWrongFormatForDate(this, value);
          return;
        }
      }

      // The trimmed text is stored as written, because the generated code calls fromClient on it
      // again at runtime.
      dateValue = value;
      return;
    }

    // Blank input becomes null; other input is normalized before parsing. For example " 1 234,5 "
    // becomes "1234.5", and "1_000" becomes "1000".
    if (constType.equals(ValueExtType.number().baseType)) {
      String value = data.value;
      if (value != null) {
        value = value.trim();
        if (value.length() == 0) value = null;
      }
      if (value != null) {
        // Underscores and all whitespace are removed and every comma becomes a dot, so "1,234,5"
        // turns into "1.234.5", fails to parse, and is reported.
        value = value.trim().replaceAll("[_\\s]", "").replace(',', '.');
        try {
          new BigDecimal(value);
        } catch (NumberFormatException | NullPointerException err) {
          top.diagnostic.exprValue_value_isWrongForBigDecimal(this, value);
          return;
        }
      }
      bigDecimalValue = value;
      return;
    }

    // boCode is required and must pass the character check; boiId is optional but checked when
    // present. The result is cached for writeSrcCode.
    if (constType.equals(ValueExtType.boiRefCode().baseType)) {
      if (data.boCode == null || data.boCode.isEmpty()) {
        top.diagnostic.exprValue_boCode_isAbsent(this);
        return;
      }

      try {
        ActIdUtil.checkOnCorrectChars(data.boCode, "D59C4L7yqD");
      } catch (IncorrectChar ignore) {
        top.diagnostic.exprValue_boCode_containsIncorrectChars(this, data.boCode);
        return;
      }

      if (data.boiId != null) {
        try {
          ActIdUtil.checkOnCorrectChars(data.boiId, "E2N4G14ZDu");
        } catch (IncorrectChar ignore) {
          top.diagnostic.exprValue_boiId_containsIncorrectChars(this, data.boiId);
          return;
        }
      }

      // boiId may still be null here, giving a reference without an instance id.
      boiRefCode = BoiRefCode.of(data.boCode, data.boiId);
      return;
    }

    // Only the character check runs; whether the business object exists is not looked up.
    if (constType.equals(BoRefCode.class.getSimpleName())) {
      try {
        ActIdUtil.checkOnCorrectChars(data.boCode, "bQ6KbN08iW");
      } catch (IncorrectChar ignore) {
        top.diagnostic.exprValue_boCode_containsIncorrectChars(this, data.boCode);
        return;
      }
      return;
    }

    // Geo points and booleans are not validated; writeSrcCode prints latitude and longitude as
    // they are and turns "yes" into true.
    if (constType.equals(ValueExtType.geoPoint().baseType)) {
      return;
    }

    if (constType.equals(ValueExtType.bool().baseType)) {
      return;
    }

    // The enum class must resolve from enumBaseType. An empty enumValue is allowed and later
    // prints a typed null, but a non-empty one must name a constant of that class.
    if (constType.equals(Enum.class.getSimpleName())) {
      String enumBaseType = data.enumBaseType;

      Class<?> enumClass = this.enumClass.get();
      if (enumClass == null) {
        top.diagnostic.exprValue_noEnumClassForBaseType(this, enumBaseType);
        return;
      }

      if (!StrUtil.isEmptyOrNull(data.enumValue)) {
        if (enumConst.get() == null) {
          top.diagnostic.exprValue_noSuchValueInEnumClass(this, enumClass, data.enumValue);
          return;
        }
      }

      return;
    }

    // Requires a registrar, a business object with boCode and a field with fieldCode in it;
    // optionId is not checked here.
    if (constType.equals(SingleSelectRefCode.class.getSimpleName())) {

      {
        String boCode = data().boCode;

        Objects.requireNonNull(top().srcTrans.input.boCodeRegistrar, "m1giW269n8 :: top().srcTrans.input.boCodeRegistrar");
        BoDefinition bo = top().srcTrans.input.boCodeRegistrar.boByCode(boCode).orElse(null);

        if (bo == null) {
          top.diagnostic.exprValue_noBoWithCode(this, boCode);
          return;
        }

        String fieldCode = data().fieldCode;
        BoFieldDefinition field = bo.fieldByCode(fieldCode).orElse(null);

        if (field == null) {
          top.diagnostic.exprValue_noFieldInBo(this, boCode, fieldCode);
          return;
        }
      }
      return;
    }

    // Requires a registrar, the business object and a print form with printFormCode in it.
    if (constType.equals(PrintFormRef.class.getSimpleName())) {

      {
        String boCode = data().boCode;

        Objects.requireNonNull(top().srcTrans.input.boCodeRegistrar, "1sv90Sc1ju :: top().srcTrans.input.boCodeRegistrar");
        BoDefinition bo = top().srcTrans.input.boCodeRegistrar.boByCode(boCode).orElse(null);

        if (bo == null) {
          top.diagnostic.exprValue_noBoWithCode(this, boCode);
          return;
        }

        String printFormCode = data().printFormCode;
        PrintFormDefinition pfd = bo.printFormByCode(printFormCode).orElse(null);

        if (pfd == null) {
          top.diagnostic.exprValue_noPrintFormInBo(this, boCode, printFormCode);
        }
      }
      return;
    }

    // Any constType not matched above is reported, and writeSrcCode would throw for it.
    top.diagnostic.exprValue_constBaseTypeIsNotImpl(this);
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    LineRange lineRange = m.begin();
    try {

      // A null exprValueType throws NullPointerException in this switch; preparation reports that
      // case first.
      switch (data.exprValueType) {
        case THIS_PROCESS:
          writeSrcCode_THIS_PROCESS(m, prgContext);
          return;

        case VAR_REF:
          writeSrcCode_VAR_REF(m, prgContext);
          return;

        case CONST:
          writeSrcCode_CONST(m, prgContext);
          break;

        default:
          throw new RuntimeException("INyyJ35yD4 :: Cannot yet print src code for data.exprValueType = "
            + data.exprValueType);
      }
    } finally {
      lineRange.endOverDot(this);
    }
  }

  private void writeSrcCode_VAR_REF(TextGather m, PrgContext prgContext) {
    // Each branch prints a marker comment line and then the expression on the next line.
    m.tb(prgContext.tab).prn("//T10oJ80hN3 " + getClass().getSimpleName() + " VAR_REF");
    // Uses the block cached by prepareExprReferences_VAR_REF; readVarCode supplies the variable's
    // name in the generated code.
    m.tb(prgContext.tab).prn(varBlock.readVarCode());
  }

  private void writeSrcCode_THIS_PROCESS(TextGather m, PrgContext prgContext) {
    m.tb(prgContext.tab).prn("//TIjk4vd1th " + getClass().getSimpleName() + " THIS_PROCESS");
    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + ".thisProcess()");
  }

  private void writeSrcCode_CONST(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    // Preparation already reports a null constType, so reaching this line is treated as a logic
    // error.
    if (data.constType == null) throw new RuntimeException("ap1qzYm4s4 :: Logic error: это уже проверено и такого быть не должно");

    final String constType = data.constType;

    if (constType.equals(ValueExtType.text().baseType)) {
      m.tb(prgContext.tab).prn("//C9kRQuuSk5 " + getClass().getSimpleName() + " text");

      // The text is not inlined: it is stored in txtConstRef under "valueText", and the output
      // refers to it through the reference name that mainFile gives that holder.
      String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);

      final String refValue = srcTrans.txtConstRef.ref(refTxtConstRef, "valueText", data.value);

      m.tb(prgContext.tab).prn(refValue);
      return;
    }

    if (constType.equals(ValueExtType.date().baseType)) {
      if (dateValue == null) {
        m.tb(prgContext.tab).prn("//byl6yAg0u0 " + getClass().getSimpleName() + " date");
        m.tb(prgContext.tab).prn("null");
      } else {
        m.tb(prgContext.tab).prn("//F1qQN9NmqI " + getClass().getSimpleName() + " date");
        String refDateOperations = srcTrans.mainFile.ref(DateOperations.class);
        // The generated code parses the same date string at runtime with the same fromClient call
        // used to check it.
        m.tb(prgContext.tab).prn(refDateOperations + ".fromClient(\"" + dateValue + "\")");
      }
      return;
    }

    if (constType.equals("JavaObjectFactories")) {

      final String objectResultClassRef = srcTrans.mainFile.ref(objectResultClass);

      final String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);

      final String objectDescriptorRef = srcTrans.txtConstRef.ref(refTxtConstRef, "objectDescriptor", data.objectDescriptor);

      m.tb(prgContext.tab).prn("//g7ePKupV0f " + getClass().getSimpleName() + " JavaObjectFactories");
      // With a script context argument named ctx, this prints ((ResultClass)
      // ctx.objectFactory().create(descriptorRef, ctx)).
      m.tb(prgContext.tab).prn("(("
        + objectResultClassRef + ") "
        + prgContext.scriptContextArg + ".objectFactory().create("
        + objectDescriptorRef + ", "
        + prgContext.scriptContextArg + "))"
      );
      return;
    }

    // The normalized text is printed into a constructor call, e.g. new BigDecimal("1234.5").
    if (BigDecimal.class.getSimpleName().equals(constType)) {
      if (bigDecimalValue == null) {
        m.tb(prgContext.tab).prn("//sHW68CVcs0 " + getClass().getSimpleName()
          + " " + BigDecimal.class.getSimpleName());
        m.tb(prgContext.tab).prn("null");
      } else {
        final String bigDecimalRef = srcTrans.mainFile.ref(BigDecimal.class);
        m.tb(prgContext.tab).prn("//ETfFQu0Lvf " + getClass().getSimpleName()
          + " " + BigDecimal.class.getSimpleName());
        m.tb(prgContext.tab).prn("new " + bigDecimalRef + "(\"" + bigDecimalValue + "\")");
      }
      return;
    }

    if (constType.equals(ValueExtType.boiRefCode().baseType)) {

      final String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);

      // Reads the cached boiRefCode, so this needs the boiRefCode branch of preparation to have
      // succeeded.
      final String boCodeRef = srcTrans.txtConstRef.ref(refTxtConstRef, "boCode", boiRefCode.boCode);
      final String boiIdRef = srcTrans.txtConstRef.ref(refTxtConstRef, "boiId", boiRefCode.boiId);

      final String refBoiRefCode = srcTrans.mainFile.ref(BoiRefCode.class);

      m.tb(prgContext.tab).prn(refBoiRefCode + ".of(" + boCodeRef + ", " + boiIdRef + ") // w3WWSJg38f " +
          getClass().getSimpleName() + " " + BoiRefCode.class.getSimpleName()
      );
      return;
    }

    if (constType.equals(ValueExtType.geoPoint().baseType)) {
      final String refGeoPoint = srcTrans.mainFile.ref(GeoPoint.class);
      m.tb(prgContext.tab).prn("// q879Gl2Bma " + getClass().getSimpleName() + " " + GeoPoint.class.getSimpleName());
      // Latitude and longitude are concatenated from data as they are, with no formatting.
      m.tb(prgContext.tab).prn(refGeoPoint + ".of(" + data.latitude + ", " + data.longitude + ")");
      return;
    }

    if (constType.equals(ValueExtType.bool().baseType)) {
      m.tb(prgContext.tab).prn("// w438U9kQmI " + getClass().getSimpleName() + " " + Boolean.class.getSimpleName());
      // Only the exact string "yes" gives true; anything else, null included, gives false.
      m.tb(prgContext.tab).prn("yes".equals(data.value) ? "true" : "false");
      return;
    }

    if (constType.equals(Enum.class.getSimpleName())) {
      final Enum<?> enumConst = this.enumConst.get();

      final String refEnumClass = srcTrans.mainFile.ref(this.enumClass.get());

      // With no constant, a null cast to the enum class keeps the expression typed as that enum.
      if (enumConst == null) {
        m.tb(prgContext.tab).prn("((" + refEnumClass + ")null) // t1az59KLmc " + getClass().getSimpleName());
        return;
      }

      m.tb(prgContext.tab).prn("("
        + refEnumClass + "." + enumConst.name()
        + ") // Hc3v2BN25X " + getClass().getSimpleName());
      return;
    }

    if (constType.equals(SingleSelectRefCode.class.getSimpleName())) {
      String refSingleSelectRefCode = srcTrans.mainFile.ref(SingleSelectRefCode.class);

      String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);

      String boCodeRef = srcTrans.txtConstRef.ref(refTxtConstRef, "boCode", data().boCode);
      String fieldCodeRef = srcTrans.txtConstRef.ref(refTxtConstRef, "fieldCode", data().fieldCode);
      // optionId goes into the output without the existence check used for boCode and fieldCode.
      String optionIdRef = srcTrans.txtConstRef.ref(refTxtConstRef, "optionId", data().optionId);

      m.tb(prgContext.tab).prn("// ERg8q2S3mT " + getClass().getSimpleName());
      m.tb(prgContext.tab).prn("(" + refSingleSelectRefCode + ".of("
        + boCodeRef + ", "
        + fieldCodeRef + ", "
        + optionIdRef + "))"
      );
      return;
    }

    if (constType.equals(BoRefCode.class.getSimpleName())) {

      String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);

      String boCodeRef = srcTrans.txtConstRef.ref(refTxtConstRef, "boCode", data().boCode);

      String refBoRefCode = srcTrans.mainFile.ref(BoRefCode.class);

      m.tb(prgContext.tab).prn(refBoRefCode + ".of(" + boCodeRef + ") // 2w8kqi7YaY " +
        getClass().getSimpleName() + " " + BoRefCode.class.getSimpleName()
      );
      return;
    }

    if (constType.equals(PrintFormRef.class.getSimpleName())) {

      String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);

      String boCodeRef = srcTrans.txtConstRef.ref(refTxtConstRef, "boCode", data().boCode);
      String printFormCodeRef = srcTrans.txtConstRef.ref(refTxtConstRef, "printFormCode", data().printFormCode);

      String refPrintFormRef = srcTrans.mainFile.ref(PrintFormRef.class);

      m.tb(prgContext.tab).prn(refPrintFormRef + ".of(" + boCodeRef
        + ", " + printFormCodeRef + ") // tA7tMDsOOx " +
        getClass().getSimpleName() + " " + PrintFormRef.class.getSimpleName()
      );
      return;
    }

    // Mirrors the final diagnostic in preparation for unknown constant kinds.
    throw new RuntimeException("qo8068r1jr :: Not yet impl `" + constType + "`");
  }

  /**
   * Looks up the enum class by enumBaseType in actStorage; null when there is none. It is shared
   * by preparation and writing.
   */
  private final CalcOnce<Class<?>> enumClass = new CalcOnce<>(() -> top().srcTrans.input.actStorage.classByBaseType(data().enumBaseType).orElse(null));
  @SuppressWarnings({"unchecked", "rawtypes"})
  private final CalcOnce<Enum<?>> enumConst = new CalcOnce<>(() -> {
    String enumValue = data().enumValue;
    if (StrUtil.isEmptyOrNull(enumValue)) return null;
    try {
      return Enum.valueOf((Class) enumClass.get(), enumValue);
    } catch (IllegalArgumentException ignore) {
      return null;
    }
  });
  /**
   * Set by the boiRefCode branch of preparation and read only by the matching branch of
   * writeSrcCode.
   */
  private BoiRefCode boiRefCode;

  /**
   * Stores the three references as given; all checks happen later in prepareExprReferences.
   */
  public ExprValueDot(String id, ExprValue data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
