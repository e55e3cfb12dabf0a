/*
 * Node of an operand tree built by OpGrouping; look returns its text form, and writeSrcCode emits
 * its generated code.
 */
package kz.evvanix.script.writes.model.expr.flow.op;

import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.TextGather;

public abstract class CodeWriter {
  public abstract String look();

  public abstract void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans, String refOperationUtil);
}
