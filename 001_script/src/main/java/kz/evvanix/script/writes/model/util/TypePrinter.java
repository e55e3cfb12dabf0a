/*
 * Emits casts and type names for script value types in generated code. convert opens a cast and
 * returns a closer, and typeRef resolves the type name.
 */
package kz.evvanix.script.writes.model.util;

import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActStorage;
import lombok.AllArgsConstructor;

@AllArgsConstructor
public class TypePrinter {
  private final TextGather m;

  private final PrgContext prgContext;

  private final ScriptDot top;

  public EndTypePrint convert(ValueExtType valueExtType) {
    if (valueExtType == null || valueExtType.baseType == null) {
      return () -> {
      };
    }

    final String typeRef = typeRef(valueExtType);

    if (typeRef == null) {
      // A null result means the base type is unknown and nothing was printed, unlike the no-op
      // closer returned for a missing type; try-with-resources skips a null resource.
      return null;
    }

    m.tb(prgContext.tab).prn("((" + typeRef + ")(");
    prgContext.tab++;

    // Run this once, after the inner expression is printed, to restore the indentation and close
    // both parentheses.
    return () -> {
      prgContext.tab--;
      m.tb(prgContext.tab).prn("))");
    };
  }

  public String typeRef(ValueExtType valueExtType) {
    final SrcTrans srcTrans = top.srcTrans;
    final ActStorage actStorage = srcTrans.input.actStorage;

    final Class<?> typeClass = actStorage.classByBaseType(valueExtType.baseType).orElse(null);

    if (typeClass == null) {
      return null;
    }

    final String typeRef = srcTrans.mainFile.ref(typeClass);

    if (valueExtType.isArray) {
      final String listRef = srcTrans.mainFile.ref(Iterable.class);
      return listRef + "<" + typeRef + ">";
    } else {
      return typeRef;
    }
  }


}
