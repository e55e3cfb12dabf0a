/*
 * An act parameter that prints its own source code; the static factories wrap a string in
 * ActParamStr or an int in ActParamInt.
 */
package kz.evvanix.script.writes.model.expr.flow.act;

import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.TextGather;

public interface ActParam {
  void printSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans);

  public static ActParam strValue(String text) {
    return new ActParamStr(text);
  }

  public static ActParam intValue(int intValue) {
    return new ActParamInt(intValue);
  }
}
