/*
 * Turns a function-call block into one Java call statement. prepareOtherReferences checks groupId
 * and funcId against the function definitions loaded from the input's object context class. It
 * then resolves each argument the function declares to a prepared expression node and stores it in
 * args. doWriteSrcCode looks the group and function up again by the stored ids, so it relies on
 * preparation having found both. It writes the call through the script context argument, with the
 * arguments in nativeIndex order. writeSrcCode wraps that output in a line range and then writes
 * the down block.
 */
package kz.evvanix.script.writes.model.block.con1;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.block.con1.BlockFunc;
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

public class BlockFuncDot extends BlockConDot {//2iS4L1h4tU
  public final String id;
  public final BlockFunc data;
  public final ScriptDot top;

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

  /**
   * Set only after the matching null check passes; a null in data leaves this field null and stops
   * preparation.
   */
  public String groupId;
  public String funcId;

  /**
   * Keyed by argument id from the function definition. A null value marks a nullable argument with
   * no expression. Filling stops at the first argument that fails a check.
   */
  public Map<String, ExprDot> args = new HashMap<>();

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {

    SrcTrans srcTrans = top().srcTrans;

    // Each failed check reports one diagnostic and returns, so no later field or argument is
    // filled.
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

    // The definitions come from the object context class of the translation input, not from the
    // block data.
    FuncGroupsDefinition funcGroupsDefinition = FuncGroupsDefinitionExtractor.loadFuncGroupsDefinition(srcTrans.input.objectContextClass);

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

    // The loop walks the definition's arguments, so entries in data.args that the function does
    // not declare are never read.
    for (Map.Entry<String, FuncArgDefinition> e : funcDefinition.args.entrySet()) {
      String argId = e.getKey();
      FuncArgDefinition argDef = e.getValue();

      FuncArg funcArg = data.args.get(argId);

      // A nullable argument that is absent is stored as null, and the writer prints it as a
      // literal null.
      if (funcArg == null && argDef.nullable) {
        args.put(e.getKey(), null);
        continue;
      }

      // An argument that is present but has no exprId is treated like an absent one: null if
      // nullable, otherwise a diagnostic that ends preparation.
      if (funcArg == null || funcArg.exprId == null) {
        if (argDef.nullable) {
          args.put(e.getKey(), null);
        } else {
          if (funcArg == null || funcArg.exprId == null) {
            top.diagnostic.blockFuncDot_args_exprId__isNull(this, argDef);
          }
          return;
        }
        continue;
      }

      // An expression id already recorded in preparedIds is reported as a cycle and is not
      // prepared again.
      if (preparedIds.expressionIds.contains(funcArg.exprId)) {
        top.diagnostic.blockFuncDot_args_exprId__cycle(this, funcArg.exprId);
        return;
      }

      ExprDot expr = top.findExprById(funcArg.exprId).orElse(null);
      if (expr == null) {
        top.diagnostic.blockFuncDot_args_exprId__notFound(this, funcArg.exprId, argDef);
        return;
      }

      // BoField arguments must be field expressions, because the writer casts them to ExprFieldDot
      // to print a field reference instead of a value.
      if (argDef.type.type == ValueType.BoField && !(expr instanceof ExprFieldDot)) {
        top.diagnostic.blockFuncDot_args_expr__mustBeInstanceOfExprFieldDot(this, funcArg.exprId, argDef);
        return;
      }

      // Prepares the argument recursively with the same preparedIds, so ids reached through nested
      // expressions are checked too.
      expr.prepareReferences(preparedIds, prgContext);

      args.put(e.getKey(), expr);
    }

  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    // The range covers only this call's lines; the down chain is written after endOverDot and
    // falls outside it.
    LineRange lineRange = m.begin();

    m.tb(prgContext.tab).prn();

    doWriteSrcCode(m, prgContext);

    lineRange.endOverDot(this);

    if (down != null) {
      down.writeSrcCode(m, prgContext);
    }
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    FuncGroupsDefinition funcGroupsDefinition = FuncGroupsDefinitionExtractor.loadFuncGroupsDefinition(top().srcTrans.input.objectContextClass);

    FuncGroupDefinition fgd = funcGroupsDefinition.groups.get(groupId);

    FuncDefinition fd = fgd.functions.get(funcId);

    // Sorting by nativeIndex makes the argument order match the native method's parameters,
    // whatever the map order. For example, "b" with index 0 and "a" with index 1 gives b, a.
    List<Map.Entry<String, FuncArgDefinition>> list = fd.args.entrySet()
      .stream().sorted(Comparator.comparing(c -> c.getValue().nativeIndex)).collect(Collectors.toList());


    String funcContextMethodName = ScriptContextUtil.funcContextMethodName();


    m.tb(prgContext.tab).prn("//iqV1VLQ6F1 BlockFuncDot");

    // With scriptContextArg "ctx", a context method "f", a group native name "g" and a function
    // native name "h", this prints "ctx.f().g().h(".
    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + "." + funcContextMethodName
      + "()." + fgd.nativeName + "()." + fd.nativeName + "(");

    // Arguments are written one tab deeper, and the indent is restored before the closing ");".
    prgContext.tab++;

    boolean first = true;

    for (Map.Entry<String, FuncArgDefinition> e : list) {
      String argId = e.getKey();
      FuncArgDefinition argDef = e.getValue();

      // A comma line goes before every argument except the first.
      if (first) {
        first = false;
      } else {
        m.tb(prgContext.tab).prn(",");
      }

      final ExprDot expr = args.get(argId);

      // A null entry comes from a nullable argument, so "null" is printed in its place.
      if (expr == null) {
        if (argDef.nullable) m.tb(prgContext.tab).prn("null");
        continue;
      }

      if (argDef.type.type != ValueType.BoField) {
        expr.writeSrcCode(m, prgContext);
        continue;
      }
      
      ((ExprFieldDot) expr).writeSrcCodeForBoFieldRef(m, prgContext);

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
