/*
 * Resolves one step in a set-field block's field chain and writes that step's code. Its parent
 * value is the owner's left expression at index 0, otherwise the previous pointer. It looks up its
 * field among the parent bo's fields to get the field's type. Writing is recursive: each pointer's
 * read call wraps its parent's read, so for fields a, b, c the statement is write(read(read(left,
 * a), b), c, right).
 */
package kz.evvanix.script.writes.model.block.con;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.ExternField;
import kz.evvanix.script.model.context.ScriptContextUtil;
import kz.evvanix.script.model.expr.flow.FieldPointer;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.util.BytesUtil;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;

public class BlockSetFieldPointerDot {
  public final String id;
  public final FieldPointer data;
  public final BlockSetFieldDot owner;
  /**
   * This is the position in owner.fieldPointers, set by the owner before prepareReferences is
   * called.
   */
  public int index;

  /**
   * The type of the value this field is read from. valueExtType is the field's own type, and stays
   * null if resolution fails.
   */
  public ValueExtType parentValueExtType;
  public ValueExtType valueExtType;

  public void prepareReferences(PreparedIds preparedIds) {

    if (data.fieldId == null) {
      owner.top.diagnostic.blockSetField_fieldPointers_fieldId__isNull(owner, index);
      return;
    }

    if (index != 0) {
      parentValueExtType = owner.fieldPointers.get(index - 1).valueExtType;

      // A null predecessor type was already reported by that pointer, so this one returns quietly.
      if (parentValueExtType == null) {
        return;
      }

    } else {
      // The owner sets left before it builds the pointers, so the first pointer expects it to be
      // present.
      if (owner.left == null) throw new NullPointerException("eK6DnAsQkW :: owner.left == null");

      parentValueExtType = owner.left.valueExtType();

      if (parentValueExtType == null) {
        owner.top.diagnostic.blockSetField_leftExpr_valueTypeClass__isNull(owner);
        return;
      }
    }

    // The parent must be a single Bo or Co. The diagnostic names the left expression at index 0,
    // otherwise the predecessor at index - 1.
    if (!(parentValueExtType.type == ValueType.Bo || parentValueExtType.type == ValueType.Co) || parentValueExtType.isArray) {

      if (index == 0) {
        owner.top.diagnostic.blockSetField_leftExpr_valueClassType__illegalValue(owner, parentValueExtType.type, parentValueExtType.isArray);
      } else {
        owner.top.diagnostic.blockSetField_fieldPointers_valueClassType__illegalValue(owner, index - 1, parentValueExtType.type, parentValueExtType.isArray);
      }

      return;
    }

    // Only a Bo parent needs a boId here. A Co parent passes this check with whatever boId it has.
    if (parentValueExtType.type == ValueType.Bo && parentValueExtType.boId == null) {

      if (index == 0) {
        owner.top.diagnostic.blockSetField_leftExpr_valueClassType_boId__isNull(owner);
      } else {
        owner.top.diagnostic.blockSetField_fieldPointers_valueClassType_boId__isNull(owner, index - 1);
      }

      return;
    }

    List<ExternField> externFields = owner.top.externVarDef.boFields(parentValueExtType.boId);

    // Collectors.toMap throws IllegalStateException if two extern fields share a fieldId.
    Map<String, ExternField> externFieldMap = externFields.stream().collect(Collectors.toMap(k -> k.fieldId, v -> v));

    ExternField externField = externFieldMap.get(this.data.fieldId);
    if (externField == null) {
      owner.top.diagnostic.blockSetField_fieldPointers_fieldId__notFound(owner, index, this.data.fieldId);
      return;
    }

    if (externField.valueExtType == null) {
      owner.top.diagnostic.blockSetField_fieldPointers_field_valueTypeClass__isNull(owner, index);
      return;
    }

    this.valueExtType = externField.valueExtType;

  }

  /**
   * Adds the pointer id, then the field id, to the hash in that order.
   */
  public void collectHashSum(Consumer<byte[]> bytesConsumer) {
    bytesConsumer.accept(BytesUtil.strToBytes(id));
    bytesConsumer.accept(BytesUtil.strToBytes(data.fieldId));
  }

  /**
   * Emits scriptContextArg.<readMethod>(parent, fieldId constant). The method name is chosen from
   * this pointer's own valueExtType.
   */
  public void writeGetExprSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    String readMethodName = ScriptContextUtil.readMethodName(valueExtType);

    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    // The field id is written as a reference to a text constant, not as a literal.
    String refFieldId = srcTrans.txtConstRef.ref(refTxtConstRef, "fieldId", data.fieldId);

    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + "." + readMethodName + "(");
    prgContext.tab++;

    writeParentGetExprSrcCode(m, prgContext, srcTrans);

    m.tb(prgContext.tab).prn(",");
    m.tb(prgContext.tab).prn(refFieldId);

    prgContext.tab--;
    m.tb(prgContext.tab).prn(")");
  }

  private void writeParentGetExprSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    if (index == 0) {
      owner.left.writeSrcCode(m, prgContext, srcTrans);
    } else {
      owner.fieldPointers.get(index - 1).writeGetExprSrcCode(m, prgContext, srcTrans);
    }
  }

  /**
   * Same layout as the read call, plus a trailing right-value argument. It closes with ");"
   * because this is the statement itself.
   */
  public void writeSetStatementSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    String writeMethodName = ScriptContextUtil.writeMethodName(valueExtType);

    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    String refFieldId = srcTrans.txtConstRef.ref(refTxtConstRef, "fieldId", data.fieldId);

    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + "." + writeMethodName + "(");
    prgContext.tab++;

    writeParentGetExprSrcCode(m, prgContext, srcTrans);

    m.tb(prgContext.tab).prn(",");
    m.tb(prgContext.tab).prn(refFieldId);
    m.tb(prgContext.tab).prn(",");

    owner.right.writeSrcCode(m, prgContext, srcTrans);

    prgContext.tab--;
    m.tb(prgContext.tab).prn(");");
  }

  public BlockSetFieldPointerDot(String id, FieldPointer data, BlockSetFieldDot owner) {
    this.id = id;
    this.data = data;
    this.owner = owner;
  }

}
