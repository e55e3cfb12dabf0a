/*
 * Models one act applied to a left expression in a script tree, and emits the Java source that
 * reads or writes through that act. The act definition is looked up lazily in act storage by the
 * left expression's value type, the raw act id, the company and the test mode, and it turns out to
 * be either fixed or dynamic. prepareExprReferences must run before either write method, because
 * it sets leftExpr, fixDefinition or dynDefinition, and argList, which the emitters read without
 * null checks. Fixed definitions choose their code shape from readWay or writeWay: field access,
 * instance method, static method or bean method. Dynamic definitions always go through the script
 * context's dynamicActInvoker, with arguments passed as a key/value MapOperations.of call.
 * Problems are mostly reported through top.diagnostic rather than thrown, and the emitters print
 * nothing once any error is recorded.
 */
package kz.evvanix.script.writes.model.expr.flow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import kz.evvanix.mybpm_util_light.logging.LOG;
import kz.evvanix.script.act.RtpMethodCallErr;
import kz.evvanix.script.model.context.act.ActArgDynDef;
import kz.evvanix.script.model.context.act.ActDefinition;
import kz.evvanix.script.model.context.act.ActDynamicDefinition;
import kz.evvanix.script.model.context.act.ArgMeta;
import kz.evvanix.script.model.context.act.InputTypesValidator;
import kz.evvanix.script.model.expr.flow.ExprAct;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.translate.ActInputTypes;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.update.ScriptMetaState;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.operations.MapOperations;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActArgumentDef;
import kz.evvanix.script.writes.model.expr.flow.act.ActArgumentType;
import kz.evvanix.script.writes.model.expr.flow.act.ActFixDefinition;
import kz.evvanix.script.writes.model.expr.flow.act.ActInputTypesImpl;
import kz.evvanix.script.writes.model.expr.flow.act.ActParam;
import kz.evvanix.script.writes.model.util.ExprActInputTypeValidator;
import kz.evvanix.script.writes.model.util.TypePrinter;

public class ExprActDot extends ExprDot {
  /**
   * Node id; appendMetaState uses it as the key for the act's display names.
   */
  public final String id;
  /**
   * Parsed act node, giving leftExprId, the raw actId string and argExprIds (argument id to
   * expression id).
   */
  public final ExprAct data;
  /**
   * Script root, used for expression lookup, diagnostics and srcTrans, which gives the output file
   * and the act storage.
   */
  public final ScriptDot top;

  /**
   * Receives errors thrown by a fixed definition's resultValueTypeFun while the result type is
   * being computed.
   */
  private final LOG console = LOG.byName("CONSOLE_ERROR");

  /**
   * Resolves data.leftExprId in the script and takes that expression's value type; yields null
   * when the id is null or not found, and the definition lookup below then gets a null type.
   */
  private final CalcOnce<ValueExtType> leftExprType = new CalcOnce<>(
    () -> top().findExprById(data().leftExprId).map(ExprDot::valueExtType).orElse(null)
  );

  public ValueExtType leftExprType() {
    return leftExprType.get();
  }

  /**
   * Depends on leftExprType(), so the same act id can resolve to different definitions for
   * different left types; a storage miss is kept as null and exposed as an empty Optional by
   * definition().
   */
  private final CalcOnce<ActDefinition> definition = new CalcOnce<>(() -> {
    var input = top().srcTrans.input;
    return input.actStorage.get(leftExprType(), data().actId, input.companyId, input.testMode).orElse(null);
  });

  public Optional<ActDefinition> definition() {
    return Optional.ofNullable(definition.get());
  }

  /**
   * Set only by prepareExprReferences once the left id has passed its checks; any earlier
   * diagnostic return leaves it null.
   */
  public ExprDot leftExpr;
  /**
   * The two definition fields are set from the definition's runtime class; read and write dispatch
   * test fixDefinition first.
   */
  public ActFixDefinition fixDefinition;
  public ActDynamicDefinition dynDefinition;

  /**
   * Built by prepareExprReferences in definition order, holding only the arguments that produced
   * an entry; skipped arguments leave no slot, so list position can differ from argNumber.
   */
  public List<Arg> argList;

  /**
   * Reads fixDefinition and dynDefinition, so it is only meaningful after prepareExprReferences
   * has set one of them.
   */
  private final CalcOnce<Map<String, ArgMeta>> argTypes = new CalcOnce<>(this::calcArgTypes);

  public ExprAct data() {
    return data;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  @Override
  public boolean isWriteCode() {
    return true;
  }

  /**
   * Result type of the whole act expression; null when no definition resolves.
   */
  @Override
  public ValueExtType calcValueExtType() {
    return definition().map(this::extractResultValueExtType).orElse(null);
  }

  /**
   * A fixed definition with resultValueTypeFun computes its type from the actual argument types at
   * this call site; every other definition uses its declared resultValueType().
   */
  private ValueExtType extractResultValueExtType(ActDefinition definition) {

    if (definition instanceof ActFixDefinition def) {
      var fun = def.resultValueTypeFun;
      if (fun != null) {
        return extractResultValueTypeFromFun(def, fun);
      }
    }

    return definition.resultValueType();
  }

  /**
   * Collects argId to value type for EXPRESSION arguments only, and silently skips those with no
   * argId, no bound expression id or no resolvable expression. Example: arguments a (EXPRESSION
   * bound to an expression of type T) and b (SCRIPT_CONTEXT) give {a: T}. The left type becomes
   * selfType. An RtpMethodCallErr is logged and turned into null, that is, an unknown result type.
   */
  private ValueExtType extractResultValueTypeFromFun(ActFixDefinition def,
                                                     Function<ActInputTypes, ValueExtType> fun) {
    var argTypes = new HashMap<String, ValueExtType>();

    for (var argument : Optional.ofNullable(def.arguments).orElseGet(List::of)) {
      if (argument.type != ActArgumentType.EXPRESSION) {
        continue;
      }

      var argId = argument.argId;
      if (argId == null) {
        continue;
      }

      var argExprId = getArgExprId(argId);
      if (argExprId == null) {
        continue;
      }

      var argExpr = top().findExprById(argExprId).orElse(null);
      if (argExpr == null) {
        continue;
      }

      argTypes.put(argId, argExpr.valueExtType());
    }

    var actCompileContext = ActInputTypesImpl.builder().argTypes(argTypes).selfType(leftExprType()).build();

    try {
      return fun.apply(actCompileContext);
    } catch (RtpMethodCallErr err) {
      console.errorOnly("4jSY1plLs9", err);
      return null;
    }

  }

  /**
   * Null when the node has no argExprIds map at all or the argument id is not bound.
   */
  private String getArgExprId(String argId) {
    var argExprIds = data.argExprIds;
    return argExprIds == null ? null : argExprIds.get(argId);
  }

  /**
   * Strict parse used by the dynamic paths. prepareExprReferences only reports a bad format and
   * carries on, so a bad id on a dynamic act surfaces here as a RuntimeException.
   */
  private ActId actId() {
    return ActId.parse(data().actId).orElseThrow(
      () -> new RuntimeException("78an7wYh7q :: Не корректный формат идентификатора акта = `" + data().actId + "`")
    );
  }

  /**
   * Checks run in a fixed order, and each diagnostic return skips everything after it. For
   * example, a missing left id leaves leftExpr and argList null, and writing such a node would
   * then fail.
   */
  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {
    if (data.actId == null) {
      top.diagnostic.exprAct__noActId(this);
      return;
    }

    {
      // A bad format is only reported; the definition lookup below still uses the raw string.
      ActId actId = ActId.parse(data().actId).orElse(null);
      if (actId == null) {
        top.diagnostic.exprAct__illegalActIdFormat(this);
        // continue
      }
    }

    {
      // No definition stops preparation. A result type with a null baseType is rejected for both
      // kinds. A definition class that is neither kind is thrown, not diagnosed.
      ActDefinition definition = this.definition().orElse(null);
      if (definition == null) {
        top.diagnostic.exprAct__noDefinitionForActId(this);
        return;
      }
      boolean definitionDefined = false;
      if (definition instanceof ActFixDefinition) {
        ActFixDefinition staticDefinition = (ActFixDefinition) definition;// cast 857N9kkZ89
        this.fixDefinition = staticDefinition;
        if (staticDefinition.resultValueType != null && staticDefinition.resultValueType.baseType == null) {
          top.diagnostic.exprAct__staticDefinition_noBaseTypeInReturnType(this);
          return;
        }
        definitionDefined = true;
      }
      if (definition instanceof ActDynamicDefinition) {
        ActDynamicDefinition dynamicDefinition = (ActDynamicDefinition) definition;// cast ZiYx83QD17
        this.dynDefinition = dynamicDefinition;
        if (dynamicDefinition.resultValueType != null && dynamicDefinition.resultValueType.baseType == null) {
          top.diagnostic.exprAct__dynamicDefinition_noBaseTypeInReturnType(this);
          return;
        }
        definitionDefined = true;
      }
      if (!definitionDefined) {
        throw new RuntimeException("82ZVf1vJ56 :: Не известный класс определителя акта: " + definition.getClass().getSimpleName());
      }
    }

    if (data.leftExprId == null) {
      top.diagnostic.exprAct_leftExprId_isNull(this);
      return;
    }

    // An expression id already in preparedIds.expressionIds is reported as already used instead of
    // being prepared again as this act's left side.
    if (preparedIds.expressionIds.contains(data.leftExprId)) {
      top.diagnostic.exprAct_leftExprId_alreadyUsed(this);
      return;
    }

    {
      ExprDot leftExpr = top.findExprById(data.leftExprId).orElse(null);
      if (leftExpr == null) {
        top.diagnostic.exprAct_leftExprId_notFound(this);
        return;
      }

      this.leftExpr = leftExpr;
      // The left expression is prepared before any argument expression.
      this.leftExpr.prepareReferences(preparedIds, prgContext);
    }

    // argNumber counts every fixed argument from 1; exprNumber counts only EXPRESSION arguments,
    // and SCRIPT_CONTEXT gets the count of expressions before it. Example: [SCRIPT_CONTEXT,
    // EXPRESSION, ACT_PARAM, EXPRESSION] gives the context (0,1), the first expression (1,2) and
    // the second expression (2,4).
    if (fixDefinition != null) {
      argList = new ArrayList<>();

      int exprNumber = 0;
      int argNumber = 0;
      final List<ActArgumentDef> arguments = fixDefinition.arguments;
      if (arguments != null) {
        for (final ActArgumentDef arg : arguments) {
          argNumber++;
          switch (arg.type) {
            case SCRIPT_CONTEXT: {
              argList.add(new StaticArgRefToScriptContext(exprNumber, argNumber));
              break;
            }
            case ACT_PARAM: {
              Objects.requireNonNull(arg.actParam, "96f41oJV8d :: arg.actParam");
              argList.add(new StaticArgFromActParam(arg.actParam));
              break;
            }
            case EXPRESSION: {
              exprNumber++;

              String argExprId = getArgExprId(arg.argId);
              final ExprDot argExpr = top.findExprById(argExprId).orElse(null);

              if (argExpr == null) {
                // A missing mandatory expression adds no entry, so the emitted call has one
                // argument fewer. A missing optional expression gets a null placeholder, which
                // keeps later arguments in their positions.
                if (arg.mandatoryValue) {
                  top.diagnostic.exprAct__staticArgExprIsAbsentButMandatory(this, arg, exprNumber);
                  break;
                }
                argList.add(new StaticArgExprNull(exprNumber, argNumber));
                break;
              }

              // Reuse of an already prepared expression is reported, and this argument gets no
              // entry.
              if (preparedIds.expressionIds.contains(argExprId)) {
                top.diagnostic.exprAct__argExprIdIsAlreadyUsed(this, arg, exprNumber, argExprId);
                break;
              }

              argExpr.prepareReferences(preparedIds, prgContext);

              argList.add(new StaticArgExpr(argExpr, exprNumber, argNumber));
              break;
            }
            default: {
              throw new RuntimeException("2Iy8z7oWGE :: Unknown arg type = " + arg.type);
            }
          }
        }
      }
    }

    // Dynamic arguments are all expressions keyed by argId. An absent one is skipped, with a
    // diagnostic only if it is mandatory, because the invoker receives a map, not a positional
    // list.
    if (dynDefinition != null) {

      argList = new ArrayList<>();

      final List<ActArgDynDef> arguments = dynDefinition.arguments;
      if (arguments != null) {

        int argNumber = 0;

        for (final ActArgDynDef arg : arguments) {

          argNumber++;

          String argExprId = getArgExprId(arg.argId);
          final ExprDot argExpr = top.findExprById(argExprId).orElse(null);

          if (argExpr == null) {
            if (arg.mandatoryValue) {
              top.diagnostic.exprAct__dynamicArgExprIsAbsentButMandatory(this, argNumber, data.actId, arg);
            }
            continue;
          }

          argExpr.prepareReferences(preparedIds, prgContext);

          // Prints the argument id through the text constant holder, then the expression, giving
          // one key/value pair inside the MapOperations.of call.
          argList.add(new Arg() {
            @Override
            public void writeSrcCode(TextGather m, PrgContext prgContext) {
              var srcTrans = top().srcTrans;

              var refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
              var actArgIdRef = srcTrans.txtConstRef.ref(refTxtConstRef, "actArgId", arg.argId);

              m.tb(prgContext.tab).prn(actArgIdRef + ", //X48Z68lqqG");
              argExpr.writeSrcCode(m, prgContext);
            }
          });

        }
      }
    }

  }

  public Map<String, ArgMeta> argTypes() {
    return argTypes.get();
  }

  /**
   * Fixed branch: only EXPRESSION arguments, numbered by the definition's own arg.number. Dynamic
   * branch: every argument, numbered 1, 2, … in list order, even when its expression is absent
   * (type null). Map.copyOf rejects null keys, so argument ids must be non-null; for a duplicate
   * id the later entry wins. With neither definition, the map is empty.
   */
  private Map<String, ArgMeta> calcArgTypes() {
    if (fixDefinition != null && fixDefinition.arguments != null) {

      Map<String, ArgMeta> ret = new HashMap<>();

      for (final ActArgumentDef arg : fixDefinition.arguments) {

        if (arg.type == ActArgumentType.EXPRESSION) {

          var argId = arg.argId;
          var argExprId = getArgExprId(argId);
          var valueExtType = top().findExprById(argExprId).map(ExprDot::valueExtType).orElse(null);

          ret.put(argId, new ArgMeta() {
            public ValueExtType type() {
              return valueExtType;
            }

            public int number() {
              return arg.number;
            }
          });

        }

      }

      return Map.copyOf(ret);
    }

    if (dynDefinition != null && dynDefinition.arguments != null) {

      Map<String, ArgMeta> ret = new HashMap<>();

      int number = 1;
      for (final ActArgDynDef arg : dynDefinition.arguments) {

        var argId = arg.argId;
        var argExprId = getArgExprId(argId);
        var valueExtType = top().findExprById(argExprId).map(ExprDot::valueExtType).orElse(null);
        var argNumber = number++;

        ret.put(argId, new ArgMeta() {
          public ValueExtType type() {
            return valueExtType;
          }

          public int number() {
            return argNumber;
          }
        });

      }

      return Map.copyOf(ret);
    }

    return Map.of();
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    // Brackets the emitted lines with begin and endOverDot so that the text range is tied to this
    // node.
    LineRange lineRange = m.begin();
    doWriteSrcCode(m, prgContext);
    lineRange.endOverDot(this);
  }

  /**
   * Assignment form, with rightExpr as the value to store; rightExpr may be null. The type
   * validator gets the write flag and the right value's type. hasAnyError checks the whole
   * script's diagnostics, so an earlier error anywhere also suppresses this output.
   */
  @Override
  public void writeLetSrcCode(ExprDot rightExpr, TextGather m, PrgContext prgContext) {
    if (fixDefinition != null) {

      if (fixDefinition.inputTypeValidator != null) {
        var rightExprType = rightExpr == null ? null : rightExpr.valueExtType();
        fixDefinition.inputTypeValidator.accept(new ExprActInputTypeValidator(top(), this, true, rightExprType));

        if (top.diagnostic.hasAnyError()) {
          return;
        }
      }

      writeLetSrcCode_fix(rightExpr, m, prgContext);
      return;
    }

    if (dynDefinition != null) {

      // Dynamic acts are always validated through act storage; for fixed acts, validation happens
      // only when the definition carries a validator.
      final InputTypesValidator typeValidator
        = new ExprActInputTypeValidator(top(), this, true, rightExpr == null ? null : rightExpr.valueExtType());
      var input = top().srcTrans.input;
      top.srcTrans.input.actStorage.validateDynAct(actId(), typeValidator, input.companyId, input.testMode);

      if (top.diagnostic.hasAnyError()) {
        return;
      }

      writeLetSrcCode_dynamic(rightExpr, m, prgContext);
      return;
    }

    throw new RuntimeException("dCSs6VySBT :: No any definition exists");
  }

  /**
   * Read dispatch; throws only when prepareExprReferences never set a definition.
   */
  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    if (fixDefinition != null) {
      doWriteSrcCode_fix(m, prgContext);
      return;
    }
    if (dynDefinition != null) {
      doWriteSrcCode_dynamic(m, prgContext);
      return;
    }
    throw new RuntimeException("l8J85sn8Vz :: Не установлен определитель акта");
  }

  /**
   * Emits readAct(left, actIdConst, MapOperations.of(k1, v1, k2, v2, …), scriptContext). Example:
   * dynamic arguments x and y give a map call with four items, one key/value pair per argument.
   */
  private void doWriteSrcCode_dynamic(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    if (dynDefinition.cancelRead) {
      top.diagnostic.exprAct__readIsCancelled(this, data.actId, dynDefinition.displayName);
      return;
    }

    // Read validation passes false and no right type, which marks a read rather than a write.
    final InputTypesValidator typeValidator = new ExprActInputTypeValidator(top(), this, false, null);
    var input = top().srcTrans.input;
    top.srcTrans.input.actStorage.validateDynAct(actId(), typeValidator, input.companyId, input.testMode);

    if (top.diagnostic.hasAnyError()) {
      return;
    }

    var typePrinter = new TypePrinter(m, prgContext, top());

    m.tb(prgContext.tab).prn("// lvP91EzBYp dynamic act");
    //noinspection resource
    try (var endTypePrint = typePrinter.convert(dynDefinition.resultValueType())) {
      if (endTypePrint == null) {
        top().diagnostic.exprActDot_unknownBaseTypeOfResultOfDynamicAct(
          this, data.actId, dynDefinition.resultValueType()
        );
        return;
      }

      m.tb(prgContext.tab).prn(prgContext.scriptContextArg + ".dynamicActInvoker().readAct(");
      // Each tab++ has a matching tab-- with no return in between, so indentation is back at the
      // entry level afterwards.
      prgContext.tab++;
      {
        var refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
        var refActId = srcTrans.txtConstRef.ref(refTxtConstRef, "actId", data.actId);

        leftExpr.writeSrcCode(m, prgContext);
        m.tb(prgContext.tab).prn(",");
        {
          m.tb(prgContext.tab).prn(refActId);
        }
        m.tb(prgContext.tab).prn(",");
        {
          String mapRef = srcTrans.mainFile.ref(MapOperations.class);
          m.tb(prgContext.tab).prn(mapRef + ".of( // r7PpgErz8w");
          prgContext.tab++;
          {
            boolean first = true;
            for (Arg arg : argList) {
              if (first) {
                first = false;
              } else {
                m.tb(prgContext.tab).prn(",");
              }
              arg.writeSrcCode(m, prgContext);
            }
          }
          prgContext.tab--;
          m.tb(prgContext.tab).prn(")"); // AiQ4HgAG84
        }
        m.tb(prgContext.tab).prn(",");
        {
          m.tb(prgContext.tab).prn(prgContext.scriptContextArg);
        }
      }
      prgContext.tab--;
      m.tb(prgContext.tab).prn(")"); // DnX8C5KB9s
    }
  }

  /**
   * A null readWay and NONE are reported separately. Any readWay constant without a case reaches
   * the exception after the switch.
   */
  private void doWriteSrcCode_fix(TextGather m, PrgContext prgContext) {
    if (fixDefinition.readWay == null) {
      top.diagnostic.exprAct__readWay_isNull(this, fixDefinition.id);
      return;
    }

    if (fixDefinition.inputTypeValidator != null) {
      fixDefinition.inputTypeValidator.accept(new ExprActInputTypeValidator(top(), this, false, null));
      if (top.diagnostic.hasAnyError()) {
        return;
      }
    }

    switch (fixDefinition.readWay) {

      case JAVA_FIELD: {
        doWriteSrcCode_JAVA_FIELD(m, prgContext);
        return;
      }

      case NONE: {
        top.diagnostic.exprAct__readWayIsAbsent(this, fixDefinition.id);
        return;
      }

      case METHOD: {
        doWriteSrcCode_METHOD(m, prgContext);
        return;
      }

      case STATIC_METHOD: {
        doWriteSrcCode_STATIC_METHOD(m, prgContext);
        return;
      }

      case BEAN_METHOD: {
        doWriteSrcCode_BEAN_METHOD(m, prgContext);
        return;
      }

    }

    throw new RuntimeException("3P9DI305no :: Not yet impl definition.readWay=" + fixDefinition.readWay);
  }

  /**
   * Same layout as readAct, plus a fifth value argument and a trailing semicolon, since a write is
   * emitted as a statement. The value slot is literal null when there is no right expression, no
   * result type, or cancelWrite is set.
   */
  private void writeLetSrcCode_dynamic(ExprDot rightExpr, TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    m.tb(prgContext.tab).prn("// PLunG52g9w dynamic act");
    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + ".dynamicActInvoker().writeAct(");
    prgContext.tab++;
    {
      var refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
      var refActId = srcTrans.txtConstRef.ref(refTxtConstRef, "actId", data.actId);

      leftExpr.writeSrcCode(m, prgContext);
      m.tb(prgContext.tab).prn(", ");
      {
        m.tb(prgContext.tab).prn(refActId);
      }
      m.tb(prgContext.tab).prn(", ");
      {
        String mapRef = srcTrans.mainFile.ref(MapOperations.class);
        m.tb(prgContext.tab).prn(mapRef + ".of( // Mjh2sy1295");
        prgContext.tab++;
        {
          boolean first = true;
          for (Arg arg : argList) {
            if (first) {
              first = false;
            } else {
              m.tb(prgContext.tab).prn(",");
            }
            arg.writeSrcCode(m, prgContext);
          }
        }
        prgContext.tab--;
        m.tb(prgContext.tab).prn(")"); // qIkdOBFYQn
      }
      m.tb(prgContext.tab).prn(", ");
      {
        m.tb(prgContext.tab).prn(prgContext.scriptContextArg);
      }
      m.tb(prgContext.tab).prn(", ");
      {
        if (rightExpr == null || dynDefinition.resultValueType == null || dynDefinition.cancelWrite) {
          m.tb(prgContext.tab).prn("null // 9m68n17vQ3");
        } else {
          m.tb(prgContext.tab).prn("// N6L7f94UoZ");
          rightExpr.writeSrcCode(m, prgContext);
        }
      }
    }
    prgContext.tab--;
    m.tb(prgContext.tab).prn(");"); // vFBBQu3f39
  }

  /**
   * Mirrors the read dispatch for writeWay; a null writeWay and NONE produce different
   * diagnostics.
   */
  private void writeLetSrcCode_fix(ExprDot rightExpr, TextGather m, PrgContext prgContext) {
    if (fixDefinition.writeWay == null) {
      top.diagnostic.exprAct__writeWay_isNull(this, fixDefinition.id);
      return;
    }

    switch (fixDefinition.writeWay) {

      case JAVA_FIELD: {
        writeLetSrcCode_JAVA_FIELD(rightExpr, m, prgContext);
        return;
      }

      case METHOD: {
        writeLetSrcCode_METHOD(rightExpr, m, prgContext);
        return;
      }

      case STATIC_METHOD: {
        writeLetSrcCode_STATIC_METHOD(rightExpr, m, prgContext);
        return;
      }

      case BEAN_METHOD: {
        writeLetSrcCode_BEAN_METHOD(rightExpr, m, prgContext);
        return;
      }

      case NONE: {
        top.diagnostic.exprAct__writeWayIsAbsent(this, fixDefinition.id);
        return;
      }

    }

    throw new RuntimeException("iWouWg1xbA :: Not yet impl definition.writeWay=" + fixDefinition.writeWay);
  }

  /**
   * Emits Class.readMethod(left, arg1, arg2, …): the left value is passed as the first parameter,
   * and each argument is preceded by a comma line.
   */
  private void doWriteSrcCode_STATIC_METHOD(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    String staticRef = srcTrans.mainFile.ref(fixDefinition.readMethodClass);

    m.tb(prgContext.tab).prn("//2Sy1r938AO " + this.getClass().getSimpleName() + " STATIC METHOD : actId=" + fixDefinition.id);
    m.tb(prgContext.tab).prn(staticRef + "." + fixDefinition.readMethodName + "(");
    prgContext.tab++;
    {

      leftExpr.writeSrcCode(m, prgContext);

    }
    prgContext.tab--;

    for (Arg arg : argList) {

      m.tb(prgContext.tab).prn(", //R2Id4B5f5s");
      prgContext.tab++;
      {
        arg.writeSrcCode(m, prgContext);
      }
      prgContext.tab--;

    }

    m.tb(prgContext.tab).prn(") //61710UFJIa");


  }

  /**
   * The target is looked up at run time through scriptContext.beanSupplier().getBean(Class,
   * beanIdConst), and the left value is again the first parameter.
   */
  private void doWriteSrcCode_BEAN_METHOD(TextGather m, PrgContext prgContext) {

    var srcTrans = top().srcTrans;

    String classRef = srcTrans.mainFile.ref(fixDefinition.readMethodClass);

    var refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    var beanId = srcTrans.txtConstRef.ref(refTxtConstRef, "readBeanId", fixDefinition.readBeanId);


    String typeConv = "";

    // When the result type depends on call-site arguments, a cast to the computed type is put
    // before the call. An unresolvable type reference is reported, and nothing is emitted.
    if (fixDefinition.resultValueTypeFun != null) {

      var typePrinter = new TypePrinter(m, prgContext, top());
      var typeRef = typePrinter.typeRef(valueExtType());

      if (typeRef == null) {
        top().diagnostic.exprActDot_unknownBaseType(this, valueExtType());
        return;
      }

      typeConv = "(" + typeRef + ")";

    }

    m.tb(prgContext.tab).prn("//Kz6F1r65E0 " + this.getClass().getSimpleName() + " BEAN METHOD : actId=" + fixDefinition.id);
    m.tb(prgContext.tab).prn(
      typeConv
        + prgContext.scriptContextArg + ".beanSupplier().getBean(" + classRef + ".class, " + beanId + ")."
        + fixDefinition.readMethodName + "("
    );
    prgContext.tab++;
    {

      leftExpr.writeSrcCode(m, prgContext);

    }
    prgContext.tab--;

    for (Arg arg : argList) {

      m.tb(prgContext.tab).prn(", //u9gZ1FZLdc");
      prgContext.tab++;
      {
        arg.writeSrcCode(m, prgContext);
      }
      prgContext.tab--;

    }

    m.tb(prgContext.tab).prn(") //S5tCj8wFiD");

  }

  /**
   * The value slot exists only when resultValueType is set. Example: resultValueType set,
   * mandatoryWriteValue false and no right expression give a trailing "null" argument. With
   * mandatoryWriteValue true, the same case is a diagnostic, and a right expression without a
   * result type is also rejected.
   */
  private void writeLetSrcCode_STATIC_METHOD(ExprDot rightExpr, TextGather m, PrgContext prgContext) {

    if (rightExpr == null && fixDefinition.resultValueType != null && fixDefinition.mandatoryWriteValue) {
      top.diagnostic.exprAct__noRightExprWhileWritingForStatic(this);
      return;
    }

    if (rightExpr != null && fixDefinition.resultValueType == null) {
      top.diagnostic.exprAct__rightExprExistsButReturnTypeIsAbsentForStatic(this);
      return;
    }

    if (fixDefinition.writeMethodClass == null) {
      top.diagnostic.exprAct__staticWriteMethodClassIsAbsent(this, fixDefinition.id);
      return;
    }

    SrcTrans srcTrans = top().srcTrans;

    // Emits writeMethodClass.writeMethodName(left, args…, value?) as a statement.
    String staticRef = srcTrans.mainFile.ref(fixDefinition.writeMethodClass);

    m.tb(prgContext.tab).prn("//x1yf08MG1W " + this.getClass().getSimpleName() + " STATIC_METHOD : actId=" + fixDefinition.id);
    m.tb(prgContext.tab).prn(staticRef + "." + fixDefinition.writeMethodName + "(");

    prgContext.tab++;
    {
      leftExpr.writeSrcCode(m, prgContext);
    }
    prgContext.tab--;

    for (Arg arg : argList) {

      m.tb(prgContext.tab).prn(", //547P05PmK3");
      prgContext.tab++;
      {
        arg.writeSrcCode(m, prgContext);
      }
      prgContext.tab--;

    }

    if (fixDefinition.resultValueType != null) {

      m.tb(prgContext.tab).prn(", //qA8z32H77r");
      prgContext.tab++;
      {
        if (rightExpr == null) {
          m.tb(prgContext.tab).prn("null //ezC9SOu7DZ");
        } else {
          rightExpr.writeSrcCode(m, prgContext);
        }
      }
      prgContext.tab--;

    }

    m.tb(prgContext.tab).prn("); //VWEyXVV7ir");

  }

  /**
   * Same value rules and layout as the static write, but the target object comes from the bean
   * supplier under writeBeanId, and no cast is printed.
   */
  private void writeLetSrcCode_BEAN_METHOD(ExprDot rightExpr, TextGather m, PrgContext prgContext) {

    if (rightExpr == null && fixDefinition.resultValueType != null && fixDefinition.mandatoryWriteValue) {
      top.diagnostic.exprAct__noRightExprWhileWritingForBean(this);
      return;
    }

    if (rightExpr != null && fixDefinition.resultValueType == null) {
      top.diagnostic.exprAct__rightExprExistsButReturnTypeIsAbsentForBean(this);
      return;
    }

    if (fixDefinition.writeMethodClass == null) {
      top.diagnostic.exprAct__staticWriteMethodClassIsAbsent(this, fixDefinition.id);
      return;
    }

    SrcTrans srcTrans = top().srcTrans;

    String classRef = srcTrans.mainFile.ref(fixDefinition.writeMethodClass);

    var refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    var beanId = srcTrans.txtConstRef.ref(refTxtConstRef, "writeBeanId", fixDefinition.writeBeanId);

    m.tb(prgContext.tab).prn("//Ac1m32r2Cu " + this.getClass().getSimpleName() + " WRITE BEAN METHOD : actId=" + fixDefinition.id);
    m.tb(prgContext.tab).prn(
      prgContext.scriptContextArg + ".beanSupplier().getBean(" + classRef + ".class, " + beanId + ")."
        + fixDefinition.writeMethodName + "("
    );

    prgContext.tab++;
    {
      leftExpr.writeSrcCode(m, prgContext);
    }
    prgContext.tab--;

    for (Arg arg : argList) {

      m.tb(prgContext.tab).prn(", //SzXvCtAGLt");
      prgContext.tab++;
      {
        arg.writeSrcCode(m, prgContext);
      }
      prgContext.tab--;

    }

    if (fixDefinition.resultValueType != null) {

      m.tb(prgContext.tab).prn(", //aeN2K6s1Ka");
      prgContext.tab++;
      {
        if (rightExpr == null) {
          m.tb(prgContext.tab).prn("null //9TbVFLj2IT");
        } else {
          rightExpr.writeSrcCode(m, prgContext);
        }
      }
      prgContext.tab--;

    }

    m.tb(prgContext.tab).prn("); //I22fP1TK8V");

  }

  /**
   * Here the left value is the receiver: ((left).readMethod(a1, a2)). Commas go only between
   * arguments, and no argument list is printed before the first argument.
   */
  private void doWriteSrcCode_METHOD(TextGather m, PrgContext prgContext) {

    m.tb(prgContext.tab).prn("((  //h2M2dzfMvb " + this.getClass().getSimpleName() + " METHOD : actId=" + fixDefinition.id);
    prgContext.tab++;
    {

      leftExpr.writeSrcCode(m, prgContext);

    }
    prgContext.tab--;
    m.tb(prgContext.tab).prn(")." + fixDefinition.readMethodName + "( //Blf9Jk5Ul7");

    {
      {
        boolean first = true;
        for (Arg arg : argList) {
          if (first) {
            first = false;
          } else {
            m.tb(prgContext.tab).prn(", //mBgm9jQzJ8");
          }
          prgContext.tab++;
          arg.writeSrcCode(m, prgContext);
          prgContext.tab--;
        }
      }
    }

    m.tb(prgContext.tab).prn(")) //PTinY3F1BA");
  }

  /**
   * Receiver form of the write: (left).writeMethod(args…, value?). The single first flag spans
   * both the argument loop and the value slot. Example: no arguments and a result type print the
   * value with no leading comma.
   */
  private void writeLetSrcCode_METHOD(ExprDot rightExpr, TextGather m, PrgContext prgContext) {

    if (rightExpr == null && fixDefinition.resultValueType != null && fixDefinition.mandatoryWriteValue) {
      top.diagnostic.exprAct__noRightExprWhileWriting(this);
      return;
    }

    if (rightExpr != null && fixDefinition.resultValueType == null) {
      top.diagnostic.exprAct__rightExprExistsButReturnTypeIsAbsent(this);
      return;
    }

    m.tb(prgContext.tab).prn("//W60W0pe0FS " + this.getClass().getSimpleName() + " METHOD : actId=" + fixDefinition.id);
    m.tb(prgContext.tab).prn("(");
    prgContext.tab++;
    {

      leftExpr.writeSrcCode(m, prgContext);

    }
    prgContext.tab--;
    m.tb(prgContext.tab).prn(")." + fixDefinition.writeMethodName + "(");

    boolean first = true;
    {
      for (Arg arg : argList) {
        if (first) {
          first = false;
        } else {
          m.tb(prgContext.tab).prn(", //a1zX7ekXSh");
        }
        prgContext.tab++;
        arg.writeSrcCode(m, prgContext);
        prgContext.tab--;
      }

      if (fixDefinition.resultValueType != null) {
        if (first) {
          first = false;
        } else {
          m.tb(prgContext.tab).prn(", //a1zX7ekXSh");
        }
        prgContext.tab++;
        {
          if (rightExpr == null) {
            m.tb(prgContext.tab).prn("null //Mm0M8Rv5ou");
          } else {
            rightExpr.writeSrcCode(m, prgContext);
          }
        }
        prgContext.tab--;
      }
    }

    // The marker prints the final first flag, declared before the block so that it is still in
    // scope here: true means the call was emitted with no arguments at all.
    m.tb(prgContext.tab).prn("); //OIp1X3XO5y " + first);

  }

  /**
   * Emits ((left).fieldCode) as plain field access; argList is not used.
   */
  private void doWriteSrcCode_JAVA_FIELD(TextGather m, PrgContext prgContext) {

    m.tb(prgContext.tab).prn("//aIwQN0azXd " + this.getClass().getSimpleName() + " JAVA_FIELD : actId=" + fixDefinition.id);

    m.tb(prgContext.tab).prn("((");
    prgContext.tab++;

    leftExpr.writeSrcCode(m, prgContext);

    prgContext.tab--;
    m.tb(prgContext.tab).prn(")." + fixDefinition.fieldCode + ") //ii48NVTBkf");

  }

  /**
   * Always requires a right expression, since a field assignment has no optional value. Emits
   * (left).fieldCode = (right); and ignores argList.
   */
  private void writeLetSrcCode_JAVA_FIELD(ExprDot rightExpr, TextGather m, PrgContext prgContext) {

    if (rightExpr == null) {
      top.diagnostic.exprAct__noRightExpr(this);
      return;
    }

    m.tb(prgContext.tab).prn("( //xrQN4xds5T " + this.getClass().getSimpleName() + " JAVA_FIELD : actId=" + fixDefinition.id);
    prgContext.tab++;

    leftExpr.writeSrcCode(m, prgContext);

    prgContext.tab--;
    m.tb(prgContext.tab).prn(")." + fixDefinition.fieldCode + " = (");
    prgContext.tab++;

    rightExpr.writeSrcCode(m, prgContext);

    prgContext.tab--;
    m.tb(prgContext.tab).prn(");"); //V5jhbB52e4
  }

  /**
   * Adds display names only when a definition resolves; otherwise the meta state gets no entry for
   * this id.
   */
  @Override
  public void appendMetaState(ScriptMetaState metaState) {
    super.appendMetaState(metaState);
    definition().map(ActDefinition::toDisplayNames).ifPresent(adn -> metaState.exprActDisplayNames.put(id(), adn));
  }

  /**
   * Only stores its inputs; lookups are deferred to the lazy getters and to prepareExprReferences.
   */
  public ExprActDot(String id, ExprAct data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

  /**
   * One argument's emitted text. Callers add commas and indentation, and each implementation
   * prints only its own value, or key and value for dynamic acts.
   */
  interface Arg {
    void writeSrcCode(TextGather m, PrgContext prgContext);
  }

  /**
   * Prints a marker comment carrying both counters, then the expression itself as the argument.
   */
  static class StaticArgExpr implements Arg {
    final ExprDot expr;
    final int exprNumber, argNumber;

    @Override
    public void writeSrcCode(TextGather m, PrgContext prgContext) {
      m.tb(prgContext.tab).prn("//42tnJxM4xg exprNumber=" + exprNumber + ", argNumber=" + argNumber);
      expr.writeSrcCode(m, prgContext);
    }

    public StaticArgExpr(ExprDot expr, int exprNumber, int argNumber) {
      this.expr = expr;
      this.exprNumber = exprNumber;
      this.argNumber = argNumber;
    }
  }


  /**
   * Literal null that keeps the position of an optional expression argument that has no bound
   * expression.
   */
  static class StaticArgExprNull implements Arg {
    final int exprNumber, argNumber;

    @Override
    public void writeSrcCode(TextGather m, PrgContext prgContext) {
      m.tb(prgContext.tab).prn("null //5j7O1CE2UH exprNumber=" + exprNumber + ", argNumber=" + argNumber);
    }

    public StaticArgExprNull(int exprNumber, int argNumber) {
      this.exprNumber = exprNumber;
      this.argNumber = argNumber;
    }
  }


  /**
   * Key/value pair for a dynamic act: the argument id as a text constant, then the expression. It
   * is an inner class because it needs top().srcTrans.
   */
  class DynamicArgExpr implements Arg {
    final String argId;
    final ExprDot expr;

    @Override
    public void writeSrcCode(TextGather m, PrgContext prgContext) {
      var srcTrans = top().srcTrans;
      var refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
      var argIdRef = srcTrans.txtConstRef.ref(refTxtConstRef, "argActId", argId);

      m.tb(prgContext.tab).prn(argIdRef + ", //y0CFJ12FTP");
      expr.writeSrcCode(m, prgContext);
    }

    public DynamicArgExpr(String argId, ExprDot expr) {
      this.argId = argId;
      this.expr = expr;
    }
  }


  /**
   * Passes the generated code's script context variable itself as the argument.
   */
  static class StaticArgRefToScriptContext implements Arg {
    final int exprNumber, argNumber;

    @Override
    public void writeSrcCode(TextGather m, PrgContext prgContext) {
      m.tb(prgContext.tab).prn(prgContext.scriptContextArg + " //fnj8tHdu7t exprNumber=" + exprNumber + ", argNumber=" + argNumber);
    }

    public StaticArgRefToScriptContext(int exprNumber, int argNumber) {
      this.exprNumber = exprNumber;
      this.argNumber = argNumber;
    }
  }

  /**
   * Delegates printing to the ActParam; it is an inner class so that it can reach top().srcTrans.
   */
  class StaticArgFromActParam implements Arg {
    final ActParam actParam;

    @Override
    public void writeSrcCode(TextGather m, PrgContext prgContext) {
      actParam.printSrcCode(m, prgContext, top().srcTrans);
    }

    public StaticArgFromActParam(ActParam actParam) {
      this.actParam = actParam;
    }
  }

}
