/*
 * Prints a string action parameter as a reference built by the text-constant holder, not as an
 * inline literal.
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
public class ActParamStr implements ActParam {
  private final String text;


  @Override
  public void printSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    // The holder needs the main file's name for it in order to build the reference.
    final String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    final String refText = srcTrans.txtConstRef.ref(refTxtConstRef, "actParam", text);
    m.tb(prgContext.tab).prn(refText);
  }
}
