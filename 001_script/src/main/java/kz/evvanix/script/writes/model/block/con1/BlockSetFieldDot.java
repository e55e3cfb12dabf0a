/*
 * Validates and writes a statement that sets a field reached through a chain of field pointers
 * starting at a left expression of single Bo or Co type. The pointers are built once from the
 * data, sorted by orderIndex and numbered. Each pointer takes its parent type from the previous
 * one, or from the left expression for the first. Preparation checks the left and right
 * expressions, each pointer, then the last pointer's type against the right side. Writing
 * delegates to the last pointer, whose set call nests reads of the earlier pointers, and then
 * writes the down block.
 */
package kz.evvanix.script.writes.model.block.con1;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.block.con1.BlockSetField;
import kz.evvanix.script.model.bo.BoDef;
import kz.evvanix.script.model.bo.FieldDef;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class BlockSetFieldDot extends BlockConDot {
  public final String            id;
  public final BlockSetField     data;
  public final ScriptDot         top;

  public ExprDot left;
  public ExprDot right;

  /**
   * Built on first use and cached; each pointer gets this block as owner so it can reach its
   * neighbours and the left expression.
   */
  private final CalcOnce<List<BlockSetFieldPointerDot>> fieldPointers = new CalcOnce<>(() -> {
    // E.g. entries with orderIndex 5 and 2 come out as [2, 5] and get indexes 0 and 1.
    return fillIndex(data().fieldPointers().entrySet().stream()
        .map(e -> new BlockSetFieldPointerDot(e.getKey(), e.getValue(), this))
        .sorted(Comparator.comparing(x -> x.data.orderIndex))
        .collect(Collectors.toList()));
  });

  public List<BlockSetFieldPointerDot> fieldPointers() {
    return fieldPointers.get();
  }

  public BlockSetField data() {
    return data;
  }

  /**
   * The index is the position in the sorted list; each pointer uses index - 1 to find its parent.
   */
  private static List<BlockSetFieldPointerDot> fillIndex(List<BlockSetFieldPointerDot> list) {
    for (int i = 0; i < list.size(); i++) {
      list.get(i).index = i;
    }
    return list;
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
  protected boolean hasDown() {
    return true;
  }

  @Override
  protected String getDownBlockId() {
    return data.downBlockId;
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {

    if (data.leftExprId == null) {
      top.diagnostic.blockSetField_leftExprId__isNull(this);
      return;
    }

    if (preparedIds.expressionIds.contains(data.leftExprId)) {
      top.diagnostic.blockSetField_leftExprId__alreadyUsed(this);
      return;
    }

    ExprDot leftExpr = top.findExprById(data.leftExprId).orElse(null);
    if (leftExpr == null) {
      top.diagnostic.blockSetField_leftExprId__notFound(this);
      return;
    }
    // left is kept for writing, where the first pointer writes it as its parent expression.
    left = leftExpr;

    leftExpr.prepareReferences(preparedIds, prgContext);

    if (leftExpr.valueExtType() == null) {
      top.diagnostic.blockSetField_leftExpr_valueTypeClass__isNull(this);
      return;
    }

    // Only a single Bo or Co can hold fields; e.g. an array of Bo is rejected here.
    if ((leftExpr.valueExtType().type != ValueType.Bo && leftExpr.valueExtType().type != ValueType.Co)
        || leftExpr.valueExtType().isArray) {
      top.diagnostic.blockSetField_leftExprId__illegalType(this, leftExpr.valueExtType().type, leftExpr.valueExtType().isArray);
      return;
    }


    if (data.rightExprId == null) {
      top.diagnostic.blockSetField_rightExprId__isNull(this);
      return;
    }

    if (preparedIds.expressionIds.contains(data.rightExprId)) {
      top.diagnostic.blockSetField_rightExprId__alreadyUsed(this);
      return;
    }

    ExprDot rightExpr = top.findExprById(data.rightExprId).orElse(null);
    if (rightExpr == null) {
      top.diagnostic.blockSetField_rightExprId__notFound(this);
      return;
    }
    right = rightExpr;

    rightExpr.prepareReferences(preparedIds, prgContext);

    // At least one pointer is needed because the last one is the field being set.
    if (fieldPointers().isEmpty()) {
      top.diagnostic.blockSetField_fieldPointers__isEmpty(this);
      return;
    }

    // Each pointer reports its own diagnostics; a failure in one does not stop the loop.
    for (BlockSetFieldPointerDot x : fieldPointers()) {
      x.prepareReferences(preparedIds);
    }

    // The target's type is the type of the last pointer, not of the left expression.
    BlockSetFieldPointerDot lastFieldPointer = fieldPointers.get().get(fieldPointers().size() - 1);

    ValueExtType leftValueExtType  = lastFieldPointer.valueExtType();
    ValueExtType rightValueExtType = right.valueExtType();

    if (leftValueExtType != null && leftValueExtType.isNative) {
      top.diagnostic.blockSetField_leftExpr_native(this);
      return;
    }

    // A Tab value may not be the target or the source of the assignment.
    if (leftValueExtType != null && leftValueExtType.type == ValueType.Tab) {
      top.diagnostic.blockSetField_leftExpr_valueType__tab(this);
      return;
    }

    if (rightValueExtType != null && rightValueExtType.type == ValueType.Tab) {
      top.diagnostic.blockSetField_rightExpr_valueType__tab(this);
      return;
    }

    // An unresolved type on either side gets no further checks and does not fail preparation.
    if (leftValueExtType == null || rightValueExtType == null) {
      return;
    }

    // A SingleSelect target requires a SingleSelect source, and the bo and field ids of both sides
    // must resolve.
    if (leftValueExtType.type == ValueType.SingleSelect) {
      if (rightValueExtType.type != ValueType.SingleSelect) {
        top.diagnostic.blockSetField_incompatibleTypes(this, leftValueExtType, rightValueExtType);
        return;
      }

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

    }

  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    LineRange lineRange = m.begin();

    m.tb(prgContext.tab).prn();

    // Builds a summary such as "[owner Bo] [state SingleSelect]", with "s" appended for arrays; it
    // reads each pointer's type, so every pointer must have resolved one.
    String types = fieldPointers().stream()
        .map(x -> "[" + x.data.fieldId + " " + x.valueExtType().type + (x.valueExtType().isArray ? "s" : "") + "]")
        .collect(Collectors.joining(" "));

    m.tb(prgContext.tab).prn("//RPo2l1915O " + getClass().getSimpleName() + " " + types);

    // The last pointer writes the whole statement, recursing through the earlier pointers for its
    // parent value.
    fieldPointers().get(fieldPointers().size() - 1).writeSetStatementSrcCode(m, prgContext);

    lineRange.endOverDot(this);

    if (down != null) {
      down.writeSrcCode(m, prgContext);
    }

  }

  public BlockSetFieldDot(String id, BlockSetField data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }

}
