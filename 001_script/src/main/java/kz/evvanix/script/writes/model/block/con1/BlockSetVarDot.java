/*
 * Turns a set-variable block into generated source lines for one of three kinds: creating a local
 * variable (LocalCreate), assigning to a variable defined by another block (LocalRef), or writing
 * an external field through the script context (ExternRef). prepareOtherReferences resolves the
 * target block and the value expression from top by id and stores them in the block and valueExpr
 * fields. writeSrcCode relies on those fields, so it should run after preparation. Any failed
 * lookup reports a diagnostic through top.diagnostic and leaves the field null. After its own
 * lines, writeSrcCode continues with the down block.
 */
package kz.evvanix.script.writes.model.block.con1;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.ExternField;
import kz.evvanix.script.model.block.con1.BlockSetVar;
import kz.evvanix.script.model.block.enums.SetVarType;
import kz.evvanix.script.model.context.ScriptContextUtil;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class BlockSetVarDot extends BlockConDot {
  public final String id;
  public final BlockSetVar data;
  public final ScriptDot top;
  public ExprDot valueExpr;
  public BlockDot block;

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  @Override
  protected boolean hasDown() {
    return true;
  }

  @Override
  protected String getDownBlockId() {
    return data.downBlockId;
  }

  @Override
  public boolean isVarDefinitionBlock() {
    return data.varType == SetVarType.LocalCreate;
  }

  /**
   * Computed once on first use: "var_" plus the id with '@' turned into '$' and '~' into '_', so
   * id "a@b~c" gives "var_a$b_c", a name other LocalRef blocks reuse.
   */
  private final CalcOnce<String> definedVarName = new CalcOnce<>(
    () -> "var_" + id().replace('@', '$').replace('~', '_'));

  @Override
  public String definedVarName() {
    return definedVarName.get();
  }

  @Override
  public String definedVarDisplayName() {
    return data.varName;
  }

  @Override
  public ValueExtType definedVarValueExtType() {
    // Looks the expression up by id instead of using the valueExpr field, so it also answers
    // before preparation; it gives null when top finds no such expression.
    return top.findExprById(data.valueExprId).map(ExprDot::valueExtType).orElse(null);
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {

    // Only LocalRef needs a target block; an early return here also skips resolving the value
    // expression.
    if (data.varType == SetVarType.LocalRef) {

      if (data.blockId == null) {
        top.diagnostic.blockSetVar_blockId__isNull(this);
        return;
      }

      BlockDot block = top.findBlockById(data.blockId).orElse(null);

      if (block == null) {
        top.diagnostic.blockSetVar_blockId__notFound(this, data.blockId);
        return;
      }

      this.block = block;

    }

    if (data.valueExprId == null) {
      top.diagnostic.blockSetVar_valueExprId__isNull(this);
      return;
    }

    // An expression id that preparedIds already records is rejected, so one expression is not
    // bound to two blocks.
    if (preparedIds.expressionIds.contains(data.valueExprId)) {
      top.diagnostic.blockSetVar_valueExprId__alreadyUsed(this, data.valueExprId);
      return;
    }

    ExprDot valueExpr = top.findExprById(data.valueExprId).orElse(null);

    if (valueExpr == null) {
      top.diagnostic.blockSetVar_valueExprId__notFound(this, data.valueExprId);
      return;
    }

    this.valueExpr = valueExpr;

    // The nested expression is prepared before its type is checked below.
    valueExpr.prepareReferences(preparedIds, prgContext);


    // A Tab value type is reported as a diagnostic, while a null valueExtType passes this check.
    if (valueExpr.valueExtType() != null && valueExpr.valueExtType().type == ValueType.Tab) {
      top.diagnostic.blockSetVar_valueType_tab(this, data.valueExprId);
      return;
    }
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    // The recorded line range covers a blank line and this block's statement, but not the down
    // chain written after endOverDot.
    LineRange lineRange = m.begin();
    m.tb(prgContext.tab).prn();
    doWriteSrcCode(m, prgContext);
    lineRange.endOverDot(this);
    if (down != null) {
      down.writeSrcCode(m, prgContext);
    }

  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    // Any varType other than these three throws, so a new SetVarType value needs its own case
    // here.
    switch (data.varType) {

      case LocalCreate: {
        writeSrcCode_LocalCreate(m, prgContext);
        return;
      }

      case ExternRef: {
        writeSrcCode_ExternRef(m, prgContext);
        return;
      }

      case LocalRef: {
        writeSrcCode_LocalRef(m, prgContext);
        return;
      }

      default: {
        throw new RuntimeException("fHU2wb00Z6 :: Unknown setVarType = " + data.varType);
      }
    }
  }

  private void writeSrcCode_LocalRef(TextGather m, PrgContext prgContext) {

    final BlockDot definitionBlock = this.block;
    // block or valueExpr stays null when preparation reported a diagnostic; nothing is written then.
    if (definitionBlock == null || valueExpr == null) {
      return;
    }

    // The target must be a definition block, which for this class means one with varType
    // LocalCreate.
    if (!definitionBlock.isVarDefinitionBlock()) {
      top.diagnostic.blockSetVar_blockId_refToNotDefinitionBlock(this, definitionBlock);
      return;
    }

    final String convertedVarName = definitionBlock.definedVarName();

    if (convertedVarName == null) {
      top.diagnostic.blockSetVar_varName__isIllegal(this, definitionBlock);
      return;
    }

    // Emits a marker comment, then "name =", the value indented one tab deeper, and ";" on its own
    // line.
    m.tb(prgContext.tab).prn("//36wO10rg20 " + getClass().getSimpleName() + " setLocalVar");
    m.tb(prgContext.tab).prn(convertedVarName + " =");

    // The tab is raised only around the nested expression and must be restored before ";" so the
    // closing line lines up with the assignment.
    prgContext.tab++;

    valueExpr.writeSrcCode(m, prgContext);

    prgContext.tab--;

    m.tb(prgContext.tab).prn(";");

  }

  private void writeSrcCode_LocalCreate(TextGather m, PrgContext prgContext) {

    String convertedVarName = this.definedVarName();

    m.tb(prgContext.tab).prn("//Qpj14WoTFp " + getClass().getSimpleName() + " " + data.varType);
    m.tb(prgContext.tab).prn("var " + convertedVarName + " = ");

    // With no resolved value the output is still "var name = " followed by ";".
    if (valueExpr != null) {

      prgContext.tab++;

      valueExpr.writeSrcCode(m, prgContext);

      prgContext.tab--;

    }

    m.tb(prgContext.tab).prn(";//C8ADSiv5GW");

  }

  private void writeSrcCode_ExternRef(TextGather m, PrgContext prgContext) {
    final SrcTrans srcTrans = top().srcTrans;

    final String externVarId = data.externVarId;

    // Indexes the module's extern fields by fieldId; Collectors.toMap throws IllegalStateException
    // if two fields share an id.
    final List<ExternField> externFields = srcTrans.input.externVarDef.boFields(top.moduleBoId);
    final Map<String, ExternField> externFieldMap = externFields
      .stream()
      .collect(Collectors.toMap(k -> k.fieldId, v -> v));

    final ExternField externField = externFieldMap.get(externVarId);
    // This diagnostic goes through prgContext.script rather than top, and nothing is written for
    // the block.
    if (externField == null) {
      prgContext.script.diagnostic.blockSetVar_externVarId__notFound(this);
      return;
    }

    // A known extern field without a value type is an illegal state and stops generation.
    if (externField.valueExtType == null) {
      throw new RuntimeException("49EqW9J3P7 :: Illegal state: externVar.valueType == null");
    }

    // The write method is chosen from the field's value type.
    final String writeMethodName = ScriptContextUtil.writeMethodName(externField.valueExtType);

    m.tb(prgContext.tab).prn("//Sq43IDI6QA " + getClass().getSimpleName() + " "
      + data.varType);

    // With scriptContextArg "ctx" this emits "ctx.<writeMethod>(ctx.self()," followed by indented
    // arguments and ");".
    m.tb(prgContext.tab).prn(prgContext.scriptContextArg
      + "." + writeMethodName + "(" + prgContext.scriptContextArg + ".self(),");

    prgContext.tab += 1;

    // The extern id is not written as a literal; it is referenced through the text-constant holder
    // registered in the main file.
    final String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    final String refExternVarId    = srcTrans.txtConstRef.ref(refTxtConstRef, "externVarId", externVarId);

    m.tb(prgContext.tab).prn(refExternVarId + ",");

    if (valueExpr != null) {
      valueExpr.writeSrcCode(m, prgContext);
    }

    prgContext.tab -= 1;

    m.tb(prgContext.tab).prn(");");

  }

  /**
   * valueExpr and block stay null until prepareOtherReferences assigns them.
   */
  public BlockSetVarDot(String id, BlockSetVar data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
