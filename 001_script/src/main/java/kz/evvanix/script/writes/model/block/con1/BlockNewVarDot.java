/*
 * Turns a variable-definition block into a Java local variable declaration. Preparation resolves
 * the value expression named by valueExprId. Writing prints the type, taken from that expression's
 * value type through TypePrinter, the generated variable name and the value expression, and then
 * continues with the down block. The generated name and the value type are built through CalcOnce.
 * isVarDefinitionBlock returns true, and other nodes can reach the name and type through the
 * definedVar methods.
 */
package kz.evvanix.script.writes.model.block.con1;

import kz.evvanix.script.model.block.con1.BlockNewVar;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.util.CalcOnce;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.util.TypePrinter;

public class BlockNewVarDot extends BlockConDot {//4zi5W4v8Ur
  public final String id;
  public final BlockNewVar data;
  public final ScriptDot top;

  /**
   * Set only when valueExprId is present, not already used and found in the script.
   */
  public ExprDot valueExpr;

  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  public BlockNewVar data() {
    return data;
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
  public boolean isVarDefinitionBlock() {
    return true;
  }

  /**
   * The generated name is built from the block id. For example, "a@b~c" becomes "var_a$b_c".
   */
  private final CalcOnce<String> definedVarName = new CalcOnce<>(() -> "var_" + id().replace('@', '$').replace('~', '_'));

  @Override
  public String definedVarName() {
    return definedVarName.get();
  }

  @Override
  public String definedVarDisplayName() {
    // The display name is the varName from the data, separate from the generated Java identifier.
    return data.varName;
  }

  /**
   * Looks the expression up by valueExprId directly, not through valueExpr, so it works even
   * before preparation. It yields null when that id names no expression.
   */
  private final CalcOnce<ValueExtType> definedVarValueExtType = new CalcOnce<>(
    () -> top().findExprById(data().valueExprId).map(ExprDot::valueExtType).orElse(null));

  @Override
  public ValueExtType definedVarValueExtType() {
    return definedVarValueExtType.get();
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {
    if (data.valueExprId == null) {
      top.diagnostic.blockNewVar_valueExprId__isNull(this);
      return;
    }

    // An expression id already recorded in preparedIds is reported and not prepared again.
    if (preparedIds.expressionIds.contains(data.valueExprId)) {
      top.diagnostic.blockNewVar_valueExprId__alreadyUsed(this, data.valueExprId);
      return;
    }

    ExprDot valueExpr = top.findExprById(data.valueExprId).orElse(null);
    if (valueExpr == null) {
      top.diagnostic.blockNewVar_valueExprId__notFound(this, data.valueExprId);
      return;
    }
    this.valueExpr = valueExpr;
    this.valueExpr.prepareReferences(preparedIds, prgContext);
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    LineRange lineRange = m.begin();

    m.tb(prgContext.tab).prn();

    doWriteSrcCode(m, prgContext);

    lineRange.endOverDot(this);

    if (down != null) {
      down.writeSrcCode(m, prgContext);
    }
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    final String convertedVarName = definedVarName();
    final TypePrinter typePrinter = new TypePrinter(m, prgContext, top());

    {

      ValueExtType valueExtType = definedVarValueExtType();

      // Without a value type no declaration is written at all: the method returns before the type,
      // the name or the value.
      if (valueExtType == null) {
        top().diagnostic.blockNewVar_exprIsNotReadable(this, data().valueExprId);
        return;
      }

      String typeRef = typePrinter.typeRef(valueExtType);

      // A null from TypePrinter means it could not build a type reference for the value type.
      if (typeRef == null) {
        top().diagnostic.blockNewVarDot_unknownBaseType(this, valueExtType);
        return;
      }

      m.tb(prgContext.tab).prn("//hO0WQO3FS1 " + getClass().getSimpleName());

      // The declaration line ends after "= ", and the value follows on the next lines one tab
      // deeper, ended by ";".
      m.tb(prgContext.tab).prn(typeRef + " " + convertedVarName + " = ");

    }

    if (valueExpr != null) {
      prgContext.tab++;
      valueExpr.writeSrcCode(m, prgContext);
      prgContext.tab--;
    }

    m.tb(prgContext.tab).prn(";//oKX1G40I1c");

  }

  public BlockNewVarDot(String id, BlockNewVar data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
