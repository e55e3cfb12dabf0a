/*
 * Tests the editor-facing path that reads one script's metadata without compiling. `prepared`
 * creates a SrcTrans, builds the ScriptDot for "s1" and calls `prepareReferences`, which must come
 * before `extractScriptMetaState`. The extracted state holds the value type of each expression,
 * the display name of each act, the variable name shown for each variable reference, and the state
 * of each assign block. `editedScript` builds a script whose act is found only through a proxy act
 * storage. `ScriptMetaState.delta` compares two states key by key.
 */
package kz.evvanix.script.example;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import kz.evvanix.script.model.block.con1.BlockAssign;
import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.expr.flow.ExprAct;
import kz.evvanix.script.model.expr.flow.ExprValue;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.expr.flow.value.ExprValueType;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.update.BlockAssignState;
import kz.evvanix.script.model.update.ScriptMetaState;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActFixDefinition;
import kz.evvanix.script.writes.model.expr.flow.act.ActStorage;
import org.junit.jupiter.api.Test;

import static kz.evvanix.script.example.ScriptBuilder.setVar;
import static kz.evvanix.script.example.ScriptBuilder.var;
import static kz.evvanix.script.model.block.enums.SetVarType.LocalCreate;
import static kz.evvanix.script.model.expr.enums.GetVarType.Extern;
import static org.junit.jupiter.api.Assertions.assertEquals;

class EditorMetadataTest {

  /**
   * order.amount := rate, where rate is a local variable set from order.price; the act on the left
   * is the host's, found through its act storage.
   */
  private static Host editedScript(String rightExprId) {
    Host host = new Host("order");
    host.bos.field("order", "price", ValueExtType.number());
    // The id string is built once and parsed back for the definition, so the storage lookup below
    // compares against exactly the string the script's act carries.
    String actId = ActId.fix("BoiRefCode", "amount").strValue();
    ActFixDefinition amount = ActFixDefinition.builder().id(ActId.parse(actId).orElseThrow())
      .displayName("Amount").resultValueType(ValueExtType.number()).build();
    // The proxy answers only `get` calls whose second argument equals the act id, with the
    // "Amount" definition; any other call or id yields null.
    host.assembler.actStorage = (ActStorage) Proxy.newProxyInstance(ActStorage.class.getClassLoader(),
      new Class<?>[]{ActStorage.class}, (proxy, method, args) ->
        method.getName().equals("get") && actId.equals(args[1]) ? Optional.of(amount) : null);

    ExprAct act = new ExprAct();
    act.actId = actId;
    // The act is applied to the "self" expression, a THIS_PROCESS value whose type comes out as a
    // reference code to "order".
    act.leftExprId = "self";
    host.script("s1", new ScriptBuilder().entry("v")
      .block("v", setVar(LocalCreate, "rate", "price"), "assign")
      .block("assign", BlockAssign.left("act").right(rightExprId).down("end"))
      .block("end", BlockReturn.of())
      .expr("price", var(Extern, "price"))
      .expr("self", value(ExprValueType.THIS_PROCESS))
      .expr("act", act)
      .expr(rightExprId, value(ExprValueType.VAR_REF)));
    return host;
  }

  private static ExprValue value(ExprValueType type) {
    ExprValue ret = new ExprValue();
    ret.exprValueType = type;
    // A VAR_REF points at block "v", the LocalCreate of rate, so its type follows price and its
    // display is "rate"; other value types get no block id.
    ret.varBlockId = type == ExprValueType.VAR_REF ? "v" : null;
    return ret;
  }

  private static ScriptDot prepared(Host host) {
    SrcTrans srcTrans = host.assembler.createSrcTrans();
    ScriptDot script = host.assembler.createScriptDot("s1", srcTrans);
    script.prepareReferences();
    return script;
  }

  @Test
  void givesTheMetaStateOfAScriptWithoutCompiling() {
    ScriptDot script = prepared(editedScript("r"));
    // A well-formed script leaves the diagnostic list empty after preparation.
    assertEquals("[]", script.diagnostic.list.toString());

    ScriptMetaState state = script.extractScriptMetaState();
    // price is a number from the field, self is a reference code to "order", act is a number from
    // the definition's result type, and r is a number through rate.
    assertEquals(Map.of("price", ValueExtType.number(), "self", ValueExtType.boiRefCode("order"),
      "act", ValueExtType.number(), "r", ValueExtType.number()), state.exprValueTypeMap);
    assertEquals("Amount", state.exprActDisplayNames.get("act").displayName);
    assertEquals(Map.of("r", "rate"), state.exprValueDisplays);
    // The single assign block gets a default BlockAssignState.
    assertEquals(Map.of("assign", new BlockAssignState()), state.blockAssignStates);
  }

  @Test
  void prepareReferencesGivesTheDiagnosticsOfOneScript() {
    // Block "v" refers to "gone", which no expression has as its id; `prepareReferences` records
    // the fault in this script's own diagnostic list, without assembling.
    Host host = new Host("order").script("s1", new ScriptBuilder().entry("v")
      .block("v", setVar(LocalCreate, "rate", "gone")));
    ScriptDot script = prepared(host);
    assertEquals("blockSetVar_valueExprId__notFound s1 v", script.diagnostic.list.get(0).messageCode
      + " " + script.scriptId + " " + script.diagnostic.list.get(0).blockId);
  }

  @Test
  void deltaReportsChangedAddedAndRemovedKeys() {
    ScriptMetaState before = prepared(editedScript("r")).extractScriptMetaState();
    Host after = editedScript("q");
    // Registering price again as text changes its type, and through rate also the type of the new
    // reference q.
    after.bos.field("order", "price", ValueExtType.text());
    // delta keeps keys whose value changed or appeared, with the new value, and maps removed keys
    // to null. Here r is gone → null, q is new → text, price changed → text, while self and act
    // are unchanged and so absent. HashMap is used because Map.of rejects null values.
    ScriptMetaState delta = ScriptMetaState.delta(before, prepared(after).extractScriptMetaState());

    Map<String, ValueExtType> types = new HashMap<>(Map.of("price", ValueExtType.text(), "q", ValueExtType.text()));
    types.put("r", null);
    assertEquals(types, delta.exprValueTypeMap);
    Map<String, String> displays = new HashMap<>(Map.of("q", "rate"));
    displays.put("r", null);
    assertEquals(displays, delta.exprValueDisplays);
    assertEquals(Map.of(), delta.exprActDisplayNames);
    assertEquals(Map.of(), delta.blockAssignStates);
  }
}
