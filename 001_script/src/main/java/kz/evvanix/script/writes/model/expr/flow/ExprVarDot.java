/*
 * Models a variable-reference expression that reads either a local block variable or an extern
 * field, and turns it into generated source text. prepareExprReferences must run first: it checks
 * the reference, reports each problem through the script diagnostic and, for a valid local
 * reference, stores localVarBlock. calcValueExtType resolves the value type by its own lookups and
 * returns null wherever a piece is missing. writeSrcCode later throws on the same states that
 * preparation only reports, so it relies on preparation having passed.
 */
package kz.evvanix.script.writes.model.expr.flow;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.model.ExternField;
import kz.evvanix.script.model.context.ScriptContextUtil;
import kz.evvanix.script.model.expr.enums.GetVarType;
import kz.evvanix.script.model.expr.flow.ExprVar;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class ExprVarDot extends ExprDot {
  public final String id;
  public final ExprVar data;
  public final ScriptDot top;

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  /**
   * Set only by prepareReferencesForLocalRef when the block exists and is a variable definition
   * block; it stays null for Extern references and after any failed check.
   */
  public BlockDot localVarBlock;

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {
    prepareVarType();
  }

  @Override
  protected ValueExtType calcValueExtType() {
    GetVarType varType = data.varType;

    // A missing var type gives an unknown (null) type rather than an error, since prepareVarType
    // already reports this case.
    if (varType == null) return null;

    switch (varType) {

      case Local: return calcValueExtTypeForLocalRef();
      case Extern: return calcValueExtTypeForExternRef();

    }

    // Reached only for a GetVarType constant that the switch does not handle.
    throw new RuntimeException("9en8T54d2u :: not impl for " + varType);
  }

  private ValueExtType calcValueExtTypeForExternRef() {
    String externVarId = data.externVarId;

    if (externVarId == null) return null;


    // The field map is rebuilt on every call; Collectors.toMap throws IllegalStateException if two
    // fields share a fieldId.
    List<ExternField> externFields = top.externVarDef.boFields(top.moduleBoId);

    Map<String, ExternField> externFieldMap = externFields.stream()
      .collect(Collectors.toMap(k -> k.fieldId, v -> v));

    ExternField externField = externFieldMap.get(externVarId);
    if (externField == null) return null;

    return externField.valueExtType;
  }

  private ValueExtType calcValueExtTypeForLocalRef() {
    // Looks the block up again instead of using localVarBlock, so it works even before
    // preparation; a missing block or one that defines no variable gives null.
    return top().findBlockById(data.blockId)
      .filter(BlockDot::isVarDefinitionBlock)
      .map(BlockDot::readVarValueExtType)
      .orElse(null);
  }


  private void prepareVarType() {
    GetVarType varType = data.varType;

    // Each failing check reports one diagnostic and returns, so at most one problem is reported
    // per node.
    if (varType == null) {
      top.diagnostic.exprVar_varType__isNull(this);
      return;
    }

    switch (varType) {
      case Local:
        prepareReferencesForLocalRef();
        return;
      case Extern:
        prepareReferencesForExternRef();
        return;
    }

    throw new RuntimeException("htX7tI3Sgz :: Unknown expr.varType = " + varType);

  }

  private void prepareReferencesForLocalRef() {

    if (data.blockId == null) {
      top.diagnostic.exprVar_blockId__isNull(this);
      return;
    }

    BlockDot block = top.findBlockById(data.blockId).orElse(null);

    if (block == null) {
      top.diagnostic.exprVar_blockId__notFound(this);
      return;
    }

    // A block that exists but defines no variable is reported together with its class.
    if (!block.isVarDefinitionBlock()) {
      top.diagnostic.exprVar_blockId__referencesToIllegalBlock(this, block.getClass());
      return;
    }

    this.localVarBlock = block;
  }

  private void prepareReferencesForExternRef() {

    if (data.externVarId == null) {
      top.diagnostic.exprVar_externVarId__isNull(this);
      return;
    }

    // todo: проверить наличие переменной

  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {

    // The begin/endOverDot pair links the generated line range to this node, so the range covers
    // everything doWriteSrcCode prints.
    LineRange lineRange = m.begin();

    doWriteSrcCode(m, prgContext);

    lineRange.endOverDot(this);

  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    GetVarType varType = data.varType;

    // Throws rather than reporting, because the diagnostic for this case belongs to preparation.
    if (varType == null) {
      throw new RuntimeException("jn9lyB64bI :: Illegal state: data.varType == null");
    }

    // A marker comment with the class name and var type is printed before the expression itself.
    m.tb(prgContext.tab).prn("//Ux60zqj8Lx " + getClass().getSimpleName() + " " + varType);

    switch (varType) {
      case Local:
        writeSrcCode_localRef(m, prgContext);
        return;
      case Extern:
        writeSrcCode_externRef(m, prgContext);
        return;
    }

    throw new RuntimeException("6xg3mAoE3T :: Unknown GetVarType = " + varType);
  }

  private void writeSrcCode_localRef(TextGather m, PrgContext prgContext) {
    if (data.blockId == null) {
      throw new RuntimeException("V3XTdI8cg3 :: Illegal state: data.blockId == null");
    }
    // Unlike preparation, this does not check isVarDefinitionBlock before asking the block for its
    // read code.
    BlockDot block = top.findBlockById(data.blockId).orElse(null);
    if (block == null) {
      throw new RuntimeException("VU1s51jG0F :: Illegal state: Not found block : data.blockId = " + data.blockId);
    }

    m.tb(prgContext.tab).prn(block.readVarCode());

  }

  private void writeSrcCode_externRef(TextGather m, PrgContext prgContext) {
    String externVarId = data.externVarId;

    // Fields here come from srcTrans.input.externVarDef, whereas calcValueExtTypeForExternRef
    // reads top.externVarDef.
    List<ExternField> externFields = top().srcTrans.input.externVarDef.boFields(top.moduleBoId);

    Map<String, ExternField> externFieldMap = externFields.stream()
      .collect(Collectors.toMap(k -> k.fieldId, v -> v));

    ExternField externField = externFieldMap.get(externVarId);
    // An unknown extern field is reported through prgContext.script.diagnostic, and no code is
    // printed for the expression.
    if (externField == null) {
      prgContext.script.diagnostic.exprVar_externVarId__notFound(this);
      return;
    }

    if (externField.valueExtType == null) {
      throw new RuntimeException("0f2B11wX2v :: Illegal state: externVar.valueType == null");
    }
    String readMethodName = ScriptContextUtil.readMethodName(externField.valueExtType);

    // The id is emitted as a reference to a text constant kept in the txtConstRef holder of the
    // main file, not as an inline literal.
    String refTxtConstRef = top().srcTrans.mainFile.ref(top().srcTrans.txtConstRef);
    String refExternVarId = top().srcTrans.txtConstRef.ref(refTxtConstRef, "externVarId", externVarId);

    // With scriptContextArg = ctx, read method name R and constant reference C, the printed line
    // is ctx.R(ctx.self(), C).
    m.tb(prgContext.tab).prn(prgContext.scriptContextArg
      + "." + readMethodName
      + "(" + prgContext.scriptContextArg + ".self(), " + refExternVarId + ")");
  }

  public ExprVarDot(String id, ExprVar data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
