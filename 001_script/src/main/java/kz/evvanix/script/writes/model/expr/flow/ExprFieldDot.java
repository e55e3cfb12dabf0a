/*
 * Generates Java that reads a chain of fields starting from another expression of the script,
 * found by id in the shared ScriptDot. Each link is an ExprFieldPointerDot. fieldPointers builds
 * the links once, sorts them by orderIndex and numbers them 0..n-1, so each link can find its
 * predecessor. Preparation checks and prepares the source expression first, then prepares every
 * link in order. The value type of the whole chain is that of the last link. Writing starts at the
 * last link, which writes the earlier links and the source inside its own read call.
 */
package kz.evvanix.script.writes.model.expr.flow;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import kz.evvanix.script.model.context.model.BoiFieldRef;
import kz.evvanix.script.model.expr.flow.ExprField;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class ExprFieldDot extends ExprDot {

  public final String id;

  @Override
  public String id() {
    return id;
  }

  public final ExprField data;

  private ExprField data() {
    return data;
  }

  public final ScriptDot top;

  @Override
  public ScriptDot top() {
    return top;
  }

  /**
   * Built on first access; sorting by orderIndex makes the chain order independent of the map's
   * iteration order.
   */
  public final CalcOnce<List<ExprFieldPointerDot>> fieldPointers = new CalcOnce<>(
    () -> fillIndex(
      data().fieldPointers().entrySet()
        .stream()
        .map(e -> new ExprFieldPointerDot(e.getKey(), e.getValue(), this))
        .sorted(Comparator.comparing(x -> x.data.orderIndex))
        .collect(Collectors.toList())
    )
  );

  public List<ExprFieldPointerDot> fieldPointers() {
    return fieldPointers.get();
  }

  /**
   * The index is the list position: link i reads its parent type from link i-1, and link 0 reads
   * it from the source expression.
   */
  private static List<ExprFieldPointerDot> fillIndex(List<ExprFieldPointerDot> list) {{
    for (int i = 0; i < list.size(); i++) {
      list.get(i).index = i;
    }
    return list;
  }}

  public final Optional<ExprDot> expr() {
    return top.findExprById(data.exprId);
  }

  @Override
  protected ValueExtType calcValueExtType() {
    // A chain with no links has no type; preparation reports the empty chain separately.
    if (fieldPointers().isEmpty()) {
      return null;
    }
    return fieldPointers().get(fieldPointers().size() - 1).valueExtType();
  }

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {

    if (data.exprId == null) {
      top.diagnostic.exprField_exprId__isNull(this);
      return;
    }

    // A source id already in preparedIds is reported and preparation stops, so the chain is not
    // built on it.
    if (preparedIds.expressionIds.contains(data.exprId)) {
      top.diagnostic.exprField_exprIdAlreadyUsed(this);
      return;
    }

    if (top.findExprById(data.exprId).isEmpty()) {
      top.diagnostic.exprField_exprId__notFound(this);
      return;
    }

    ExprDot srcExpr = expr().orElseThrow();
    // The source has to be prepared before its valueExtType is read, because link 0 takes its
    // parent type from it.
    srcExpr.prepareReferences(preparedIds, prgContext);

    if (srcExpr.valueExtType() == null) {
      top.diagnostic.exprField_srcExprExtTypeIsNull(this, srcExpr);
      return;
    }

    // Field access needs a single value, so an array source stops here.
    if (srcExpr.valueExtType().isArray) {
      top.diagnostic.exprField_exprIsArray(this, srcExpr);
      return;
    }

    {
      // Renumbering gives the same values fillIndex assigned, because the cached list keeps its
      // sorted order.
      int index = 0;
      for (ExprFieldPointerDot fp : fieldPointers()) {
        fp.index = index++;
      }
    }

    if (fieldPointers().isEmpty()) {
      top.diagnostic.exprField_fieldPointers__isEmpty(this);
      return;
    }

    for (ExprFieldPointerDot x : fieldPointers()) {
      x.prepareReferences(preparedIds);
    }

  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    LineRange lineRange = m.begin();

    String types = fieldPointers().stream()
      .map(x -> "[" + x.data.fieldId + " " + x.valueExtType().type
        + (x.valueExtType().isArray ? "s" : "") + "]")
      .collect(Collectors.joining(" "));
    m.tb(prgContext.tab).prn("//5s3gYz5M1X " + getClass().getSimpleName() + " " + types);

    // For a chain a.b.c, link 2 emits read(…, c); its first argument is link 1's read(…, b), which
    // in turn wraps link 0's read(source, a).
    fieldPointers().get(fieldPointers().size() - 1).writeGetExprSrcCode(m, prgContext, top().srcTrans);

    lineRange.endOverDot(this);
  }

  public void writeSrcCodeForBoFieldRef(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;
    LineRange lineRange = m.begin();

    String types = fieldPointers().stream()
      .map(x -> "[" + x.data.fieldId + " " + x.valueExtType().type
        + (x.valueExtType().isArray ? "s" : "") + "]")
      .collect(Collectors.joining(" "));
    m.tb(prgContext.tab).prn("//xKKeW1lEqa " + getClass().getSimpleName() + " " + types);

    // The emitted value is a field reference, not the field's value: a BoiFieldRef built from the
    // parent value and the last field id.
    String refBoiFieldRef = srcTrans.mainFile.ref(BoiFieldRef.class);

    {
      m.tb(prgContext.tab).prn(refBoiFieldRef + ".of(");
      prgContext.tab++;
    }

    String refTxtConstRef = srcTrans.mainFile.ref(srcTrans.txtConstRef);
    String refFieldId = srcTrans.txtConstRef.ref(refTxtConstRef, "fieldId",
      fieldPointers().get(fieldPointers().size() - 1).data.fieldId);

    // The parent of the last field is the source expression when there is one link. Otherwise it
    // is the read of the next-to-last link: for links a,b this emits BoiFieldRef.of(read(source,
    // a), b).
    if (fieldPointers().size() == 1) {
      expr().ifPresent(e -> e.writeSrcCode(m, prgContext));
    } else {
      fieldPointers().get(fieldPointers().size() - 2).writeGetExprSrcCode(m, prgContext, srcTrans);
    }

    m.tb(prgContext.tab).prn(",");

    m.tb(prgContext.tab).prn(refFieldId);

    {
      prgContext.tab--;
      m.tb(prgContext.tab).prn(")");
    }

    lineRange.endOverDot(this);
  }

  public ExprFieldDot(String id, ExprField data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
