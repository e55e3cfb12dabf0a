/*
 * Turns a business-object search into a generated call to findBoi on the script context argument.
 * prepareExprReferences checks boId and filter, then converts the ScrBoiFilter tree into a
 * BoiFilterDot tree kept in filter, preparing each right-hand expression it references.
 * writeSrcCode later walks that tree to nest CtxBoiFilterLogic.of and CtxBoiFilterField.of calls,
 * so preparation has to run before writing. The value type comes from the BoDef that externVarDef
 * holds for boId.
 */
package kz.evvanix.script.writes.model.expr.flow;

import kz.evvanix.mybpm_util_light.enums.BoiState;
import kz.evvanix.script.model.bo.BoDef;
import kz.evvanix.script.model.context.model.filter.CtxBoiFilterField;
import kz.evvanix.script.model.context.model.filter.CtxBoiFilterLogic;
import kz.evvanix.script.model.expr.flow.ExprBoiFind;
import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilter;
import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilterField;
import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilterLogic;
import kz.evvanix.script.model.expr.flow.boi_filter.enums.LogicType;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.boi_find.BoiFilterDot;
import kz.evvanix.script.writes.model.expr.flow.boi_find.BoiFilterFieldDot;
import kz.evvanix.script.writes.model.expr.flow.boi_find.BoiFilterLogicDot;

public class ExprBoiFindDot extends ExprDot {

  public final String id;
  public final ExprBoiFind data;
  public final ScriptDot top;

  /**
   * Stays null until preparation builds a complete tree, and also whenever a validation fails; a
   * null filter writes no filter text.
   */
  public BoiFilterDot filter;

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  @Override
  public void writeSrcCode(TextGather gather, PrgContext prgContext) {
    // The range opened before writing is closed over this node, tying the emitted lines to this
    // expression.
    LineRange lineRange = gather.begin();
    doWriteSrcCode(gather, prgContext);
    lineRange.endOverDot(this);
  }

  private void doWriteSrcCode(TextGather gather, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;
    gather.tb(prgContext.tab).prn("//3lCu9X941v ExprBoiFindDot ");
    gather.tb(prgContext.tab).prn(prgContext.scriptContextArg + ".findBoi(");
    // Arguments are written one tab deeper; the matching decrement before the closing parenthesis
    // keeps the shared tab count balanced for later writers.
    prgContext.tab++;

    {
      // The bo id is emitted through txtConstRef.ref under the CONST_BO_ID name, using the name
      // that mainFile.ref returns for the constant holder, instead of as a string literal.
      String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
      String refValue = srcTrans.txtConstRef.ref(refTxtConstRef, "CONST_BO_ID", data.boId);
      gather.tb(prgContext.tab).prn(refValue);
    }

    gather.tb(prgContext.tab).prn(",");

    writeSrcCodeGenerateCtxBoiFilterRecursively(filter, gather, prgContext);

    gather.tb(prgContext.tab).prn(",");

    {
      // The last three arguments are fixed: BoiState.ALL followed by two zeros.
      gather.tb(prgContext.tab).prn("BoiState.ALL");
    }

    gather.tb(prgContext.tab).prn(",");

    {
      gather.tb(prgContext.tab).prn("0");
    }

    gather.tb(prgContext.tab).prn(",");

    {
      gather.tb(prgContext.tab).prn("0");
    }


    prgContext.tab--;
    gather.tb(prgContext.tab).prn(")");
  }

  /**
   * Logic nodes become of(left, logic type, right) with each child one tab deeper; field nodes
   * become of(field id constant, right value). For a logic node over two field nodes the output is
   * the logic of( line, the indented left field call, a comma, the LogicType constant, a comma,
   * the indented right field call, then the closing parenthesis.
   */
  private void writeSrcCodeGenerateCtxBoiFilterRecursively(BoiFilterDot filter, TextGather gather, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    if (filter == null) return;

    // Registers BoiState with the main file, the class that the literal BoiState.ALL argument
    // names.
    srcTrans.mainFile.ref(BoiState.class);

    if (filter instanceof BoiFilterLogicDot) {
      BoiFilterLogicDot f = (BoiFilterLogicDot) filter;

      String refClassName = srcTrans.mainFile.ref(CtxBoiFilterLogic.class);
      String logicTypeClassName = srcTrans.mainFile.ref(LogicType.class);

      gather.tb(prgContext.tab).prn(refClassName + ".of(");
      prgContext.tab++;

      writeSrcCodeGenerateCtxBoiFilterRecursively(f.left, gather, prgContext);
      prgContext.tab--;

      gather.tb(prgContext.tab).prn(",");
      gather.tb(prgContext.tab).prn(logicTypeClassName + "." + f.logicType);
      gather.tb(prgContext.tab).prn(",");

      prgContext.tab++;
      writeSrcCodeGenerateCtxBoiFilterRecursively(f.right, gather, prgContext);
      prgContext.tab--;
      gather.tb(prgContext.tab).prn(")");

      return;
    }

    // A filter that is neither a logic nor a field node falls through and writes nothing.
    if (filter instanceof BoiFilterFieldDot) {
      BoiFilterFieldDot f = (BoiFilterFieldDot) filter;

      String refClassName = srcTrans.mainFile.ref(CtxBoiFilterField.class);
      String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
      String refValue = srcTrans.txtConstRef.ref(refTxtConstRef, "CONST_FIELD_ID", f.leftFieldId);


      gather.tb(prgContext.tab).prn(refClassName + ".of(" + refValue);
      gather.tb(prgContext.tab).prn(",");


      // A null right expression, which results when findExprById found nothing during preparation,
      // is written as a literal null value.
      if (f.rightExpr == null) {
        gather.tb(prgContext.tab).prn("null");
      } else {
        // The right expression writes itself at the current tab as the second of() argument.
        f.rightExpr.writeSrcCode(gather, prgContext);
      }

      gather.tb(prgContext.tab).prn(")");

      return;
    }
  }

  public ExprBoiFindDot(String id, ExprBoiFind data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }


  @Override
  protected ValueExtType calcValueExtType() {
    // No type is known when boId is missing or externVarDef has no BoDef for it.
    if (data.boId == null) return null;

    BoDef boDef = top().externVarDef.getBoDef(data.boId).orElse(null);

    if (boDef == null) return null;

    // Co definitions also carry containsBoId(); both branches pass true, where the Bo constant in
    // ExprConstDot passes false.
    if (boDef.isCo) {
      return ValueExtType.co(data.boId, true, boDef.containsBoId());
    }

    return ValueExtType.bo(data.boId, true);
  }

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {
    // Each failed check reports its diagnostic and returns, leaving filter null.
    if (data.boId == null) {
      top.diagnostic.exprBoiFind_boId__isNull(this);
      return;
    }

    if (data.filter == null) {
      top.diagnostic.exprBoiFind_filter__isNull(this);
      return;
    }

    filter = dfsFindDiagnosticMessage(data.filter, preparedIds, prgContext);
  }

  /**
   * Builds the dot tree depth-first, left before right. The first failing node reports one
   * diagnostic and returns null, which every parent passes up, so one bad leaf discards the whole
   * tree and later siblings are never checked.
   */
  private BoiFilterDot dfsFindDiagnosticMessage(ScrBoiFilter filter, PreparedIds preparedIds, PrgContext prgContext) {

    if (filter == null) return null;

    if (filter instanceof ScrBoiFilterLogic) {
      ScrBoiFilterLogic f = (ScrBoiFilterLogic) filter;

      if (f.leftFilter == null) {
        top.diagnostic.exprBoiFind_leftFilter__isNull(this);
        return null;
      }

      if (f.rightFilter == null) {
        top.diagnostic.exprBoiFind_rightFilter__isNull(this);
        return null;
      }

      // Created before the children but returned only when both of them succeed.
      BoiFilterLogicDot boiFilterLogicDot = new BoiFilterLogicDot(f);

      BoiFilterDot left = dfsFindDiagnosticMessage(f.leftFilter, preparedIds, prgContext);
      if (left == null) return null;

      BoiFilterDot right = dfsFindDiagnosticMessage(f.rightFilter, preparedIds, prgContext);
      if (right == null) return null;

      boiFilterLogicDot.left = left;
      boiFilterLogicDot.logicType = f.logicType;
      boiFilterLogicDot.right = right;

      return boiFilterLogicDot;
    }

    if (filter instanceof ScrBoiFilterField) {
      ScrBoiFilterField f = (ScrBoiFilterField) filter;

      if (f.leftFieldId == null) {
        top.diagnostic.exprBoiFind_leftFieldId__isNull(this);
        return null;
      }

      // A right expression whose id is already in expressionIds is reported as a cycle here,
      // before prepareReferences would report it as a circle.
      if (preparedIds.expressionIds.contains(f.rightExprId)) {
        top.diagnostic.exprBoiFind_rightExprId__cycle(this);
        return null;
      }

      BoiFilterFieldDot boiFilterFieldDot = new BoiFilterFieldDot(f);

      // A missing expression gives no diagnostic here; rightExpr stays null and is later written
      // as null.
      ExprDot expr = top.findExprById(f.rightExprId).orElse(null);


      if (expr != null) {
        // Preparing the referenced expression adds its id to expressionIds and runs its own
        // checks, so cycles through nested searches are caught.
        expr.prepareReferences(preparedIds, prgContext);
      }

      boiFilterFieldDot.leftFieldId = f.leftFieldId;
      boiFilterFieldDot.rightExpr = expr;

      return boiFilterFieldDot;
    }
    // Any other ScrBoiFilter subtype stops preparation with an exception rather than a diagnostic.
    throw new RuntimeException("89tIWI7UR3 :: no handler for class " + filter.getClass());
  }
}
