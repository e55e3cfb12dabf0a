/*
 * Tests scripts that reach host acts: fixed acts registered from ActPeople and read through its
 * bean, and a dynamic title act kept in a person's notes. The constructor puts one Acts store into
 * the assembler, declares the order's fields, adds Ann to the people bean, and seeds the order
 * context's fields and its beanSupplier and dynamicActInvoker calls. Each script starts from
 * personScript, which binds a local to the person named by the order's name. A test then either
 * runs the script and checks what was read or written, or assembles it and checks the diagnostics.
 */
package kz.evvanix.script.example;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import kz.evvanix.script.act.ActParamMandatory;
import kz.evvanix.script.act.ActRegistrar;
import kz.evvanix.script.model.block.con1.BlockAssign;
import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.context.AssembleResult;
import kz.evvanix.script.model.context.ScriptContext;
import kz.evvanix.script.model.context.act.ActArgDynDef;
import kz.evvanix.script.model.context.act.ActDefinition;
import kz.evvanix.script.model.context.act.ActDynamicDefinition;
import kz.evvanix.script.model.context.act.CheckMediator;
import kz.evvanix.script.model.context.act.DynamicActInvoker;
import kz.evvanix.script.model.context.act.InputTypesValidator;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.object.BeanSupplier;
import kz.evvanix.script.model.expr.flow.ExprAct;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.block.con1.BlockAssignDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActStorage;
import org.junit.jupiter.api.Test;

import static kz.evvanix.script.ann.model.ValueType.Text;
import static kz.evvanix.script.example.ScriptBuilder.setVar;
import static kz.evvanix.script.example.ScriptBuilder.var;
import static kz.evvanix.script.model.block.enums.SetVarType.ExternRef;
import static kz.evvanix.script.model.expr.enums.GetVarType.Extern;
import static kz.evvanix.script.model.expr.enums.GetVarType.Local;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * JUnit makes a new instance for each test, so acts, host, ann and order are rebuilt every time.
 */
class ActsTest {

  /**
   * The host's acts: FIX ones from its registered classes, DYN ones held by text id, and the
   * look-ups the assembler needs.
   */
  static class Acts extends ActRegistrar implements ActStorage {
    /**
     * Dynamic act definitions keyed by their full string id; get looks here before it falls back
     * to the registered fixed acts.
     */
    final Map<String, ActDynamicDefinition> dyn = new HashMap<>();
    /**
     * The one ActPeople instance the bean supplier hands out; the constructor fills its byName
     * map.
     */
    final ActPeople people = new ActPeople();

    @Override
    public BeanSupplier beanSupplier() {
      // Only the bean name people maps to an object; any other name gives null, which Class.cast
      // passes through.
      Map<String, Object> beans = Map.of("people", people);
      return new BeanSupplier() {
        @Override
        public <Bean> Bean getBean(Class<Bean> tClass, String beanName) {
          return tClass.cast(beans.get(beanName));
        }
      };
    }

    @Override
    public boolean isMandatory(ActParamMandatory param) {
      // Returns false for every parameter. The greeting act's hello is still expected to be
      // reported missing in badActsAreReportedBeforeWriting, where it carries MandatoryValue.
      return false;
    }

    @Override
    public Optional<ActDefinition> get(ValueExtType selfType, String actId, String companyId, boolean testMode) {
      // A dynamic id is matched as the exact string; otherwise the id is parsed and the fixed act
      // is fetched, and an id that fails to parse is passed on as null. selfType, companyId and
      // testMode play no part in the look-up.
      return Optional.ofNullable(dyn.containsKey(actId) ? dyn.get(actId)
        : getFixAct(ActId.parse(actId).orElse(null)).orElse(null));
    }

    /**
     * Reports nothing, so this store adds no type diagnostics for assignments to acts.
     */
    @Override
    public void checkLeftAndRightTypesAssignability(BlockAssignDot blockAssignDot, ValueExtType left,
                                                    ValueExtType right, CheckMediator mediator) {
    }

    /**
     * Adds nothing to the validator, so dynamic acts get no extra input checks here.
     */
    @Override
    public void validateDynAct(ActId actId, InputTypesValidator validator, String companyId, boolean testMode) {
    }
  }

  /**
   * A DYN act keeps its value in the person's notes under the act's field code.
   */
  static class Notes implements DynamicActInvoker {
    @Override
    public Object readAct(Object source, String actId, Map<String, Object> args, ScriptContext context) {
      // Reads the note under the act's field code and appends the suffix argument as text: note Dr
      // and suffix Annie give DrAnnie. A missing note or suffix shows up as the text null.
      return ((ActPerson) source).notes.get(ActId.parse(actId).orElseThrow().fieldCode()) + "" + args.get("suffix");
    }

    /**
     * Stores the assigned value as the note under the same field code; the arguments are not used.
     */
    @Override
    public void writeAct(Object source, String actId, Map<String, Object> args, ScriptContext context, Object value) {
      ((ActPerson) source).notes.put(ActId.parse(actId).orElseThrow().fieldCode(), value);
    }
  }

  /**
   * Fixed-act id for person, used with the text expression name as its source.
   */
  static final String PERSON = ActId.fix("String", "person").strValue();
  /**
   * Dynamic-act id with field code title; the constructor registers its definition under this
   * exact string.
   */
  static final String TITLE = ActId.dynamic(null, "notes", "title").strValue();

  final Acts acts = new Acts();
  final Host host = new Host("order");
  final ActPerson ann = new ActPerson();
  /**
   * Context of order instance o-1; its fields appear in vars under keys such as order/o-1/outName.
   */
  final MapScriptContext order = new MapScriptContext(BoiRef.of("order", "o-1"));

  ActsTest() {
    // Registers ActPeople's annotated methods as fixed acts.
    acts.registerJavaClass(ActPeople.class);
    // Defines title as taking an ActPerson source and a text suffix and giving text.
    acts.dyn.put(TITLE, ActDynamicDefinition.builder().displayName("Title").author("host").description("A note")
      .srcType(ValueExtType.object("ActPerson")).resultValueType(ValueExtType.single(Text))
      .arguments(List.of(ActArgDynDef.builder().argId("suffix").valueType(ValueExtType.single(Text)).build())).build());
    // The assembler resolves act ids through this store's get.
    host.assembler.actStorage = acts;
    // Every order field a script reads or sets is declared here; all but age and outAge are text.
    for (String f : List.of("name", "hello", "nick", "outName", "outGreeting", "outTitle", "outEither")) {
      host.bos.field("order", f, ValueExtType.single(Text));
    }
    host.bos.field("order", "age", ValueExtType.number()).field("order", "outAge", ValueExtType.number());
    ann.name = "Ann";
    // Ann is 30 in the bean, while the order's own age is 7, so a test can tell which one a script
    // read.
    ann.age = new BigDecimal("30");
    ann.notes.put("title", "Dr");
    acts.people.byName.put("Ann", ann);
    order.set(order.self, "name", "Ann").set(order.self, "hello", "Hi").set(order.self, "nick", "Annie")
      .set(order.self, "age", new BigDecimal("7"));
    // The running script obtains the bean supplier and the dynamic-act invoker through these
    // context calls.
    order.calls.put("beanSupplier", a -> acts.beanSupplier());
    order.calls.put("dynamicActInvoker", a -> new Notes());
  }

  /**
   * leftExprId names the source expression, and the varargs alternate argument id and expression
   * id, so hello, hello binds argument hello to expression hello. An odd count throws
   * ArrayIndexOutOfBoundsException.
   */
  static ExprAct act(String actId, String leftExprId, String... argIdAndExprId) {
    ExprAct ret = new ExprAct();
    ret.actId = actId;
    ret.leftExprId = leftExprId;
    for (int i = 0; i < argIdAndExprId.length; i += 2) {
      ret.argExprIds.put(argIdAndExprId[i], argIdAndExprId[i + 1]);
    }
    return ret;
  }

  static String fix(String fieldCode) {
    // The source type is ActPerson, which also covers the ActPeople acts, whose first parameter is
    // an ActPerson.
    return ActId.fix("ActPerson", fieldCode).strValue();
  }

  /**
   * A script that first puts the person named by the extern var `name` in a local var `p`, read
   * through the bean act; each id in pIds reads `p` once.
   */
  ScriptBuilder personScript(String firstBlockId, String... pIds) {
    // Block p declares a local from expression person, the person act applied to extern name, then
    // goes on to firstBlockId; var(Local, "p") reads that local by the block's id.
    ScriptBuilder ret = new ScriptBuilder().entry("p")
      .block("p", BoDataTest.newVar("person", "person"), firstBlockId)
      .block("end", BlockReturn.of())
      .expr("person", act(PERSON, "name"))
      .expr("name", var(Extern, "name"));
    // Each given id becomes a separate expression reading local p; the tests use one per act
    // source.
    for (String pId : pIds) {
      ret.expr(pId, var(Local, "p"));
    }
    return ret;
  }

  @Test
  void scriptReadsActs() {
    // Expected: outName is Ann, outGreeting joins hello Hi with the name, outAge is Ann's 30 from
    // the bean, not the order's 7, outTitle joins note Dr with suffix Annie, and outEither returns
    // x Hi.
    host.script("read", personScript("r1", "p1", "p2", "p3", "p4", "p5")
      .block("r1", setVar(ExternRef, "outName", "name1"), "r2")
      .block("r2", setVar(ExternRef, "outGreeting", "greeting"), "r3")
      .block("r3", setVar(ExternRef, "outAge", "age1"), "r4")
      .block("r4", setVar(ExternRef, "outTitle", "title"), "r5")
      .block("r5", setVar(ExternRef, "outEither", "either"), "end")
      .expr("name1", act(fix("name"), "p1"))
      .expr("greeting", act(fix("greeting"), "p2", "hello", "hello"))
      .expr("hello", var(Extern, "hello"))
      .expr("age1", act(fix("age"), "p3"))
      .expr("title", act(TITLE, "p4", "suffix", "nick"))
      .expr("nick", var(Extern, "nick"))
      .expr("either", act(fix("either"), "p5", "x", "hello2"))
      .expr("hello2", var(Extern, "hello")));

    host.load().runScript("read", order.context);

    assertEquals("Ann", order.vars.get("order/o-1/outName"));
    assertEquals("Hi, Ann", order.vars.get("order/o-1/outGreeting"));
    assertEquals(new BigDecimal("30"), order.vars.get("order/o-1/outAge"));
    assertEquals("DrAnnie", order.vars.get("order/o-1/outTitle"));
    // x is Hi, not null, so either returns it rather than the name.
    assertEquals("Hi", order.vars.get("order/o-1/outEither"));
  }

  @Test
  void scriptWritesActs() {
    // Traced: w1 sets the name to extern nick Annie, w2 sets the age to extern age 7 through
    // setAge, w3 makes it 8, w4 sets nick to Hi, w5 sets score to 7 plus bonus 7, w6 stores Hi as
    // the title note. Block n starts a local at the order's age 7, w7 overwrites it with Ann's age
    // 8 read through the act, and s copies it to outAge.
    host.script("write", personScript("w1", "p1", "p2", "p3", "p4", "p5", "p6", "p7")
      .block("w1", BlockAssign.left("name1").right("nick"), "w2")
      .block("w2", BlockAssign.left("age1").right("age"), "w3")
      .block("w3", BlockAssign.left("birthday"), "w4")
      .block("w4", BlockAssign.left("nick1").right("hello"), "w5")
      .block("w5", BlockAssign.left("score").right("age2"), "w6")
      .block("w6", BlockAssign.left("title").right("hello2"), "n")
      .block("n", BoDataTest.newVar("age4", "age4"), "w7")
      .block("w7", BlockAssign.left("n1").right("age5"), "s")
      .block("s", setVar(ExternRef, "outAge", "n2"), "end")
      .expr("name1", act(fix("name"), "p1"))
      .expr("nick", var(Extern, "nick"))
      .expr("age1", act(fix("age"), "p2"))
      .expr("age", var(Extern, "age"))
      .expr("birthday", act(fix("birthday"), "p3"))
      .expr("nick1", act(fix("nick"), "p4"))
      .expr("hello", var(Extern, "hello"))
      .expr("score", act(fix("score"), "p5", "bonus", "age3"))
      .expr("age2", var(Extern, "age"))
      .expr("age3", var(Extern, "age"))
      .expr("title", act(TITLE, "p6"))
      .expr("hello2", var(Extern, "hello"))
      .expr("age4", var(Extern, "age"))
      .expr("n1", var(Local, "n"))
      .expr("age5", act(fix("age"), "p7"))
      .expr("n2", var(Local, "n")));

    host.load().runScript("write", order.context);

    assertEquals("Annie", ann.name);
    assertEquals(new BigDecimal("8"), ann.age);
    // nick is Readonly as a field, yet the static nick setter lets w4 write it.
    assertEquals("Hi", ann.nick);
    assertEquals(new BigDecimal("14"), ann.score);
    assertEquals("Hi", ann.notes.get("title"));
    // Local n started at 7 and then held Ann's age 8 read through the age act.
    assertEquals(new BigDecimal("8"), order.vars.get("order/o-1/outAge"));
  }

  /**
   * Assembles without running, requires failure, and turns each diagnostic into its message code
   * and expression id.
   */
  List<String> diagnostics() {
    AssembleResult result = host.assembler.assemble();
    assertFalse(result.success());
    return result.diagnosticList().stream().map(d -> d.messageCode + " " + d.exprId).collect(Collectors.toList());
  }

  @Test
  void badActsAreReportedBeforeWriting() {
    // greeting gets no hello argument, and bad uses an id that is not in act id format.
    host.script("bad", personScript("s", "p1")
      .block("s", setVar(ExternRef, "outGreeting", "greeting"), "s2")
      .block("s2", setVar(ExternRef, "outName", "bad"), "end")
      .expr("greeting", act(fix("greeting"), "p1"))
      .expr("bad", act("no act id", "name2"))
      .expr("name2", var(Extern, "name")));

    List<String> codes = diagnostics();

    assertTrue(codes.contains("exprAct__staticArgExprIsAbsentButMandatory greeting"), codes::toString);
    assertTrue(codes.contains("exprAct__illegalActIdFormat bad"), codes::toString);
    // The same malformed id is reported twice: once for its format and once because no definition
    // is found.
    assertTrue(codes.contains("exprAct__noDefinitionForActId bad"), codes::toString);
  }

  @Test
  void badActsAreReportedWhileWriting() {
    // score is read here although it has only a FieldSetter, and either gets the number extern age
    // as x.
    host.script("bad", personScript("s", "p1", "p2")
      .block("s", setVar(ExternRef, "outAge", "score"), "s2")
      .block("s2", setVar(ExternRef, "outEither", "either"), "end")
      .expr("score", act(fix("score"), "p1"))
      .expr("either", act(fix("either"), "p2", "x", "age"))
      .expr("age", var(Extern, "age")));

    List<String> codes = diagnostics();

    assertTrue(codes.contains("exprAct__readWayIsAbsent score"), codes::toString);
    // The notText error from eitherCheck, raised because x is a number, appears under this
    // composed message code.
    assertTrue(codes.contains("ExprAct.notText{exprId}{actId}{} either"), codes::toString);
  }
}
