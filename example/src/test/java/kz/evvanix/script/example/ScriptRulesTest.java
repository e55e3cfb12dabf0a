/*
 * Tests of how loaded scripts evaluate operators, comparisons, loops and exits. Each test declares
 * extern fields and scripts on a Host through ScriptBuilder, then calls host.load() once to get a
 * ScriptModule, so every declaration must come before that call. Scripts run by id against a
 * MapScriptContext. The results are read back from the context's vars map, whose keys join BO id,
 * instance id and field name with slashes. JUnit's default per-method lifecycle gives each test a
 * fresh host and context.
 */
package kz.evvanix.script.example;

import java.math.BigDecimal;
import java.util.Map;

import kz.evvanix.script.model.block.con1.BlockForeach;
import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.block.con1.BlockSwitchExit;
import kz.evvanix.script.model.context.ScriptModule;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.expr.flow.ExprConst;
import kz.evvanix.script.model.translate.ValueExtType;
import org.junit.jupiter.api.Test;

import static kz.evvanix.script.example.ScriptBuilder.exit;
import static kz.evvanix.script.example.ScriptBuilder.ifThen;
import static kz.evvanix.script.example.ScriptBuilder.op;
import static kz.evvanix.script.example.ScriptBuilder.setVar;
import static kz.evvanix.script.example.ScriptBuilder.var;
import static kz.evvanix.script.model.block.enums.BlockExitType.FROM_CIRCLE;
import static kz.evvanix.script.model.block.enums.BlockExitType.FROM_CIRCLE_ITER;
import static kz.evvanix.script.model.block.enums.BlockExitType.FROM_METHOD;
import static kz.evvanix.script.model.block.enums.BlockExitType.FROM_METHOD_BY_ARROW;
import static kz.evvanix.script.model.block.enums.SetVarType.ExternRef;
import static kz.evvanix.script.model.block.enums.SetVarType.LocalCreate;
import static kz.evvanix.script.model.block.enums.SetVarType.LocalRef;
import static kz.evvanix.script.model.expr.enums.GetVarType.Extern;
import static kz.evvanix.script.model.expr.enums.GetVarType.Local;
import static kz.evvanix.script.model.expr.enums.OpType.And;
import static kz.evvanix.script.model.expr.enums.OpType.Concat;
import static kz.evvanix.script.model.expr.enums.OpType.Div;
import static kz.evvanix.script.model.expr.enums.OpType.Eq;
import static kz.evvanix.script.model.expr.enums.OpType.Less;
import static kz.evvanix.script.model.expr.enums.OpType.LessEq;
import static kz.evvanix.script.model.expr.enums.OpType.Minus;
import static kz.evvanix.script.model.expr.enums.OpType.More;
import static kz.evvanix.script.model.expr.enums.OpType.MoreEq;
import static kz.evvanix.script.model.expr.enums.OpType.Mul;
import static kz.evvanix.script.model.expr.enums.OpType.Not;
import static kz.evvanix.script.model.expr.enums.OpType.NotEq;
import static kz.evvanix.script.model.expr.enums.OpType.Or;
import static kz.evvanix.script.model.expr.enums.OpType.Plus;
import static kz.evvanix.script.model.expr.enums.OpType.Xor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The rules that the scripts rest on, each script writing its result into the extern variable
 * named like the script. The tests run with an ASCII default charset (see example/pom.xml).
 */
class ScriptRulesTest {
  private final Host host = new Host("calc");
  /**
   * The single BO instance most scripts write into, so a result of script "x" lands under key
   * "calc/c-1/x".
   */
  private final MapScriptContext calc = new MapScriptContext(BoiRef.of("calc", "c-1"));

  /**
   * A script that writes the expression "root" into the extern variable named like the script.
   */
  private ScriptBuilder calc(String scriptId, ValueExtType type) {
    // The extern field must be declared with the script's id and result type, or the ExternRef
    // assignment below has no field to write.
    host.bos.field("calc", scriptId, type);
    // Block "set" evaluates the expression with id "root" and goes on to "end", which returns. The
    // caller must still add "root" and any operands through the returned builder.
    ScriptBuilder script = new ScriptBuilder().entry("set")
      .block("set", setVar(ExternRef, scriptId, "root"), "end")
      .block("end", BlockReturn.of());
    host.script(scriptId, script);
    return script;
  }

  /**
   * Only the written extern value counts here; the result that runScript returns is dropped.
   */
  private Object run(ScriptModule module, String scriptId) {
    module.runScript(scriptId, calc.context);
    return calc.vars.get("calc/c-1/" + scriptId);
  }

  /**
   * Each value serves as both the expression id and the constant's text, so op("2", ...) names the
   * constant 2.
   */
  private static ScriptBuilder numbers(ScriptBuilder script, String... values) {
    for (String value : values) script.expr(value, ExprConst.number(value));
    return script;
  }

  /**
   * The second true and false carry their own ids so that one formula can use two operands of
   * equal value.
   */
  private static ScriptBuilder bools(ScriptBuilder script) {
    return script.expr("t", ExprConst.bool(true)).expr("f", ExprConst.bool(false))
      .expr("t2", ExprConst.bool(true)).expr("f2", ExprConst.bool(false));
  }

  @Test
  void operatorsGroupByPriorityThenFromTheLeft() {
    // Traced: 2 + 3*4 - 10/4.0 = 2 + 12 - 2.5 = 11.5, so Mul and Div bind before Plus and Minus.
    numbers(calc("arithmetic", ValueExtType.number()), "2", "3", "4", "10", "4.0")
      .expr("root", op("2", Plus, "3", Mul, "4", Minus, "10", Div, "4.0"));
    // Grouped from the left, (10-4)-3 = 3; grouping from the right would give 9.
    numbers(calc("leftToRight", ValueExtType.number()), "10", "4", "3")
      .expr("root", op("10", Minus, "4", Minus, "3"));
    // Or binds last, so t Or (f And f2) gives true; left-first grouping would give (t Or f) And
    // f2, which is false.
    bools(calc("andFirst", ValueExtType.bool())).expr("root", op("t", Or, "f", And, "f2"));
    // t Xor (t2 And f) = t Xor false = true, while (t Xor t2) And f would be false.
    bools(calc("xorAndFirst", ValueExtType.bool())).expr("root", op("t", Xor, "t2", And, "f"));
    // Not takes a single operand, and its right side is passed as null.
    bools(calc("not", ValueExtType.bool())).expr("root", op("f", Not, null));
    // A number and a boolean join the text in their plain forms, and "№" survives although the
    // default charset is ASCII.
    numbers(calc("concat", ValueExtType.text()), "7")
      .expr("root", op("a", Concat, "7", Concat, "t"))
      .expr("a", ExprConst.text("№")).expr("t", ExprConst.bool(true));
    ScriptModule module = host.load();

    assertEquals(new BigDecimal("11.5"), run(module, "arithmetic"));
    assertEquals(new BigDecimal("3"), run(module, "leftToRight"));
    assertEquals(true, run(module, "andFirst"));
    assertEquals(true, run(module, "xorAndFirst"));
    assertEquals(true, run(module, "not"));
    assertEquals("№7true", run(module, "concat"));
  }

  @Test
  void comparisonsFollowTheTypeOfTheOperands() {
    numbers(calc("numbers", ValueExtType.bool()), "10", "9").expr("root", op("10", More, "9"));
    // Both operands are text, so "10" < "9" holds because the character '1' sorts before '9'.
    calc("texts", ValueExtType.bool()).expr("root", op("a", Less, "b"))
      .expr("a", ExprConst.text("10")).expr("b", ExprConst.text("9"));
    bools(calc("bools", ValueExtType.bool())).expr("root", op("f", Less, "t"));
    // A chain reads as a range: 1 < 2 and 2 <= 2 both hold. "2b" is a second constant 2 under its
    // own id.
    numbers(calc("range", ValueExtType.bool()), "1", "2").expr("root", op("1", Less, "2", LessEq, "2b"))
      .expr("2b", ExprConst.number("2"));
    // 1 < 3 holds but 3 <= 2 fails, so the whole chain is false.
    numbers(calc("outOfRange", ValueExtType.bool()), "1", "3", "2").expr("root", op("1", Less, "3", LessEq, "2"));
    calc("textEq", ValueExtType.bool()).expr("root", op("a", Eq, "b"))
      .expr("a", ExprConst.text("да")).expr("b", ExprConst.text("да"));
    numbers(calc("numberNotEq", ValueExtType.bool()), "5", "6").expr("root", op("5", NotEq, "6"));
    bools(calc("boolEq", ValueExtType.bool())).expr("root", op("t", Eq, "f"));
    numbers(calc("moreEq", ValueExtType.bool()), "5").expr("root", op("5", MoreEq, "5b"))
      .expr("5b", ExprConst.number("5"));
    ScriptModule module = host.load();

    assertEquals(true, run(module, "numbers"));
    assertEquals(true, run(module, "texts"));
    assertEquals(true, run(module, "bools"));
    assertEquals(true, run(module, "range"));
    assertEquals(false, run(module, "outOfRange"));
    assertEquals(true, run(module, "textEq"));
    assertEquals(true, run(module, "numberNotEq"));
    assertEquals(false, run(module, "boolEq"));
    assertEquals(true, run(module, "moreEq"));
  }

  @Test
  void loopExitsAndSwitchExits() {
    // for i in 1..n: if i == 2: continue; if i > 3: break; s = s + "," + i; sum = sum + i * 10
    // then: if sum > 30: switch to arrow "big" elif sum > 0: exit by arrow "small" else return
    host.bos.field("calc", "n", ValueExtType.number()).field("calc", "sum", ValueExtType.number())
      .field("calc", "s", ValueExtType.text());
    // Locals and the loop counter are read by the id of the block that creates them, here "сумма"
    // and "loop". With n=9, i=1 gives s=",1" and sum=10, i=2 skips, i=3 gives s=",1,3" and sum=40,
    // and i=4 breaks. Since 40 > 30, the switch exit "big" follows.
    host.script("loop", numbers(new ScriptBuilder(), "10", "2", "3", "30", "0", "0.0")
      .entry("сумма")
      .block("сумма", setVar(LocalCreate, "сумма", "0"), "loop")
      .block("loop", BlockForeach.of("i", "n", "skip?"), "write")
      .block("skip?", ifThen("i==2", "continue", "i>3", "break"), "s")
      .block("continue", exit(FROM_CIRCLE_ITER, "loop"))
      .block("break", exit(FROM_CIRCLE, "loop"))
      .block("s", setVar(ExternRef, "s", "s+i"), "add")
      .block("add", setVar(LocalRef, "сумма", "sum+i*10"))
      .block("write", setVar(ExternRef, "sum", "sum2"), "which")
      .block("which", ifThen("sum>30", "big", "sum>0", "small", null, "none"))
      .block("big", BlockSwitchExit.of("big"))
      .block("small", exit(FROM_METHOD_BY_ARROW, "small"))
      .block("none", exit(FROM_METHOD, null))
      .expr("n", var(Extern, "n"))
      .expr("i==2", op("i1", Eq, "2")).expr("i1", var(Local, "loop"))
      .expr("i>3", op("i2", More, "3")).expr("i2", var(Local, "loop"))
      .expr("s+i", op("s", Concat, "comma", Concat, "i3")).expr("s", var(Extern, "s"))
      .expr("comma", ExprConst.text(",")).expr("i3", var(Local, "loop"))
      .expr("sum+i*10", op("sum", Plus, "i4", Mul, "10")).expr("sum", var(Local, "сумма"))
      .expr("i4", var(Local, "loop"))
      .expr("sum2", var(Local, "сумма"))
      .expr("sum>30", op("sum3", More, "30")).expr("sum3", var(Local, "сумма"))
      .expr("sum>0", op("sum4", More, "0.0")).expr("sum4", var(Local, "сумма")));
    ScriptModule module = host.load();

    // Map.of gives no fixed order, which is fine because each run builds its own context. n=1
    // leaves sum=10, so the arrow is "small". n=0 never enters the loop, leaves sum=0 and exits
    // with no arrow, shown as "-".
    for (Map.Entry<String, String> run : Map.of("9", "big", "1", "small", "0", "-").entrySet()) {
      MapScriptContext context = new MapScriptContext(BoiRef.of("calc", "n" + run.getKey()));
      // s must start as empty text so that the first concatenation gives ",1".
      context.set(context.self, "n", new BigDecimal(run.getKey())).set(context.self, "s", "");
      String arrow = module.runScript("loop", context.context).switchExitArrowId;
      assertEquals(run.getValue(), arrow == null ? "-" : arrow);
      if (run.getKey().equals("9")) {
        assertEquals(",1,3", context.vars.get("calc/n9/s"));
        assertEquals(new BigDecimal("40"), context.vars.get("calc/n9/sum"));
      }
    }
  }

  @Test
  void aLoopCounterIsANumberToAVariableAndToAValue() {
    // s = 0; for k in 1..n: s = s + k * k, the first k an ExprVar, the second an ExprValue; total = s
    host.bos.field("calc", "n", ValueExtType.number()).field("calc", "total", ValueExtType.number());
    // The sum of squares gives 1+4+9+16 = 30 for n=4, 1 for n=1, and the initial 0 for n=0, where
    // the loop body never runs.
    host.script("total", numbers(new ScriptBuilder(), "0")
      .entry("s")
      .block("s", setVar(LocalCreate, "s", "0"), "loop")
      .block("loop", BlockForeach.of("k", "n", "add"), "out")
      .block("add", setVar(LocalRef, "s", "s+k*k"))
      .block("out", setVar(ExternRef, "total", "s2"), "end")
      .block("end", BlockReturn.of())
      .expr("n", var(Extern, "n"))
      .expr("s+k*k", op("s1", Plus, "k1", Mul, "k2")).expr("s1", var(Local, "s"))
      .expr("k1", var(Local, "loop")).expr("k2", BoDataTest.valueRef("loop"))
      .expr("s2", var(Local, "s")));
    ScriptModule module = host.load();

    // The shared calc context is reused, so each run overwrites total and n is set again before
    // every run.
    for (Map.Entry<String, String> run : Map.of("4", "30", "1", "1", "0", "0").entrySet()) {
      calc.set(calc.self, "n", new BigDecimal(run.getKey()));
      assertEquals(new BigDecimal(run.getValue()), run(module, "total"));
    }
  }

  @Test
  void severalScriptsInOneModuleRunByTheirIds() {
    calc("date", ValueExtType.date()).expr("root", ExprConst.date("2026-12-17 10:30"));
    // The script replaces block "set" with a LocalCreate of "a" and adds blocks that change the
    // local to "b" and write it out.
    calc("local", ValueExtType.text())
      .block("set", setVar(LocalCreate, "x", "a"), "change")
      .block("change", setVar(LocalRef, "set", "b"), "out")
      .block("out", setVar(ExternRef, "local", "x"), "end")
      .expr("a", ExprConst.text("a")).expr("b", ExprConst.text("b")).expr("x", var(Local, "set"));
    ScriptModule module = host.load();

    // The date is compared as epoch milliseconds through getTime.
    assertEquals(1797481800000L, ((java.util.Date) run(module, "date")).getTime());
    assertEquals("b", run(module, "local"));
    // An id that no script in the module carries makes runScript throw.
    assertThrows(RuntimeException.class, () -> module.runScript("none", calc.context));
  }
}
