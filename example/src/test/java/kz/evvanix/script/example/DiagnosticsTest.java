/*
 * Checks that assembling scripts which break the engine's rules fails, and that each diagnostic
 * names a message code, a place (script, block or expression), the id at that place and the script
 * id. `failed` builds an "order" host with five typed fields, adds one script as "s1", assembles
 * into the JUnit temporary directory and demands failure. `codes` flattens each diagnostic into
 * one sortable string, so a test can compare whole lists. The tests cover structural checks,
 * errors raised while code is generated, Java compile errors mapped back to their block or
 * expression, a host warning that must not repeat across assemblies, and MessageFormatter's
 * placeholder filling.
 */
package kz.evvanix.script.example;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.model.block.con1.BlockAssign;
import kz.evvanix.script.model.block.con1.BlockForeach;
import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.block.fix.BlockFixEntryPoint;
import kz.evvanix.script.model.context.AssembleResult;
import kz.evvanix.script.model.context.MessageFormatter;
import kz.evvanix.script.model.context.act.CheckMediator;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.expr.flow.ExprConst;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.block.con1.BlockAssignDot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static kz.evvanix.script.example.ScriptBuilder.op;
import static kz.evvanix.script.example.ScriptBuilder.setVar;
import static kz.evvanix.script.example.ScriptBuilder.var;
import static kz.evvanix.script.model.block.enums.SetVarType.ExternRef;
import static kz.evvanix.script.model.expr.enums.GetVarType.Extern;
import static kz.evvanix.script.model.expr.enums.GetVarType.Local;
import static kz.evvanix.script.model.expr.enums.OpType.And;
import static kz.evvanix.script.model.expr.enums.OpType.Eq;
import static kz.evvanix.script.model.expr.enums.OpType.Plus;
import static kz.evvanix.script.model.translate.ScriptDiagnosticPlace.BLOCK;
import static kz.evvanix.script.model.translate.ScriptDiagnosticType.ERROR;
import static kz.evvanix.script.model.translate.ScriptDiagnosticType.WARN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DiagnosticsTest {

  /** A failed assembly leaves its sources behind: here, where JUnit removes them. */
  @TempDir
  static Path tmpDir;

  private static List<ScriptDiagnosticMessageDto> failed(ScriptBuilder script) {
    // The fields registered here are what `var(Extern, ...)` can resolve: price and total are
    // numbers, name is text, ok is a boolean, and customer is a reference typed by
    // `ValueExtType.bo`; any other field name fails to resolve.
    Host host = new Host("order");
    host.bos.field("order", "price", ValueExtType.number()).field("order", "name", ValueExtType.text())
      .field("order", "customer", ValueExtType.bo("customer", false)).field("order", "ok", ValueExtType.bool())
      .field("order", "total", ValueExtType.number());
    host.script("s1", script);
    host.assembler.setTmpDir(tmpDir);
    AssembleResult result = host.assembler.assemble();
    // Asserting failure here makes a test that expects diagnostics break at once if the script is
    // accepted, instead of comparing against an empty list.
    assertFalse(result.success());
    return result.diagnosticList();
  }

  /**
   * Code, place and id of each entry, with the script id, sorted.
   */
  private static List<String> codes(ScriptBuilder script) {
    // The id slot takes the block id when one is set and the expression id otherwise, so a
    // script-level entry prints "null" there, as in "noEntryPoint SCRIPT null s1". Sorting makes
    // the order in which the engine reports entries irrelevant.
    return failed(script).stream()
      .map(d -> d.messageCode + " " + d.place + " " + (d.blockId != null ? d.blockId : d.exprId) + " " + d.scriptId)
      .sorted().collect(Collectors.toList());
  }

  /**
   * Smallest valid script: the entry leads to block "set", which stores expression exprId into the
   * external variable total and goes down to "end", which returns. Tests then redefine a block
   * under the same id or add expressions to provoke one fault at a time.
   */
  private static ScriptBuilder setTotal(String exprId) {
    return new ScriptBuilder().entry("set").block("set", setVar(ExternRef, "total", exprId), "end")
      .block("end", BlockReturn.of());
  }

  @Test
  void aFailedAssemblyReturnsItsDiagnostics() {
    // "missing" names no expression, so exactly one error arises, on block "set".
    List<ScriptDiagnosticMessageDto> list = failed(setTotal("missing"));

    assertEquals(1, list.size());
    ScriptDiagnosticMessageDto d = list.get(0);
    assertEquals(ERROR, d.type);
    assertEquals("blockSetVar_valueExprId__notFound", d.messageCode);
    assertEquals("s1", d.scriptId);
    assertEquals(BLOCK, d.place);
    assertEquals("set", d.blockId);
    assertEquals(Map.of("blockId", "set", "valueExprId", "missing"), d.args);
    // The message is kept as a template plus args; only `MessageFormatter.format` turns it into
    // display text.
    assertEquals("Не найдено выражение при установке значения переменной", MessageFormatter.format(d.message, d.args));
  }

  @Test
  void eachStructuralCheckGivesItsCodeAndPlace() {
    // Without any entry block the fault belongs to the script as a whole, so the place is SCRIPT
    // and no block id is set.
    assertEquals(List.of("noEntryPoint SCRIPT null s1"), codes(new ScriptBuilder().block("end", BlockReturn.of())));
    // `entry("end")` adds an entry block with id "entry", and e2 is a second fixed entry point;
    // both are reported, each on its own block.
    assertEquals(List.of("severalEntryPoints BLOCK e2 s1", "severalEntryPoints BLOCK entry s1"),
      codes(new ScriptBuilder().entry("end").block("e2", BlockFixEntryPoint.of(0, 0, "end")).block("end", BlockReturn.of())));
    // Block "set" is redefined to go down to "nowhere", which no block has as its id.
    assertEquals(List.of("notFoundDownBlockId BLOCK set s1"),
      codes(setTotal("p").block("set", setVar(ExternRef, "total", "p"), "nowhere").expr("p", var(Extern, "price"))));
    // "end" now goes down to "set", closing the loop set → end → set; the fault lands on "end". A
    // separate expression q keeps the reuse check from firing as well.
    assertEquals(List.of("blockRefCircleOnDown BLOCK end s1"),
      codes(setTotal("p").block("end", setVar(ExternRef, "total", "q"), "set")
        .expr("p", var(Extern, "price")).expr("q", var(Extern, "price"))));
    // "end" consumes p, which "set" already consumes, so the second use is reported on block
    // "end".
    assertEquals(List.of("blockSetVar_valueExprId__alreadyUsed BLOCK end s1"),
      codes(setTotal("p").block("end", setVar(ExternRef, "total", "p"), "ret").block("ret", BlockReturn.of())
        .expr("p", var(Extern, "price"))));
    // One expression may not serve as both operands; the fault lands on the op expression "sum".
    assertEquals(List.of("exprOp_operandIdAlreadyUsed EXPR sum s1"),
      codes(setTotal("sum").expr("sum", op("p", Plus, "p")).expr("p", var(Extern, "price"))));
    // Text on the left and a business-object reference on the right yields the "_baseTypes"
    // variant of the Eq type fault.
    assertEquals(List.of("exprOp__inconsistentOperandValueTypes_forEq_baseTypes EXPR eq s1"),
      codes(setTotal("eq").expr("eq", op("n", Eq, "c")).expr("n", var(Extern, "name")).expr("c", var(Extern, "customer"))));
    // The same operands in reverse order yield the plain Eq type fault, so the code depends on
    // operand order.
    assertEquals(List.of("exprOp__inconsistentOperandValueTypes_forEq EXPR eq s1"),
      codes(setTotal("eq").expr("eq", op("c", Eq, "n")).expr("n", var(Extern, "name")).expr("c", var(Extern, "customer"))));
  }

  @Test
  void diagnosticsRaisedWhileCodeIsWrittenCarryTheScriptId() {
    // An unknown external field is found only while code is written, after the structural checks,
    // yet the entry still carries the script id.
    assertEquals(List.of("exprVar_externVarId__notFound EXPR p s1"),
      codes(setTotal("p").expr("p", var(Extern, "nofield"))));
    // A single op mixing And with Plus over three operands is rejected as an illegal further
    // operator type.
    assertEquals(List.of("exprOp_illegalMoreOpType EXPR and s1"),
      codes(setTotal("and").expr("and", op("o1", And, "o2", Plus, "o3"))
        .expr("o1", var(Extern, "ok")).expr("o2", var(Extern, "ok")).expr("o3", var(Extern, "ok"))));
  }

  @Test
  void aWarningOfThePreparationComesOnce() {
    Host host = new Host("order");
    host.bos.field("order", "total", ValueExtType.number());
    host.assembler.setTmpDir(tmpDir);
    // Its registered classes give the base types that local variables may have.
    host.assembler.actStorage = new ActsTest.Acts() {
      {
        registerJavaClass(ActPeople.class);
      }

      // Reports a warning rather than an error each time the engine checks an assignment, so the
      // assembly still succeeds.
      @Override
      public void checkLeftAndRightTypesAssignability(BlockAssignDot blockAssignDot, ValueExtType left,
                                                      ValueExtType right, CheckMediator mediator) {
        ScriptDiagnosticMessageDto m = new ScriptDiagnosticMessageDto();
        m.type = WARN;
        m.messageCode = "hostWarn";
        m.setPlaceId(BLOCK, blockAssignDot.id());
        mediator.diagnosticMessage(m);
      }
    };
    // Local x is created from the constant 1 and then assigned 2, so the assignment check runs for
    // the one block "assign".
    host.script("s1", new ScriptBuilder().entry("x")
      .block("x", BoDataTest.newVar("x", "one"), "assign")
      .block("assign", BlockAssign.left("x1").right("two"), "end")
      .block("end", BlockReturn.of())
      .expr("one", ExprConst.number("1")).expr("x1", var(Local, "x")).expr("two", ExprConst.number("2")));
    AssembleResult ok = host.assembler.assemble();
    // On failure the assertion message lists every diagnostic through `Host::show`, one per line.
    assertTrue(ok.success(), () -> ok.diagnosticList().stream().map(Host::show).collect(Collectors.joining("\n")));
    assertEquals(List.of("hostWarn s1"), ok.diagnosticList().stream()
      .map(d -> d.messageCode + " " + d.scriptId).collect(Collectors.toList()));

    // A second script with an unknown field makes the next assembly fail; its result must still
    // hold s1's warning exactly once, not again alongside the copy from the first assembly.
    host.script("s2", setTotal("p").expr("p", var(Extern, "nofield")));
    assertEquals(List.of("exprVar_externVarId__notFound s2", "hostWarn s1"), host.assembler.assemble().diagnosticList()
      .stream().map(d -> d.messageCode + " " + d.scriptId).sorted().collect(Collectors.toList()));
  }

  @Test
  void aCompileErrorLandsOnItsBlockWithItsLineNumber() {
    // Block "set" has no down block, so the generated method lacks a return statement and javac
    // rejects it; the code is "compile:" followed by javac's error key.
    ScriptDiagnosticMessageDto noReturn = failed(new ScriptBuilder().entry("set")
      .block("set", setVar(ExternRef, "total", "p")).expr("p", var(Extern, "price"))).get(0);
    assertEquals("compile:compiler.err.missing.ret.stmt s1 BLOCK set",
      noReturn.messageCode + " " + noReturn.scriptId + " " + noReturn.place + " " + noReturn.blockId);
    // The javac text starts with "Main.java:<line>: error:", and args carry the same line number,
    // which ties the compiler output to the block.
    assertTrue(noReturn.sourceMessage.startsWith("Main.java:" + noReturn.args.get("lineNumber") + ": error:"),
      noReturn.sourceMessage);

    // A loop over a text: the generated for-each does not compile on the source expression's line.
    ScriptDiagnosticMessageDto loop = failed(new ScriptBuilder().entry("loop")
      .block("loop", BlockForeach.of("ch", "n"), "end").block("end", BlockReturn.of())
      .expr("n", var(Extern, "name"))).get(0);
    // For the loop, the fault is placed on the source expression n, not on the foreach block.
    assertEquals("compile:compiler.err.foreach.not.applicable.to.type s1 EXPR n",
      loop.messageCode + " " + loop.scriptId + " " + loop.place + " " + loop.exprId);
    assertTrue(loop.sourceMessage.startsWith("Main.java:" + loop.args.get("lineNumber") + ": error:"));
  }

  @Test
  void messageFormatterFillsTheArguments() {
    Map<String, String> args = Map.of("op", "Plus", "n", "2");
    // Each "{name}" is replaced by its value from args.
    assertEquals("operand 2 of Plus", MessageFormatter.format("operand {n} of {op}", args));
    // A placeholder absent from args becomes an empty string, leaving the two spaces around it.
    assertEquals("x  y", MessageFormatter.format("x {unknown} y", args));
    // A backslash before "{" keeps the brace literally and drops the backslash; the later "{n}" is
    // still replaced.
    assertEquals("a {n} 2", MessageFormatter.format("a \\{n} {n}", args));
    // A "{" without a closing brace is copied unchanged.
    assertEquals("open {n", MessageFormatter.format("open {n", args));
    // A null template yields null, not an exception.
    assertNull(MessageFormatter.format(null, args));
  }
}
