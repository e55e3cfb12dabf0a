/*
 * Emits a call to a script function that is described by group and function definitions extracted
 * from the input's objectContextClass. Preparation checks groupId and funcId against those
 * definitions, then resolves every declared argument to an expression dot and stores it in args.
 * Writing reloads the definitions and orders the arguments by nativeIndex. It prints
 * scriptContextArg, the function-context accessor, the group's nativeName call and the function's
 * nativeName call with those arguments, then writes the down chain. Writing dereferences the group
 * and function lookups unchecked, so it relies on preparation having found both.
 */
package kz.evvanix.script.writes.model.block.con;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.block.con.BlockFunc;
import kz.evvanix.script.model.context.ScriptContextUtil;
import kz.evvanix.script.model.definitions.func.FuncArgDefinition;
import kz.evvanix.script.model.definitions.func.FuncDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupsDefinition;
import kz.evvanix.script.model.definitions.func.extractor.FuncGroupsDefinitionExtractor;
import kz.evvanix.script.model.expr.flow.func.FuncArg;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import kz.evvanix.script.writes.model.expr.flow.ExprFieldDot;

public class BlockFuncDot extends BlockConDot {

  public final String id;

  public final BlockFunc data;

  public final ScriptDot top;

  /**
   * Copied from data only after their null checks pass. writeSrcCode uses them to look the
   * definitions up again.
   */
  public String groupId;
  public String funcId;

  /**
   * Keyed by argument id from the function definition. A null value marks an omitted nullable
   * argument.
   */
  public Map<String, ExprDot> args = new HashMap<>();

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
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {

    if (data.groupId == null) {
      top.diagnostic.blockFuncDot_groupId__isNull(this);
      return;
    }
    groupId = data.groupId;

    if (data.funcId == null) {
      top.diagnostic.blockFuncDot_funcId__isNull(this);
      return;
    }
    funcId = data.funcId;

    // Definitions come from objectContextClass and are loaded again in doWriteSrcCode rather than
    // kept.
    FuncGroupsDefinition funcGroupsDefinition = FuncGroupsDefinitionExtractor
      .loadFuncGroupsDefinition(srcTrans.input.objectContextClass);

    FuncGroupDefinition funcGroupDefinition = funcGroupsDefinition.groups.get(data.groupId);
    if (funcGroupDefinition == null) {
      top.diagnostic.blockFuncDot_groupId__notFound(this, data.groupId);
      return;
    }

    FuncDefinition funcDefinition = funcGroupDefinition.functions.get(data.funcId);
    if (funcDefinition == null) {
      top.diagnostic.blockFuncDot_funcId__notFound(this, funcGroupDefinition, data.funcId);
      return;
    }

    // Iteration follows the definition's arguments, so ids in data.args that the function does not
    // declare are ignored.
    for (Map.Entry<String, FuncArgDefinition> e : funcDefinition.args.entrySet()) {
      String argId = e.getKey();
      FuncArgDefinition argDef = e.getValue();

      FuncArg funcArg = data.args.get(argId);
      // Only a nullable argument that is absent altogether becomes a null entry. One that is
      // present but lacks an exprId still fails at the next check.
      if (funcArg == null && argDef.nullable) {
        args.put(e.getKey(), null);
        continue;
      }

      // A missing required argument stops preparation, so arguments after it stay unresolved.
      if (funcArg == null || funcArg.exprId == null) {
        top.diagnostic.blockFuncDot_args_exprId__isNull(this, argDef);
        return;
      }
      // An expression id already recorded in preparedIds is reported as a cycle.
      if (preparedIds.expressionIds.contains(funcArg.exprId)) {
        top.diagnostic.blockFuncDot_args_exprId__cycle(this, funcArg.exprId);
        return;
      }
      ExprDot expr = top.findExprById(funcArg.exprId);
      if (expr == null) {
        top.diagnostic.blockFuncDot_args_exprId__notFound(this, funcArg.exprId, argDef);
        return;
      }
      // A BoField parameter needs an ExprFieldDot, because writing casts to it to print a field
      // reference.
      if (argDef.type.type == ValueType.BoField && !(expr instanceof ExprFieldDot)) {
        top.diagnostic.blockFuncDot_args_expr__mustBeInstanceOfExprFieldDot(this, funcArg.exprId, argDef);
        return;
      }
      expr.prepareReferences(preparedIds, prgContext, srcTrans);
      args.put(e.getKey(), expr);
    }
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    LineRange lineRange = m.begin();

    doWriteSrcCode(m, prgContext, srcTrans);

    if (down != null) {
      down.writeSrcCode(m, prgContext, srcTrans);
    }
    lineRange.endOverDot(this);
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    FuncGroupsDefinition funcGroupsDefinition = FuncGroupsDefinitionExtractor
      .loadFuncGroupsDefinition(srcTrans.input.objectContextClass);

    FuncGroupDefinition fgd = funcGroupsDefinition.groups.get(groupId);
    FuncDefinition fd = fgd.functions.get(funcId);

    // Sorting by nativeIndex gives the native parameter order whatever the map order is. For
    // example, a with index 1 and b with index 0 are written b, a.
    List<Map.Entry<String, FuncArgDefinition>> list = fd.args
      .entrySet()
      .stream()
      .sorted(Comparator.comparing(c -> c.getValue().nativeIndex))
      .collect(Collectors.toList());

    String funcContextMethodName = ScriptContextUtil.funcContextMethodName();

    m.tb(prgContext.tab).prn("//iqV1VLQ6F1 BlockFuncDot");
    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + "." + funcContextMethodName + "()." + fgd.nativeName + "()."
      + fd.nativeName + "(");

    prgContext.tab++;
    // Every argument after the first gets a comma on its own line before it.
    boolean first = true;
    for (Map.Entry<String, FuncArgDefinition> e : list) {
      String argId = e.getKey();
      FuncArgDefinition argDef = e.getValue();

      if (first) {
        first = false;
      } else {
        m.tb(prgContext.tab).prn(",");
      }

      ExprDot expr = args.get(argId);

      if (expr == null) {
        // A nullable argument without an expression is written as the literal null.
        if (argDef.nullable) {
          m.tb(prgContext.tab).prn("null");
        }
        continue;
      }

      // BoField arguments are written as a reference to the field instead of its value.
      if (argDef.type.type == ValueType.BoField) {

        ((ExprFieldDot) expr).writeSrcCodeForBoFieldRef(m, prgContext, srcTrans);

      } else {

        expr.writeSrcCode(m, prgContext, srcTrans);

      }
    }
    prgContext.tab--;

    m.tb(prgContext.tab).prn(");");
  }


  public BlockFuncDot(String id, BlockFunc data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
