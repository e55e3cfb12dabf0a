/*
 * Prints an integer action parameter into the generated source as its decimal literal, indented to
 * the context's current tab level.
 */
package kz.evvanix.script.writes.model.expr.flow.act;

import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.TextGather;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.ToString;

@ToString
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class ActParamInt implements ActParam {
  private final int intValue;

  @Override
  public void printSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    // Negative values print with a leading minus sign.
    m.tb(prgContext.tab).prn("" + intValue);
  }
}
