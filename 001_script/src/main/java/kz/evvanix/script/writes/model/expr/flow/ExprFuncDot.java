/*
 * Generates Java that calls a function of a function group through the script context, passing
 * other expressions of the script as arguments. Group and function are found by id in definitions
 * loaded from the object-context class. prepareExprReferences validates both ids and resolves each
 * argument the function declares to an expression by id. It prepares that expression and stores it
 * in args. The writer then depends on groupId, funcId and args being filled. It emits the
 * arguments in nativeIndex order, and writes an argument declared as a Bo field as a field
 * reference rather than as its value. The value type is the declared return type, or null when
 * there is none.
 */
package kz.evvanix.script.writes.model.expr.flow;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.ScriptContextUtil;
import kz.evvanix.script.model.definitions.func.FuncArgDefinition;
import kz.evvanix.script.model.definitions.func.FuncDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupsDefinition;
import kz.evvanix.script.model.definitions.func.extractor.FuncGroupsDefinitionExtractor;
import kz.evvanix.script.model.expr.flow.ExprFunc;
import kz.evvanix.script.model.expr.flow.func.FuncArg;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class ExprFuncDot extends ExprDot {

  public final String id;

  @Override
  public String id() {
    return id;
  }

  public final ExprFunc data;
  public final ScriptDot top;

  @Override
  public ScriptDot top() {
    return top;
  }

  /**
   * Each is set only after its null check passes, so groupId can be set while funcId stays null.
   */
  public String groupId;
  public String funcId;

  @Override
  protected ValueExtType calcValueExtType() {
    // Works from the raw ids in data rather than the prepared fields; an unknown group or function
    // gives null.
    FuncGroupsDefinition funcGroupsDefinition = FuncGroupsDefinitionExtractor.loadFuncGroupsDefinition(top().srcTrans.input.objectContextClass);
    FuncGroupDefinition funcGroupDefinition = funcGroupsDefinition.groups.get(data.groupId);
    if (funcGroupDefinition == null) {
      return null;
    }
    FuncDefinition funcDefinition = funcGroupDefinition.functions.get(data.funcId);
    if (funcDefinition == null) {
      return null;
    }
    return funcDefinition.returnDefinition != null ? funcDefinition.returnDefinition.type : null;
  }

  /**
   * Keyed by argument id from the function definition; filled by preparation and read by the
   * writer.
   */
  public Map<String, ExprDot> args = new HashMap<>();

  @Override
  protected void prepareExprReferences(PreparedIds preparedIds, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    if (data.groupId == null) {
      top.diagnostic.exprFuncDot_groupId__isNull(this);
      return;
    }

    groupId = data.groupId;

    if (data.funcId == null) {
      top.diagnostic.exprFuncDot_funcId__isNull(this);
      return;
    }

    funcId = data.funcId;

    FuncGroupsDefinition funcGroupsDefinition = FuncGroupsDefinitionExtractor.loadFuncGroupsDefinition(srcTrans.input.objectContextClass);

    FuncGroupDefinition funcGroupDefinition = funcGroupsDefinition.groups.get(data.groupId);
    if (funcGroupDefinition == null) {
      top.diagnostic.exprFuncDot_groupId__notFound(this, data.groupId);
      return;
    }

    FuncDefinition funcDefinition = funcGroupDefinition.functions.get(data.funcId);
    if (funcDefinition == null) {
      top.diagnostic.exprFuncDot_funcId__notFound(this, funcGroupDefinition, data.funcId);
      return;
    }

    // The loop runs over the arguments the definition declares, so supplied arguments it does not
    // declare are ignored. The first declared argument that is missing stops preparation.
    for (final Map.Entry<String, FuncArgDefinition> e : funcDefinition.args.entrySet()) {
      String argId = e.getKey();
      FuncArgDefinition argDef = e.getValue();

      FuncArg funcArg = data.args.get(argId);

      if (funcArg == null || funcArg.exprId == null) {
        top.diagnostic.exprFuncDot_args_exprId__isNull(this, argDef);
        return;
      }

      // An argument id already in preparedIds is reported as a cycle, and preparation stops.
      if (preparedIds.expressionIds.contains(funcArg.exprId)) {
        top.diagnostic.exprFuncDot_args_exprId__cycle(this, funcArg.exprId);
        return;
      }

      ExprDot expr = top.findExprById(funcArg.exprId).orElse(null);

      if (expr == null) {
        top.diagnostic.exprFuncDot_args_exprId__notFound(this, funcArg.exprId, argDef);
        return;
      }

      // A Bo field argument must be a field expression, because the writer casts it to
      // ExprFieldDot to emit a field reference.
      if (argDef.type.type == ValueType.BoField) {
        if (!(expr instanceof ExprFieldDot)) {
          top.diagnostic.exprFuncDot_args_expr__mustBeInstanceOfExprFieldDot(this, funcArg.exprId,
            argDef);
          return;
        }
      }

      // Each argument is prepared here, before it is stored, so its references are set by the time
      // it is written inside this call.
      expr.prepareReferences(preparedIds, prgContext);

      args.put(e.getKey(), expr);

    }

  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    LineRange lineRange = m.begin();
    doWriteSrcCode(m, prgContext);
    lineRange.endOverDot(this);
  }

  private void doWriteSrcCode(TextGather m, PrgContext prgContext) {
    SrcTrans srcTrans = top().srcTrans;

    FuncGroupsDefinition funcGroupsDefinition = FuncGroupsDefinitionExtractor.loadFuncGroupsDefinition(srcTrans.input.objectContextClass);

    FuncGroupDefinition funcGroupDefinition = funcGroupsDefinition.groups.get(groupId);

    FuncDefinition funcDefinition = funcGroupDefinition.functions.get(funcId);

    // Sorting by nativeIndex makes the emitted argument order follow the native parameters
    // whatever the map order is: arguments with nativeIndex 1 and 0 are written second and first.
    final List<Map.Entry<String, FuncArgDefinition>> list
      = funcDefinition.args.entrySet()
      .stream()
      .sorted(Comparator.comparing(c -> c.getValue().nativeIndex))
      .collect(Collectors.toList());

    String funcContextMethodName = ScriptContextUtil.funcContextMethodName();

    m.tb(prgContext.tab).prn("//iBj00wP4YL ExprFuncDot");

    // Emits the context's function accessor, then the group's native method, then the function's
    // native name, with the opening parenthesis; the arguments follow on indented lines.
    m.tb(prgContext.tab).prn(prgContext.scriptContextArg + "." + funcContextMethodName + "()."
      + funcGroupDefinition.nativeName + "()." + funcDefinition.nativeName + "(");

    prgContext.tab++;

    // A comma line goes before every argument except the first, so n arguments produce n-1 commas.
    boolean first = true;
    for (final Map.Entry<String, FuncArgDefinition> e : list) {
      String argId = e.getKey();
      FuncArgDefinition argDef = e.getValue();

      if (first) {
        first = false;
      } else {
        m.tb(prgContext.tab).prn(",");
      }

      ExprDot expr = args.get(argId);

      // Ordinary arguments are written as values; Bo field arguments fall through to the reference
      // writer below.
      if (argDef.type.type != ValueType.BoField) {
        expr.writeSrcCode(m, prgContext);
        continue;
      }

      ((ExprFieldDot) expr).writeSrcCodeForBoFieldRef(m, prgContext);

    }

    prgContext.tab--;
    m.tb(prgContext.tab).prn(")");
  }

  public ExprFuncDot(String id, ExprFunc data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
