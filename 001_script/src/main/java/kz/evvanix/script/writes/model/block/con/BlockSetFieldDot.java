/*
 * Checks and emits a block that writes a value into a field reached through a chain of field
 * pointers, starting from a left expression. Preparation resolves the left and right expressions
 * and builds the pointers sorted by orderIndex and numbered. Each pointer then resolves its type
 * from the one before it. Last, the final pointer's type is checked against the right value.
 * Writing prints a marker comment listing the pointer types, then hands off to the last pointer,
 * which nests the read calls of all earlier pointers inside its write call.
 */
package kz.evvanix.script.writes.model.block.con;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.block.con.BlockSetField;
import kz.evvanix.script.model.bo.BoDef;
import kz.evvanix.script.model.bo.FieldDef;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class BlockSetFieldDot extends BlockConDot {

  public final String id;
  public final BlockSetField data;

  @Override
  public String id() {
    return id;
  }

  public final ScriptDot top;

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

  public ExprDot left, right;
  /**
   * Pointers find their predecessor by index in this list, so it must stay sorted and numbered
   * before they are prepared.
   */
  public List<BlockSetFieldPointerDot> fieldPointers;

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {

    if (data.leftExprId == null) {
      top.diagnostic.blockSetField_leftExprId__isNull(this);
      return;
    }

    // An id already in preparedIds.expressionIds is reported as already used.
    if (preparedIds.expressionIds.contains(data.leftExprId)) {
      top.diagnostic.blockSetField_leftExprId__alreadyUsed(this);
      return;
    }

    {
      ExprDot leftExpr = top.findExprById(data.leftExprId);
      if (leftExpr == null) {
        top.diagnostic.blockSetField_leftExprId__notFound(this);
        return;
      }

      this.left = leftExpr;

      leftExpr.prepareReferences(preparedIds, prgContext, srcTrans);

    }


    {
      ExprDot leftExpr = this.left;


      if (leftExpr.valueExtType() == null) {
        top.diagnostic.blockSetField_leftExpr_valueTypeClass__isNull(this);
        return;
      }
      // The left value must be a single Bo or Co. An array of Bo, for example, is rejected with
      // its type and array flag.
      if (!(leftExpr.valueExtType().type == ValueType.Bo || leftExpr.valueExtType().type == ValueType.Co) || leftExpr.valueExtType().isArray) {
        top.diagnostic.blockSetField_leftExprId__illegalType(this, leftExpr.valueExtType().type, leftExpr.valueExtType().isArray);
        return;
      }
    }


    if (data.rightExprId == null) {
      top.diagnostic.blockSetField_rightExprId__isNull(this);
      return;
    }

    if (preparedIds.expressionIds.contains(data.rightExprId)) {
      top.diagnostic.blockSetField_rightExprId__alreadyUsed(this);
      return;
    }

    {

      ExprDot rightExpr = top.findExprById(data.rightExprId);
      if (rightExpr == null) {
        top.diagnostic.blockSetField_rightExprId__notFound(this);
        return;
      }

      this.right = rightExpr;

      rightExpr.prepareReferences(preparedIds, prgContext, srcTrans);

    }

    {
      // Sorted by orderIndex. Pointers with orderIndex 5, 1 and 3 get index 2, 0 and 1.
      fieldPointers = data.fieldPointers().entrySet().stream()
        .map(e -> new BlockSetFieldPointerDot(e.getKey(), e.getValue(), this))
        .sorted(Comparator.comparing(x -> x.data.orderIndex))
        .collect(Collectors.toList());

      {
        // Indexes are assigned before any pointer is prepared, since each pointer reads its
        // predecessor through index - 1.
        int index = 0;
        for (BlockSetFieldPointerDot fp : fieldPointers) {
          fp.index = index++;
        }
      }

      if (fieldPointers.isEmpty()) {
        top.diagnostic.blockSetField_fieldPointers__isEmpty(this);
        return;
      }

      // Preparing in list order lets each pointer see its predecessor's valueExtType. After a
      // failed pointer, the later ones return without a further diagnostic.
      for (BlockSetFieldPointerDot x : fieldPointers) {
        x.prepareReferences(preparedIds);
      }
    }

    // The last pointer names the field actually written, so its type is the assignment's target
    // type.
    final BlockSetFieldPointerDot lastFieldPointer = fieldPointers.get(fieldPointers.size() - 1);

    ValueExtType leftValueExtType = lastFieldPointer.valueExtType;
    ValueExtType rightValueExtType = right.valueExtType();

    // A Tab type on either side is rejected. A null type on a side skips that side's check.
    if (leftValueExtType != null && leftValueExtType.type == ValueType.Tab) {
      top.diagnostic.blockSetField_leftExpr_valueType__tab(this);
      return;
    }

    if (rightValueExtType != null && rightValueExtType.type == ValueType.Tab) {
      top.diagnostic.blockSetField_rightExpr_valueType__tab(this);
      return;
    }

    // A SingleSelect target accepts only a SingleSelect value of the same bo id and the same field
    // id. An unresolved right type was reported by its own preparation.
    if (leftValueExtType != null && rightValueExtType != null && leftValueExtType.type == ValueType.SingleSelect) {
      if (rightValueExtType.type != ValueType.SingleSelect) {
        top.diagnostic.blockSetField_incompatibleTypes(this, leftValueExtType, rightValueExtType);
        return;
      }

      // The right bo and field are looked up before the left ones, so an unknown right bo is
      // reported first.
      BoDef rightBo = top.externVarDef.getBoDef(rightValueExtType.boId).orElse(null);
      if (rightBo == null) {
        top.diagnostic.blockSetField_rightExpr__unknownBo(this, rightValueExtType.boId);
        return;
      }

      FieldDef rightField = rightBo.fields().get(rightValueExtType.fieldId);
      if (rightField == null) {
        top.diagnostic.blockSetField_rightExpr__unknownField(this, rightBo, rightValueExtType.fieldId);
        return;
      }

      BoDef leftBo = top.externVarDef.getBoDef(leftValueExtType.boId).orElse(null);
      if (leftBo == null) {
        top.diagnostic.blockSetField_leftExpr__unknownBo(this, leftValueExtType.boId);
        return;
      }

      FieldDef leftField = leftBo.fields().get(leftValueExtType.fieldId);
      if (leftField == null) {
        top.diagnostic.blockSetField_leftExpr__unknownField(this, leftBo, leftValueExtType.fieldId);
        return;
      }

      if (!Objects.equals(leftBo.id, rightBo.id)) {
        top.diagnostic.blockSetField__boAreNotEqual(this, leftBo, rightBo);
        return;
      }

      if (!Objects.equals(leftValueExtType.fieldId, rightValueExtType.fieldId)) {
        top.diagnostic.blockSetField__fieldsAreNotEqual(this, leftBo, leftField, rightField);
        return;
      }

    }

  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {

    final LineRange lineRange = m.begin();

    {
      // Pointer "a" of type Bo and pointer "b" of type Co array print as "[a Bo] [b Cos]".
      String types = fieldPointers.stream().map(x -> "["
          + x.data.fieldId + " " + x.valueExtType.type
          + (x.valueExtType.isArray ? "s" : "")
          + "]")
        .collect(Collectors.joining(" "));
      m.tb(prgContext.tab).prn("//RPo2l1915O " + getClass().getSimpleName() + " " + types);
    }

    // Only the last pointer writes. Its parent read recursively emits every earlier pointer and
    // the left expression.
    fieldPointers.get(fieldPointers.size() - 1).writeSetStatementSrcCode(m, prgContext, srcTrans);

    // The range is ended before the down block is written, so it spans only this block's own
    // lines.
    lineRange.endOverDot(this);

    if (down != null) {
      down.writeSrcCode(m, prgContext, srcTrans);
    }

  }

  public BlockSetFieldDot(String id, BlockSetField data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

}
