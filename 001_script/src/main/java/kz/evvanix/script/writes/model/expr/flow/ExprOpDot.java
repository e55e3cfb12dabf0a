/*
 * Builds and checks one operator expression of a script and writes it out as Java source.
 * Preparation looks up the operand expressions by id: left is operand 1, right is operand 2, and
 * the additional operands in `more` are numbered from 3 in diagnostics. It then prepares each
 * operand, and for equality checks that the operand types fit together. Writing picks a writer by
 * operator, and the output calls BoolOperations, NumberOperations, TextOperations or
 * Objects.equals. `prepareExprReferences` must run before `writeSrcCode`, because the writers read
 * `left`, `right` and `more`, which only preparation fills. The writers also change
 * `prgContext.tab` and restore it afterwards.
 */
package kz.evvanix.script.writes.model.expr.flow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.bo_code.BoCodeRegistrar;
import kz.evvanix.script.model.bo_code.BoDefinition;
import kz.evvanix.script.model.bo_code.BoFieldDefinition;
import kz.evvanix.script.model.definitions.object.ObjectDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberDefinition;
import kz.evvanix.script.model.definitions.object.ObjectsDefinition;
import kz.evvanix.script.model.definitions.object.extractor.ObjectsDefinitionExtractor;
import kz.evvanix.script.model.expr.enums.OpType;
import kz.evvanix.script.model.expr.flow.ExprOp;
import kz.evvanix.script.model.expr.flow.MoreOp;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.operations.BoolOperations;
import kz.evvanix.script.operations.NumberOperations;
import kz.evvanix.script.operations.TextOperations;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.op.CodeWriterPair;
import kz.evvanix.script.writes.model.expr.flow.op.OpGrouping;

public class ExprOpDot extends ExprDot {
  public final String id;
  public final ExprOp data;
  public final ScriptDot top;

  /**
   * Additional operands after the right one, added in ascending `order` during preparation;
   * element i is reported as operand number i + 3.
   */
  public final List<MoreOpDot> more = new ArrayList<>();
  /**
   * Operand 1, set through prepareOpReference; stays null if its id is null, already used or not
   * found.
   */
  public ExprDot left;
  /**
   * Operand 2, never set for Not, which reads only the left operand.
   */
  public ExprDot right;

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  @Override
  protected ValueExtType calcValueExtType() {
    // The result type depends only on the operator, not on the operand types. Without an operator,
    // which preparation reports, there is no type.
    OpType opType = data.opType;
    if (opType == null) return null;
    switch (opType) {

      case Plus:
      case Minus:
      case Mul:
      case Div:
        return ValueExtType.number();

      case Eq:
      case NotEq:
      case Less:
      case LessEq:
      case More:
      case MoreEq:
      case And:
      case Or:
      case Xor:
      case Not:
        return ValueExtType.bool();

      case Concat:
        return ValueExtType.text();

    }
    // Reached only for an OpType constant that none of the cases above handle.
    throw new RuntimeException("ixK1in0YSv :: Unknown OpType = " + opType);
  }

  /**
   * Stops at the first failure it reports, except in the loops over additional operands, which go
   * on after a failed reference so every bad operand gets its own diagnostic.
   */
  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {
    if (data.opType == null) {
      top.diagnostic.exprOp_opType__isNull(this);
      return;
    }

    // The left operand is resolved first because Not, handled next, needs only it.
    prepareOpReference(preparedIds, 1, data.leftExprId, prgContext, expr -> this.left = expr);

    // Not is unary, so the right operand and `more` are left unresolved even if the data holds ids
    // for them.
    if (data.opType == OpType.Not) {

      if (left != null) {
        ValueExtType leftType = left.valueExtType();
        if (leftType == null) {
          top().diagnostic.exprOp__leftExprTypeIsNotDefined(this);
          return;
        }

        // The base type is matched by simple class name, so only "boolean" and "Boolean" pass;
        // text or number operands are reported as incompatible.
        if (!Set.of(
          boolean.class.getSimpleName(), Boolean.class.getSimpleName()
        ).contains(leftType.baseType)) {
          top().diagnostic.exprOp__leftExprTypeIsIncompatible(this, leftType.baseType);
          return;
        }

      }
      // When left is null its failure has already been reported by prepareOpReference, so nothing
      // more is checked here.
      return;
    }

    prepareOpReference(preparedIds, 2, data.rightExprId, prgContext, expr -> this.right = expr);
    // Sorting by `order` makes the operand numbers independent of the map's iteration order; with
    // orders 5 and 1, order 1 becomes operand 3 and order 5 becomes operand 4.
    final List<MoreOp> moreList = data.more.values()
      .stream()
      .sorted(Comparator.comparing(x -> x.order))
      .collect(Collectors.toList());
    {
      int opNumber = 3;
      for (MoreOp moreOp : moreList) {
        // The lambda writes into this dot, so a failed lookup leaves `dot.expr` null while the dot
        // is still added to `more`.
        final MoreOpDot dot = new MoreOpDot(moreOp);
        prepareOpReference(preparedIds, opNumber++, moreOp.exprId, prgContext, expr -> dot.expr = expr);
        more.add(dot);
      }
    }

    // Type checks would meet null operands or undefined types after any reported error, so they
    // are skipped then.
    if (top.diagnostic.hasAnyError()) {
      return;
    }

    // An equality chain may only continue with Eq or NotEq; mixing in, say, Less is rejected
    // before any type check.
    if (data.opType == OpType.Eq || data.opType == OpType.NotEq) {
      for (MoreOpDot moreOpDot : more) {
        if (moreOpDot.data.opType != OpType.Eq && moreOpDot.data.opType != OpType.NotEq) {
          top.diagnostic.exprOp__inconsistentMoreOpTypes(this, data.opType, moreOpDot.data.opType);
          return;
        }
      }

      // Every later operand is type-checked against the left operand. An error on the first pair
      // stops the chain, but the loop below does not stop between later pairs.
      checkEq__ExtType(left, right, 2, top().srcTrans);
      if (top.diagnostic.hasAnyError()) return;
      int opNumber = 3;
      for (MoreOpDot moreOpDot : more) {
        checkEq__ExtType(left, moreOpDot.expr, opNumber++, top().srcTrans);
      }
    }
  }

  private void checkEq__ExtType(ExprDot leftExpr, ExprDot rightExpr, int rightOpNumber, SrcTrans srcTrans) {

    // A null operand was already reported when its reference was resolved.
    if (leftExpr == null || rightExpr == null) return;

    final ValueExtType leftExtType = leftExpr.valueExtType();
    final ValueExtType rightExtType = rightExpr.valueExtType();

    if (leftExtType == null || rightExtType == null) return;

    // When exactly one side is an object member, its declared type is compared instead of
    // the member expression's own type. When both or neither side is an object member, the checks
    // below apply.
    if (leftExpr instanceof ExprObjectDot && !(rightExpr instanceof ExprObjectDot)) {
      ExprObjectDot objectDot = (ExprObjectDot) leftExpr;
      ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(
        srcTrans.input.objectContextClass
      );
      ObjectDefinition objectDefinition = objectsDefinition.objects.get(objectDot.objectId);
      if (objectDefinition == null) {
        top.diagnostic.exprOp__objectIsNotDeclared_forEq(this, leftExtType, rightExtType, rightOpNumber);
        return;
      }
      ObjectMemberDefinition objectMemberDefinition = objectDefinition.members.get(objectDot.memberId);
      if (objectMemberDefinition == null) {
        top.diagnostic.exprOp__objectMemberIsNotDeclared_forEq(this, leftExtType, rightExtType, rightOpNumber,
          objectDot.objectId, objectDot.memberId);
        return;
      }

      ValueExtType memberType = ExprObjectDot.memberValueType(objectMemberDefinition);
      if (!ValueExtType.eqBoCo(memberType, rightExtType)) {
        top.diagnostic.exprOp__inconsistentOperandValueTypes_forEq(this,
          memberType, rightExtType, rightOpNumber);
        return;
      }
      return;

    } else if (!(leftExpr instanceof ExprObjectDot) && rightExpr instanceof ExprObjectDot) {
      ExprObjectDot objectDot = (ExprObjectDot) rightExpr;
      ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(
        srcTrans.input.objectContextClass
      );
      ObjectDefinition objectDefinition = objectsDefinition.objects.get(objectDot.objectId);
      if (objectDefinition == null) {
        top.diagnostic.exprOp__objectIsNotDeclared_forEq(this, leftExtType, rightExtType, rightOpNumber);
        return;
      }
      ObjectMemberDefinition objectMemberDefinition = objectDefinition.members.get(objectDot.memberId);
      if (objectMemberDefinition == null) {
        top.diagnostic.exprOp__objectMemberIsNotDeclared_forEq(this, leftExtType, rightExtType, rightOpNumber,
          objectDot.objectId, objectDot.memberId);
        return;
      }

      ValueExtType memberType = ExprObjectDot.memberValueType(objectMemberDefinition);
      if (!ValueExtType.eqBoCo(leftExtType, memberType)) {
        top.diagnostic.exprOp__inconsistentOperandValueTypes_forEq(this,
          leftExtType, memberType, rightOpNumber);
        return;
      }
      return;
    }

    // isBoBaseType also accepts a null base type, so a left side with no base type must pass
    // eqBoCo against the right side.
    if (isBoBaseType(leftExtType.baseType) && !ValueExtType.eqBoCo(leftExtType, rightExtType)) {
      top.diagnostic.exprOp__inconsistentOperandValueTypes_forEq(this,
        leftExtType, rightExtType, rightOpNumber);
      return;
    }

    // Base types are compared only when both sides have one; a missing base type on either side
    // skips this check.
    if (leftExtType.baseType != null && rightExtType.baseType != null) {
      if (!Objects.equals(leftExtType.baseType, rightExtType.baseType)) {
        top.diagnostic.exprOp__inconsistentOperandValueTypes_forEq_baseTypes(this,
          leftExtType, rightExtType, rightOpNumber);
        return;
      }
    }


    // Business-object code checks run only when a registrar is supplied; without one the
    // comparison goes straight to the array check.
    final BoCodeRegistrar boCodeRegistrar = top().srcTrans.input.boCodeRegistrar;
    if (boCodeRegistrar != null) {

      final Set<String> baseTypes = Set.of(
        ValueExtType.boiRefCode().baseType,
        ValueExtType.boRefCode().baseType,
        ValueExtType.boiFieldRefCode().baseType
      );

      // Both sides must be one of the three code-based reference kinds; any other mix skips the
      // whole block.
      if (leftExtType.baseType != null && rightExtType.baseType != null
        && baseTypes.contains(leftExtType.baseType)
        && baseTypes.contains(rightExtType.baseType)
      ) {

        final BoDefinition leftBo = boCodeRegistrar.boByCode(leftExtType.boCode).orElse(null);
        if (leftBo == null) {
          top().diagnostic.exprOp__leftExpr_valueExtType_boCode_isAbsent(this,
            leftExtType.baseType, leftExtType.boCode);
          return;
        }

        final BoDefinition rightBo = boCodeRegistrar.boByCode(rightExtType.boCode).orElse(null);
        if (rightBo == null) {
          top().diagnostic.exprOp__rightExpr_valueExtType_boCode_isAbsent(this, rightOpNumber,
            rightExtType.baseType, rightExtType.boCode);
          return;
        }

        // Different codes are accepted when either definition is marked isCo. Otherwise they are
        // an error unless the left side is a field reference, which goes on to the field checks.
        if (!Objects.equals(leftExtType.boCode, rightExtType.boCode)) {

          if (leftBo.isCo || rightBo.isCo) return;

          if (!Objects.equals(ValueExtType.boiFieldRefCode().baseType, leftExtType.baseType)) {
            top().diagnostic.exprOp__boCodesIsDifferent(this,
              leftExtType.baseType, leftExtType.boCode,
              rightOpNumber, rightExtType.boCode
            );
            return;
          }
        }

        // For non-field reference kinds, matching codes (or accepted different codes) end the
        // check here as compatible.
        if (!Objects.equals(ValueExtType.boiFieldRefCode().baseType, leftExtType.baseType)) {
          return;
        }

        // For field references the two field lookups only decide which diagnostic is raised: a
        // missing field on either side, or, when both exist, that field references cannot be
        // compared.
        final BoFieldDefinition leftField = leftBo.fieldByCode(leftExtType.fieldCode).orElse(null);
        if (leftField == null) {
          top().diagnostic.exprOp__noFieldCodeInBo_ofLeftExpr(this, leftExtType.boCode, leftExtType.fieldCode, leftExtType.baseType);
          return;
        }

        final BoFieldDefinition rightField = rightBo.fieldByCode(rightExtType.fieldCode).orElse(null);
        if (rightField == null) {
          top().diagnostic.exprOp__noFieldCodeInBo_ofRightExpr(this,
            rightExtType.boCode, rightExtType.fieldCode, rightOpNumber, rightExtType.baseType);
          return;
        }

        top().diagnostic.exprOp__boiFieldRefCode_isNotEquatable(this,
          leftExtType.boCode, leftExtType.fieldCode,
          rightOpNumber, rightExtType.boCode, rightExtType.fieldCode);
        return;
      }
    }

    // A scalar compared with an array is rejected, for example a number against a number array.
    if (leftExtType.isArray != rightExtType.isArray) {
      top.diagnostic.exprOp__isArray_notEq(this, leftExtType, rightExtType, rightOpNumber);
      return;
    }
  }

  /**
   * Treats null and the base types of boiRef, boiFieldRef and boRef as business-object types; the
   * factories are called with null arguments only to read their base type names.
   */
  private static boolean isBoBaseType(String baseType) {
    return baseType == null
      || baseType.equals(ValueExtType.boiRef().baseType)
      || baseType.equals(ValueExtType.boiFieldRef(null, null).baseType)
      || baseType.equals(ValueExtType.boRef(null).baseType);
  }

  /**
   * Resolves one operand id, hands the found expression to the setter, prepares it recursively and
   * requires it to have a type; each failure is reported with the operand's number.
   */
  private void prepareOpReference(PreparedIds preparedIds,
                                  int opNumber,
                                  String operandExprId,
                                  PrgContext prgContext,
                                  Consumer<ExprDot> operandExprSetter) {

    if (operandExprId == null) {
      top.diagnostic.exprOp_operandIdIsNull(this, opNumber);
      return;
    }

    // An id already present in `expressionIds` is rejected, so one expression cannot serve as an
    // operand of two places.
    if (preparedIds.expressionIds.contains(operandExprId)) {
      top.diagnostic.exprOp_operandIdAlreadyUsed(this, opNumber, operandExprId);
      return;
    }

    ExprDot expr = top.findExprById(operandExprId)
      .orElse(null);

    if (expr == null) {
      top.diagnostic.exprOp_operandIdNotFound(this, opNumber, operandExprId);
      return;
    }

    // The setter runs before the recursive preparation, so the field is filled even if the
    // operand's own preparation later reports errors.
    operandExprSetter.accept(expr);

    // Preparing the operand first lets its valueExtType, read next, depend on its own resolved
    // references.
    expr.prepareReferences(preparedIds, prgContext);

    ValueExtType valueExtType = expr.valueExtType();

    if (valueExtType == null) {
      top.diagnostic.exprOp__undefinedExprType(this, opNumber);
      return;
    }

  }

  /**
   * The line range taken around the generated text ties the emitted lines to this expression.
   */
  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {

    final LineRange lineRange = m.begin();
    doWriteSrcCode(m, prgContext, top().srcTrans);
    lineRange.endOverDot(this);

  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    OpType opType = data.opType;
    // Preparation only reports a null operator as a diagnostic; writing assumes it was set and
    // fails hard otherwise.
    if (opType == null) throw new RuntimeException("L9GDzJme8L :: opType == null");
    switch (opType) {

      case Plus:
      case Minus:
      case Mul:
      case Div:
        writeSrcCode__numberOperations(m, prgContext, srcTrans);
        return;
      case Eq:
      case NotEq:
        writeSrcCode__EqOperations(m, prgContext, srcTrans);
        return;
      case Less:
      case LessEq:
      case More:
      case MoreEq:
        writeSrcCode__LessMoreOperations(m, prgContext, srcTrans);
        return;

      case And:
      case Or:
      case Xor:
        writeSrcCode__logicOperations(m, prgContext, srcTrans);
        return;

      case Not:
        writeSrcCode__logicOperationNot(m, prgContext);
        return;

      case Concat:
        writeSrcCode__concat(m, prgContext, srcTrans);
        return;
    }

    throw new RuntimeException("0Kja147C4N :: Unknown data.opType = " + opType);
  }

  /**
   * Emits `(!(`, the left operand one tab deeper, then `))`; it depends on left having been
   * resolved.
   */
  private void writeSrcCode__logicOperationNot(TextGather m, PrgContext prgContext) {
    m.tb(prgContext.tab).prn("(!( // pCnn482f9A Operation NOT");
    prgContext.tab++;
    left.writeSrcCode(m, prgContext);
    prgContext.tab--;
    m.tb(prgContext.tab).prn("))");
  }

  /**
   * Each additional operand carries the operator that joins it to the operand before it. Every one
   * must be And, Or or Xor before anything is written.
   */
  private void writeSrcCode__logicOperations(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {

    for (int i = 0, moreSize = more.size(); i < moreSize; i++) {
      final MoreOpDot moreDot = more.get(i);
      OpType opType = moreDot.data.opType;
      if (opType != OpType.And && opType != OpType.Or && opType != OpType.Xor) {
        prgContext.script.diagnostic.exprOp_illegalMoreOpType(this, i + 3, moreDot);
        return;
      }
    }

    final OpGrouping opGrouping = new OpGrouping(left, data.opType, right);
    more.forEach(x -> opGrouping.more(x.data.opType, x.expr));
    // The priority map ranks And above Or and Xor, the way Mul and Div rank above Plus and Minus
    // in the numeric writer.
    CodeWriterPair pair = opGrouping.group(Map.of(
      OpType.And, 2,
      OpType.Or, 1,
      OpType.Xor, 1
    ));

    final String refOperationUtil = srcTrans.mainFile.ref(BoolOperations.class);
    pair.writeSrcCode(m, prgContext, srcTrans, refOperationUtil);
  }

  /**
   * Same scheme as the logic writer, limited to the four arithmetic operators and writing calls to
   * NumberOperations.
   */
  private void writeSrcCode__numberOperations(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {

    for (int i = 0, moreSize = more.size(); i < moreSize; i++) {
      final MoreOpDot moreDot = more.get(i);
      OpType opType = moreDot.data.opType;
      if (opType != OpType.Plus && opType != OpType.Minus && opType != OpType.Mul && opType != OpType.Div) {
        prgContext.script.diagnostic.exprOp_illegalMoreOpType(this, i + 3, moreDot);
        return;
      }
    }

    final OpGrouping opGrouping = new OpGrouping(left, data.opType, right);
    more.forEach(x -> opGrouping.more(x.data.opType, x.expr));
    CodeWriterPair pair = opGrouping.group(Map.of(
      OpType.Plus, 1,
      OpType.Minus, 1,
      OpType.Mul, 2,
      OpType.Div, 2
    ));

    final String refOperationUtil = srcTrans.mainFile.ref(NumberOperations.class);
    pair.writeSrcCode(m, prgContext, srcTrans, refOperationUtil);
  }

  /**
   * Returns null for any value type without an operations class; the caller reports that as a
   * diagnostic.
   */
  private static Class<?> operationsClassByValueType(ValueType bondBorderType) {
    switch (bondBorderType) {
      case Bool:
        return BoolOperations.class;
      case Text:
        return TextOperations.class;
      case Number:
        return NumberOperations.class;
      default:
        return null;
    }
  }

  /**
   * The sign is applied to the result of a compare call against zero; Less gives `compare(a, b) <
   * 0`.
   */
  private static String javaCompareSign(OpType opType) {
    switch (opType) {
      case Eq:
        return "==";
      case NotEq:
        return "!=";
      case Less:
        return "<";
      case LessEq:
        return "<=";
      case More:
        return ">";
      case MoreEq:
        return ">=";
    }
    throw new RuntimeException("D43Zo15noe :: Unknown OpType = " + opType);
  }

  /**
   * With no extra operand this writes one comparison. With exactly one, it writes a range such as
   * `a < b <= c` as `(a < b) && (b <= c)`, so the right operand is written twice. More extras are
   * reported.
   */
  private void writeSrcCode__LessMoreOperations(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {

    if (more.size() == 0) {

      m.tb(prgContext.tab).prn("//X24eLTjBb9 " + getClass().getSimpleName() + " PairCompareOperation");

      writeSrcCode_compare_ForPair(
        m, prgContext, srcTrans,
        left,
        right,
        javaCompareSign(data.opType)
      );

      return;
    }

    if (more.size() > 1) {
      top.diagnostic.exprOp_comparatorCanHaveOneOrZeroAdditionalOperations(this);
      return;
    }

    MoreOpDot moreOp = more.get(0);
    // An equality operator is accepted as the second link too, so `a < b == c` is written as `(a <
    // b) && (b == c)` through compare.
    if (!EnumSet.of(OpType.Eq, OpType.NotEq, OpType.Less, OpType.LessEq, OpType.More, OpType.MoreEq).contains(moreOp.data.opType)) {
      prgContext.script.diagnostic.exprOp_illegalMoreOpType(this, 3, moreOp);
      return;
    }

    m.tb(prgContext.tab).prn("//95eG71GbDe " + getClass().getSimpleName() + " PairCompareOperation with more");

    m.tb(prgContext.tab).prn("((");
    prgContext.tab++;
    {
      writeSrcCode_compare_ForPair(
        m, prgContext, srcTrans,
        left,
        right,
        javaCompareSign(data.opType)
      );
    }
    prgContext.tab--;
    m.tb(prgContext.tab).prn(") && (");
    prgContext.tab++;
    {
      writeSrcCode_compare_ForPair(
        m, prgContext, srcTrans,
        right,
        moreOp.expr,
        javaCompareSign(moreOp.data.opType)
      );
    }
    prgContext.tab--;
    m.tb(prgContext.tab).prn("))");
  }

  /**
   * Picks the operations class from the two value types and emits `(Ref.compare(left, right) sign
   * 0)`, with the operands one tab deeper.
   */
  private void writeSrcCode_compare_ForPair(TextGather m, PrgContext prgContext, SrcTrans srcTrans,
                                            ExprDot left, ExprDot right, String javaSign) {

    ValueExtType leftExtType = left.valueExtType();
    ValueExtType rightExtType = right.valueExtType();

    ValueType baseCompareType = calculateBaseValueType(leftExtType.type, rightExtType.type);

    if (baseCompareType == null) {
      top.diagnostic.exprOp_illegalCompareTypes(this, leftExtType.type, rightExtType.type);
      return;
    }

    Class<?> operationsClass = operationsClassByValueType(baseCompareType);
    if (operationsClass == null) {
      top.diagnostic.exprOp_noOperationsClassForBaseCompareType(this, baseCompareType);
      return;
    }
    String refOperationUtil = srcTrans.mainFile.ref(operationsClass);

    m.tb(prgContext.tab).prn("(" + refOperationUtil + ".compare(");
    prgContext.tab++;

    left.writeSrcCode(m, prgContext);
    m.tb(prgContext.tab).prn(",");
    right.writeSrcCode(m, prgContext);

    prgContext.tab--;
    m.tb(prgContext.tab).prn(") " + javaSign + " 0)");
  }

  /**
   * Equal types give that type, including two nulls, which gives null and is reported as an
   * illegal comparison. Text mixed with Number is compared as Text; any other mix gives null.
   */
  private static ValueType calculateBaseValueType(ValueType left, ValueType right) {
    if (left == right) {
      return left;
    }

    if ((left == ValueType.Text && right == ValueType.Number)
      || (left == ValueType.Number && right == ValueType.Text)
    ) {
      return ValueType.Text;
    }

    return null;
  }

  /**
   * Writes `(Objects.equals(a, b))`, or with `!` before the call for NotEq, through the reference
   * that `mainFile` returns for Objects.
   */
  private void writeSrcCode_eq_ForPair(TextGather m, PrgContext prgContext, SrcTrans srcTrans,
                                       ExprDot left, ExprDot right, boolean eq) {
    String refObjects = srcTrans.mainFile.ref(Objects.class);

    m.tb(prgContext.tab).prn("(" + (eq ? "" : "!") + refObjects + ".equals(");
    prgContext.tab++;

    left.writeSrcCode(m, prgContext);
    m.tb(prgContext.tab).prn(",");
    right.writeSrcCode(m, prgContext);

    prgContext.tab--;
    m.tb(prgContext.tab).prn("))");
  }

  /**
   * A single pair becomes one equals call. A chain compares neighbours and joins them with &&: `a
   * == b != c` becomes `((equals(a, b)) && (!equals(b, c)))`.
   */
  private void writeSrcCode__EqOperations(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {

    if (this.more.size() == 0) {

      m.tb(prgContext.tab).prn("//KyNp1o2M4h " + getClass().getSimpleName() + " EqOperation");

      writeSrcCode_eq_ForPair(m, prgContext, srcTrans,
        left,
        right,
        data.opType == OpType.Eq
      );

      return;
    }

    {

      // The operands list always holds one entry more than the operations list, so `operands.get(i
      // + 1)` stays in range.
      List<ExprDot> operands = new ArrayList<>();
      List<OpType> operations = new ArrayList<>();

      operands.add(this.left);
      operations.add(this.data.opType);
      operands.add(this.right);

      for (MoreOpDot moreOpDot : this.more) {
        operands.add(moreOpDot.expr);
        operations.add(moreOpDot.data.opType);
      }

      m.tb(prgContext.tab).prn("//yVOxT8iS66 " + getClass().getSimpleName() + " EqOperation with more");

      for (int i = 0; i < operations.size(); i++) {

        final ExprDot left = operands.get(i);
        final OpType op = operations.get(i);
        final ExprDot right = operands.get(i + 1);

        if (i == 0) {
          m.tb(prgContext.tab).prn("((");
        } else {
          m.tb(prgContext.tab).prn(") && (");
        }

        prgContext.tab++;
        {
          writeSrcCode_eq_ForPair(m, prgContext, srcTrans,
            left, right,
            op == OpType.Eq
          );
        }
        prgContext.tab--;
      }

      m.tb(prgContext.tab).prn("))");

    }


  }

  /**
   * Every additional operand must also be Concat; then all operands, left first, are written as
   * comma-separated arguments of a single TextOperations.concat call.
   */
  private void writeSrcCode__concat(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    {
      for (int i = 0, moreSize = more.size(); i < moreSize; i++) {
        final MoreOpDot moreDot = more.get(i);
        OpType opType = moreDot.data.opType;
        if (opType != OpType.Concat) {
          prgContext.script.diagnostic.exprOp_illegalMoreOpType(this, i + 3, moreDot);
          return;
        }
      }
    }

    List<ExprDot> exprList = new ArrayList<>();
    exprList.add(left);
    exprList.add(right);
    more.forEach(x -> exprList.add(x.expr));

    String refTextOperations = srcTrans.mainFile.ref(TextOperations.class);

    m.tb(prgContext.tab).prn(refTextOperations + ".concat(");
    prgContext.tab++;

    {
      boolean first = true;
      for (ExprDot expr : exprList) {
        if (first) {
          first = false;
        } else {
          m.tb(prgContext.tab).prn(",");
        }
        expr.writeSrcCode(m, prgContext);
      }
    }

    prgContext.tab--;
    m.tb(prgContext.tab).prn(")");
  }

  /**
   * Only stores the node's identity and data; `left`, `right` and `more` stay empty until
   * prepareExprReferences runs.
   */
  public ExprOpDot(String id, ExprOp data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
