/*
 * Generates a createBoi call on the script context whose single argument is the text-constant
 * reference for a Bo id. prepareExprReferences copies the id from data once it is known to be
 * non-null, and the writer uses that copy, so preparation has to come first. The value type is a
 * Bo type for the id taken directly from data.
 */
package kz.evvanix.script.writes.model.expr.flow;

import kz.evvanix.script.model.expr.flow.ExprNewBoi;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class ExprNewBoiDot extends ExprDot {

  public final String id;

  @Override
  public String id() {
    return id;
  }

  public final ExprNewBoi data;

  public final ScriptDot top;

  @Override
  public ScriptDot top() {
    return top;
  }

  /**
   * Null until preparation finds a non-null id in data.
   */
  public String boId;

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    LineRange lineRange = m.begin();
    doWriteSrcCode(m, prgContext);
    lineRange.endOverDot(this);
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    m.tb(prgContext.tab).prn("//Gqo4J1EKt2 ExprNewBoiDot");

    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + ".createBoi(");

    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    // The argument is the reference that txtConstRef returns for boId under CONST_BO_ID, named
    // through the main file's import of that class.
    String refValue = srcTrans.txtConstRef.ref(refTxtConstRef, "CONST_BO_ID", boId);

    m.tb(prgContext.tab).prn(refValue);

    m.tb(prgContext.tab).prn(")");
  }

  @Override
  protected ValueExtType calcValueExtType() {
    // Reads data.boId directly, so the type does not depend on preparation having run.
    return ValueExtType.bo(data.boId, false);
  }

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {

    if (data.boId == null) {
      top.diagnostic.exprNewBoiDot_boId__isNull(this);
      return;
    }

    boId = data.boId;
  }

  @Override
  public String toString() {
    return "ExprNewBoiDot(id=" + this.id + ", data=" + this.data + ", top=" + this.top + ", boId="
      + this.boId + ")";
  }

  public ExprNewBoiDot(String id, ExprNewBoi data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
