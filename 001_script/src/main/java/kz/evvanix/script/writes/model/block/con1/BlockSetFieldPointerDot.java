/*
 * Represents one step of a field path in a set-field block and resolves its value type by looking
 * up its fieldId among the fields of the parent's bo. Types are cached and chained: a pointer's
 * parent type is the previous pointer's type, or the left expression's for index 0. Writing nests
 * calls on the script context argument: for pointers a then b the last writes a write call whose
 * parent argument is a read call for a on the left expression, followed by b's field id and the
 * right expression. Read and write method names come from the value type.
 */
package kz.evvanix.script.writes.model.block.con1;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.ExternField;
import kz.evvanix.script.model.context.ScriptContextUtil;
import kz.evvanix.script.model.expr.flow.FieldPointer;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class BlockSetFieldPointerDot {
  public final String          id;
  public final FieldPointer    data;
  public final BlockSetFieldDot owner;

  /**
   * Assigned by the owner's fillIndex before the pointer list is handed out, so the cached types
   * see the final position.
   */
  public int index;

  // the first pointer takes its parent type from the left expression, the others from the previous pointer
  private final CalcOnce<ValueExtType> parentValueExtTypeCalc = new CalcOnce<>(() -> {
    return index > 0
        ? owner().fieldPointers().get(index - 1).valueExtType()
        : owner().top().findExprById(owner().data().leftExprId)
        .map(ExprDot::valueExtType)
        .orElse(null);
  });

  public ValueExtType parentValueExtType() {
    return parentValueExtTypeCalc.get();
  }

  /**
   * Looks up the field among the fields of the parent's bo and yields null when it or the parent's
   * type is not found. Collectors.toMap throws IllegalStateException if two fields share a fieldId.
   */
  public final CalcOnce<ValueExtType> valueExtTypeCalc = new CalcOnce<>(() -> {
    if (parentValueExtType() == null) return null;
    List<ExternField> externFields = owner().top().externVarDef.boFields(parentValueExtType().boId);

    Map<String, ExternField> externFieldMap = externFields.stream().collect(Collectors.toMap(k -> k.fieldId, v -> v));

    ExternField externField = externFieldMap.get(data().fieldId);

    return externField == null ? null : externField.valueExtType;
  });

  public ValueExtType valueExtType() {
    return valueExtTypeCalc.get();
  }

  public String id() {
    return id;
  }

  public FieldPointer data() {
    return data;
  }

  public BlockSetFieldDot owner() {
    return owner;
  }

  /**
   * Checks stop at the first failure; parent-type problems are reported against the left
   * expression for index 0, otherwise against pointer index - 1.
   */
  public void prepareReferences(PreparedIds preparedIds) {
    if (data.fieldId == null) {
      owner.top.diagnostic.blockSetField_fieldPointers_fieldId__isNull(owner, index);
      return;
    }

    if (parentValueExtType() == null) {
      owner.top.diagnostic.blockSetField_leftExpr_valueTypeClass__isNull(owner);
      return;
    }

    if ((parentValueExtType().type != ValueType.Bo && parentValueExtType().type != ValueType.Co)
        || parentValueExtType().isArray) {
      if (index == 0) {
        owner.top.diagnostic.blockSetField_leftExpr_valueClassType__illegalValue(owner, parentValueExtType().type, parentValueExtType().isArray);
      } else {
        owner.top.diagnostic.blockSetField_fieldPointers_valueClassType__illegalValue(owner, index - 1, parentValueExtType().type, parentValueExtType().isArray);
      }
      return;
    }

    // Only a Bo parent needs a boId; a Co parent passes with a null one.
    if (parentValueExtType().type == ValueType.Bo && parentValueExtType().boId == null) {
      if (index == 0) {
        owner.top.diagnostic.blockSetField_leftExpr_valueClassType_boId__isNull(owner);
      } else {
        owner.top.diagnostic.blockSetField_fieldPointers_valueClassType_boId__isNull(owner, index - 1);
      }
      return;
    }

    {
      // Repeats the lookup of valueExtTypeCalc, here with diagnostics for a missing field or a
      // field without a type.
      List<ExternField> externFields = owner.top.externVarDef.boFields(parentValueExtType().boId);

      Map<String, ExternField> externFieldMap = externFields.stream().collect(Collectors.toMap(k -> k.fieldId, v -> v));

      ExternField externField = externFieldMap.get(data.fieldId);
      if (externField == null) {
        owner.top.diagnostic.blockSetField_fieldPointers_fieldId__notFound(owner, index, data.fieldId);
        return;
      }

      if (externField.valueExtType == null) {
        owner.top.diagnostic.blockSetField_fieldPointers_field_valueTypeClass__isNull(owner, index);
        return;
      }
    }
  }


  /**
   * Writes a read of this field from its parent, recursing down to the left expression at index 0.
   */
  public void writeGetExprSrcCode(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = owner().top().srcTrans;

    // The read method is chosen from this field's own value type.
    String readMethodName = ScriptContextUtil.readMethodName(valueExtType());

    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    // The field id is written as a reference to a text constant held by txtConstRef rather than as
    // an inline literal.
    String refFieldId     = srcTrans.txtConstRef.ref(refTxtConstRef, "fieldId", data.fieldId);

    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + "." + readMethodName + "(");
    prgContext.tab++;

    writeParentGetExprSrcCode(m, prgContext);

    m.tb(prgContext.tab).prn(",");

    m.tb(prgContext.tab).prn(refFieldId);

    prgContext.tab--;

    m.tb(prgContext.tab).prn(")");

  }

  /**
   * For index 0 the parent is the owner's left expression; otherwise it is the read of the
   * previous pointer.
   */
  private void writeParentGetExprSrcCode(TextGather m, PrgContext prgContext) {
    if (index == 0) {
      owner.left.writeSrcCode(m, prgContext);
      return;
    }

    owner.fieldPointers().get(index - 1).writeGetExprSrcCode(m, prgContext);
  }

  /**
   * Called only on the last pointer; its parent is written as a chain of reads.
   */
  public void writeSetStatementSrcCode(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = owner().top().srcTrans;

    // The write method is chosen from the target field's value type.
    String writeMethodName = ScriptContextUtil.writeMethodName(valueExtType());

    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    String refFieldId     = srcTrans.txtConstRef.ref(refTxtConstRef, "fieldId", data.fieldId);

    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + "." + writeMethodName + "(");
    prgContext.tab++;

    writeParentGetExprSrcCode(m, prgContext);

    m.tb(prgContext.tab).prn(",");

    m.tb(prgContext.tab).prn(refFieldId);

    m.tb(prgContext.tab).prn(",");

    // The owner's right expression becomes the value argument, after the parent and the field id.
    owner.right.writeSrcCode(m, prgContext);

    prgContext.tab--;

    m.tb(prgContext.tab).prn(");");

  }

  public BlockSetFieldPointerDot(String id, FieldPointer data, BlockSetFieldDot owner) {
    this.id = id;
    this.data = data;
    this.owner = owner;
  }

}
