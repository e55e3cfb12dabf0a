/*
 * Inner node of the operand tree that holds one operator between two subtrees. It emits the
 * operator as a call on refOperationUtil whose method name is the lowercased enum constant name,
 * passes both operands as arguments indented one tab deeper, and recurses into each subtree.
 */
package kz.evvanix.script.writes.model.expr.flow.op;

import kz.evvanix.script.model.expr.enums.OpType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.TextGather;

public class CodeWriterPair extends CodeWriter {
  public final CodeWriter left;
  public final OpType opType;
  public final CodeWriter right;

  @Override
  public String look() {
    // Parentheses around every pair make visible the grouping that OpGrouping chose.
    return "(" + left.look() + " " + opType + " " + right.look() + ")";
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans, String refOperationUtil) {
    m.tb(prgContext.tab).prn("//a615Z5698S CodeWriterPair " + opType);

    m.tb(prgContext.tab).prn(refOperationUtil + "." + opType.name().toLowerCase() + "(");
    prgContext.tab++;
    left.writeSrcCode(m, prgContext, srcTrans, refOperationUtil);
    m.tb(prgContext.tab).prn(",");
    right.writeSrcCode(m, prgContext, srcTrans, refOperationUtil);
    prgContext.tab--;
    m.tb(prgContext.tab).prn(")");
  }

  public CodeWriterPair(CodeWriter left, OpType opType, CodeWriter right) {
    this.left = left;
    this.opType = opType;
    this.right = right;
  }
}
