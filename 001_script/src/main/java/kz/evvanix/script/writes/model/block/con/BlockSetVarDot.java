/*
 * Turns one variable-assignment block into generated source text, in one of three forms: creating
 * a local variable, assigning to a local variable declared by another block, or writing an extern
 * field of the script's business object. Preparation resolves the referenced block and the value
 * expression into the mutable fields at the end of the class and reports each problem through the
 * script diagnostics. Writing then reads those fields, prints this block's lines inside a recorded
 * line range, and continues with the following block.
 */
package kz.evvanix.script.writes.model.block.con;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.ExternField;
import kz.evvanix.script.model.block.con.BlockSetVar;
import kz.evvanix.script.model.block.enums.SetVarType;
import kz.evvanix.script.model.context.ScriptContextUtil;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.util.TransUtil;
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

  @Override
  public String definedVarName() {
    return data.varName;
  }

  @Override
  public ValueExtType definedVarValueExtType() {
    // Null until prepareOtherReferences finds the value expression, so a defining block with a
    // missing value reports no type.
    return valueExpr == null ? null : valueExpr.valueExtType();
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {

    // Only LocalRef resolves blockId here; whether that block really defines a variable is checked
    // later, when the code is written.
    if (data.varType == SetVarType.LocalRef) {

      if (data.blockId == null) {
        top.diagnostic.blockSetVar_blockId__isNull(this);
        return;
      }

      BlockDot block = top.findBlockById(data.blockId);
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

    // An expression id already present in preparedIds is reported as reused, and valueExpr is then
    // left null.
    if (preparedIds.expressionIds.contains(data.valueExprId)) {
      top.diagnostic.blockSetVar_valueExprId__alreadyUsed(this, data.valueExprId);
      return;
    }

    {

      ExprDot valueExpr = top.findExprById(data.valueExprId);
      if (valueExpr == null) {
        top.diagnostic.blockSetVar_valueExprId__notFound(this, data.valueExprId);
        return;
      }
      this.valueExpr = valueExpr;

      // The nested expression is prepared before its valueExtType is read below.
      valueExpr.prepareReferences(preparedIds, prgContext, srcTrans);

      // An unknown type skips the Tab check without a diagnostic.
      if (valueExpr.valueExtType() == null) {
        return;
      }

      // valueExpr has already been assigned at this point, so this diagnostic does not stop the
      // value from being written later.
      if (valueExpr.valueExtType().type == ValueType.Tab) {
        top.diagnostic.blockSetVar_valueType_tab(this, data.valueExprId);
        return;
      }

    }
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    // The range is closed before the down block is written, so it covers only this block's own
    // lines.
    LineRange lineRange = m.begin();

    doWriteSrcCode(m, prgContext, srcTrans);

    lineRange.endOverDot(this);

    // hasDown is always true for this block, so down holds the next block in the chain when one
    // was found for downBlockId.
    if (down != null) {
      down.writeSrcCode(m, prgContext, srcTrans);
    }
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    switch (data.varType) {
      case LocalCreate: {
        writeSrcCode_LocalCreate(m, prgContext, srcTrans);
        return;
      }
      case ExternRef: {
        writeSrcCode_ExternRef(m, prgContext, srcTrans);
        return;
      }
      case LocalRef: {
        writeSrcCode_LocalRef(m, prgContext, srcTrans);
        return;
      }
      default: {
        // Any new SetVarType constant needs its own case here, or writing throws.
        throw new RuntimeException("fHU2wb00Z6 :: Unknown setVarType = " + data.varType);
      }
    }
  }

  private void writeSrcCode_LocalRef(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {

    BlockDot definitionBlock = block;

    // An unresolved reference or value was already reported during preparation, so nothing is
    // written.
    if (definitionBlock == null || valueExpr == null) return;

    // For a BlockSetVarDot target, this holds only when that block uses LocalCreate.
    if (!definitionBlock.isVarDefinitionBlock()) {
      top.diagnostic.blockSetVar_blockId_refToNotDefinitionBlock(this, definitionBlock);
      return;
    }

    // The name comes from the defining block, so the assignment uses the same converted name as
    // its declaration.
    String convertedVarName = TransUtil.convertToVarName(definitionBlock.definedVarName());
    if (convertedVarName == null) {
      top.diagnostic.blockSetVar_varName__isIllegal(this, definitionBlock);
      return;
    }

    m.tb(prgContext.tab).prn("//36wO10rg20 " + getClass().getSimpleName() + " setLocalVar");
    m.tb(prgContext.tab).prn(convertedVarName + " =");

    // The value is indented one level deeper than the name, and the level is restored before the
    // closing semicolon.
    prgContext.tab++;
    valueExpr.writeSrcCode(m, prgContext, srcTrans);
    prgContext.tab--;

    m.tb(prgContext.tab).prn(";");
  }

  private void writeSrcCode_LocalCreate(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    String convertedVarName = TransUtil.convertToVarName(data.varName);
    if (convertedVarName == null) {
      top.diagnostic.blockSetVar_varName__isIllegal(this, this);
      return;
    }
    m.tb(prgContext.tab).prn("//Qpj14WoTFp " + getClass().getSimpleName() + " " + data.varType);
    m.tb(prgContext.tab).prn("var " + convertedVarName + " = ");
    // valueExpr is null when preparation reported a missing, reused or unknown expression.
    if (valueExpr != null) {
      prgContext.tab++;
      valueExpr.writeSrcCode(m, prgContext, srcTrans);
      prgContext.tab--;
    }
    m.tb(prgContext.tab).prn(";//C8ADSiv5GW");
  }

  private void writeSrcCode_ExternRef(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {

    String externVarId = data.externVarId;

    // Only the extern fields of this script's boId can be targets; Collectors.toMap throws
    // IllegalStateException if two fields share a fieldId.
    List<ExternField> externFields = srcTrans.input.externVarDef.boFields(top.boId);

    Map<String, ExternField> externFieldMap = externFields
      .stream().collect(Collectors.toMap(k -> k.fieldId, v -> v));

    ExternField externField = externFieldMap.get(externVarId);

    if (externField == null) {
      prgContext.script.diagnostic.blockSetVar_externVarId__notFound(this);
      return;
    }

    // An extern field without a value type stops writing with an exception instead of a
    // diagnostic.
    if (externField.valueExtType == null) {
      throw new RuntimeException("49EqW9J3P7 :: Illegal state: externVar.valueType == null");
    }

    // The write method is chosen from the field's value type; the emitted call has the form
    // arg.method(arg.self(), idConstant, value).
    final String writeMethodName = ScriptContextUtil.writeMethodName(externField.valueExtType);

    m.tb(prgContext.tab).prn("//Sq43IDI6QA " + getClass().getSimpleName() + " " + data.varType);
    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + "." + writeMethodName + "("
      + prgContext.scriptContextArg + ".self(),");
    prgContext.tab++;

    // The extern id is emitted as a reference to a text constant instead of a string literal.
    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    String refExternVarId = srcTrans.txtConstRef.ref(refTxtConstRef, "externVarId", externVarId);
    m.tb(prgContext.tab).prn(refExternVarId + ",");

    if (valueExpr != null) {
      valueExpr.writeSrcCode(m, prgContext, srcTrans);
    }

    prgContext.tab--;
    m.tb(prgContext.tab).prn(");");
  }

  public BlockSetVarDot(String id, BlockSetVar data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

  public ExprDot valueExpr;
  public BlockDot block;
}
