/*
 * Checks that scripts call host functions, create and use host objects and enums, and are rejected
 * when they call something the definitions lack. Memo, Urgency and Ticket are annotated host types
 * exposed to scripts. TaskObjects is the object context whose `@ObjectConstructor` methods create
 * the objects. `funcs` builds the function context from controllers; the proxied ones record every
 * call in `called`. `task` builds a MapScriptContext wired to `funcs` and to the shared `objects`;
 * scripts write fields into its vars under "task/t-1/<field>". Each test builds scripts on `host`,
 * loads and runs them, then checks the recorded calls and the written vars.
 */
package kz.evvanix.script.example;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.enums.EnumDescription;
import kz.evvanix.script.ann.enums.EnumName;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.ann.object.ObjectConstructor;
import kz.evvanix.script.ann.object.ObjectDescription;
import kz.evvanix.script.ann.object.ObjectMethodParamDescription;
import kz.evvanix.script.ann.object.ObjectMethodParamName;
import kz.evvanix.script.ann.object.ObjectMethodReturnDescription;
import kz.evvanix.script.ann.object.ObjectName;
import kz.evvanix.script.ann.object.ObjectNativeName;
import kz.evvanix.script.model.block.con1.BlockFunc;
import kz.evvanix.script.model.block.con1.BlockObject;
import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.context.ScriptFuncContext;
import kz.evvanix.script.model.context.ScriptObjectContext;
import kz.evvanix.script.model.context.controller.func.AlertFuncController;
import kz.evvanix.script.model.context.controller.func.BoFuncController;
import kz.evvanix.script.model.context.controller.func.DatesFuncController;
import kz.evvanix.script.model.context.controller.func.FieldMetaDataFuncController;
import kz.evvanix.script.model.context.controller.func.StrFuncController;
import kz.evvanix.script.model.context.model.BoiFieldRef;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.signature.MybpmFile;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.expr.flow.ExprConst;
import kz.evvanix.script.model.expr.flow.ExprCreateObject;
import kz.evvanix.script.model.expr.flow.ExprField;
import kz.evvanix.script.model.expr.flow.ExprFunc;
import kz.evvanix.script.model.expr.flow.ExprObject;
import kz.evvanix.script.model.expr.flow.FieldMetaType;
import kz.evvanix.script.model.expr.flow.FieldPointer;
import kz.evvanix.script.model.expr.flow.func.FuncArg;
import kz.evvanix.script.model.expr.flow.object.ObjectArg;
import kz.evvanix.script.model.translate.ValueExtType;
import org.junit.jupiter.api.Test;

import static kz.evvanix.script.example.ScriptBuilder.op;
import static kz.evvanix.script.example.ScriptBuilder.setVar;
import static kz.evvanix.script.example.ScriptBuilder.var;
import static kz.evvanix.script.model.block.enums.SetVarType.ExternRef;
import static kz.evvanix.script.model.block.enums.SetVarType.LocalCreate;
import static kz.evvanix.script.model.definitions.object.ObjectMemberType.FIELD;
import static kz.evvanix.script.model.definitions.object.ObjectMemberType.METHOD;
import static kz.evvanix.script.model.expr.enums.GetVarType.Extern;
import static kz.evvanix.script.model.expr.enums.GetVarType.Local;
import static kz.evvanix.script.model.expr.enums.OpType.Eq;
import static kz.evvanix.script.model.expr.enums.OpType.Less;
import static kz.evvanix.script.model.expr.enums.OpType.Not;
import static kz.evvanix.script.model.expr.enums.OpType.NotEq;
import static org.junit.jupiter.api.Assertions.assertEquals;

public class FuncObjectTest {

  @ObjectName("Заметка")
  @ObjectNativeName("Memo")
  @ObjectDescription("Заметка из строк")
  public static class Memo {
    /**
     * Starts empty, so after one `add` the text is that line followed by a single newline.
     */
    private String text = "";

    @ObjectName("Добавить")
    @ObjectDescription("Добавляет строку")
    public void add(@ObjectMethodParamName("строка") @ObjectMethodParamDescription("Строка") String line) {
      text += line + "\n";
    }

    @ObjectName("Строк")
    @ObjectDescription("Число строк")
    @ObjectMethodReturnDescription("Число строк")
    public BigDecimal lines() {
      // Counting with `String.lines` ignores the trailing newline: one `add` of the title gives
      // "Call the bank later\n" and a count of 1, so "lines < 2" holds.
      return BigDecimal.valueOf(text.lines().count());
    }
  }

  @EnumName("Срочность")
  @EnumDescription("Срочность заявки")
  public enum Urgency {
    @EnumName("Обычная") @EnumDescription("Обычная") NORMAL,
    @EnumName("Высокая") @EnumDescription("Высокая") HIGH
  }

  @ObjectName("Заявка")
  @ObjectNativeName("Ticket")
  @ObjectDescription("Заявка со срочностью")
  public static class Ticket {
    /**
     * Fixed at construction, so a ticket keeps the urgency that was current when it was created.
     */
    private final Urgency urgency;

    public Ticket(Urgency urgency) {
      this.urgency = urgency;
    }

    @ObjectName("Срочность")
    @ObjectDescription("Срочность заявки")
    @ObjectMethodReturnDescription("Срочность")
    public Urgency level() {
      return urgency;
    }
  }

  /**
   * The host's object context: files keep a record of their renames, tickets get the urgency set here.
   */
  public static class TaskObjects implements ScriptObjectContext {
    /**
     * Filled by the rename callback of each created file as "id -> name", in order.
     */
    public final List<String> renames = new ArrayList<>();
    /**
     * Read on every `createTicket`, so changing it affects only tickets created afterwards.
     */
    public Urgency urgency = Urgency.NORMAL;

    @ObjectConstructor
    public Ticket createTicket() {
      return new Ticket(urgency);
    }

    @ObjectConstructor
    public MybpmFile createMybpmFile() {
      // The callback receives the file id and its new name. The object test expects exactly one
      // record, "f-1 -> report.pdf", after the script sets name "report" and type PDF.
      MybpmFile file = new MybpmFile((id, name) -> renames.add(id + " -> " + name));
      file.id = "f-1";
      file.name = "draft.pdf";
      return file;
    }

    @ObjectConstructor
    public Memo createMemo() {
      return new Memo();
    }
  }

  /**
   * Each entry is a proxied method's name followed by its arguments, in call order; the `str`
   * controller is a plain lambda, so `contains` calls never appear here.
   */
  private final List<List<Object>> called = new ArrayList<>();
  private final TaskObjects objects = new TaskObjects();

  @SuppressWarnings("unchecked")
  private <T> T impl(Class<T> type, Function<Object[], Object> body) {
    // Records the call first and then delegates to body, so the record exists even when body
    // returns null.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
      List<Object> call = new ArrayList<>(List.of(m.getName()));
      call.addAll(Arrays.asList(a));
      called.add(call);
      return body.apply(a);
    });
  }

  /**
   * The host's functions: only the controllers and functions that the scripts call.
   */
  private ScriptFuncContext funcs() {
    // Controllers are keyed by the ScriptFuncContext method that returns them. The dates body adds
    // the second argument's integer value as days to the first argument. fieldMetaData answers
    // true only when the third argument is FieldMetaType.Shown. alert and bo only record their
    // calls.
    Map<String, Object> controllers = Map.of(
      "str", (StrFuncController) (text, fragment) -> text.contains(fragment),
      "dates", impl(DatesFuncController.class, a -> {
        Calendar c = new GregorianCalendar();
        c.setTime((java.util.Date) a[0]);
        c.add(Calendar.DAY_OF_MONTH, ((BigDecimal) a[1]).intValue());
        return c.getTime();
      }),
      "alert", impl(AlertFuncController.class, a -> null),
      "bo", impl(BoFuncController.class, a -> null),
      "fieldMetaData", impl(FieldMetaDataFuncController.class, a -> a[2] == FieldMetaType.Shown));
    // Every context method returns the controller stored under its own name, and null for any name
    // not in the map.
    return (ScriptFuncContext) Proxy.newProxyInstance(
      ScriptFuncContext.class.getClassLoader(), new Class<?>[]{ScriptFuncContext.class},
      (p, m, a) -> controllers.get(m.getName()));
  }

  private Host host() {
    Host host = new Host("task");
    // The scripts may create only the objects this class's constructors offer; the runtime
    // instance comes separately, through `task`'s "objectContext" call.
    host.assembler.objectContextClass = TaskObjects.class;
    // person.tags exists so that field expressions can point from the owner to its tags.
    host.bos.field("task", "owner", ValueExtType.bo("person", false))
      .field("task", "title", ValueExtType.text())
      .field("task", "start", ValueExtType.date())
      .field("task", "due", ValueExtType.date())
      .field("task", "later", ValueExtType.bool())
      .field("task", "shown", ValueExtType.bool())
      .field("task", "fileName", ValueExtType.text())
      .field("task", "isPdf", ValueExtType.bool())
      .field("task", "same", ValueExtType.bool())
      .field("task", "oneLine", ValueExtType.bool())
      .field("person", "tags", ValueExtType.bo("tag", true));
    return host;
  }

  private static ExprFunc func(String groupId, String funcId, String... argExprIds) {
    ExprFunc ret = new ExprFunc();
    ret.groupId = groupId;
    ret.funcId = funcId;
    // Arguments are keyed "a0", "a1", … in the order given, so a call with fewer ids leaves the
    // later parameters unset.
    for (int i = 0; i < argExprIds.length; i++) ret.args.put("a" + i, FuncArg.of(argExprIds[i]));
    return ret;
  }

  private static BlockFunc blockFunc(ExprFunc f) {
    // Reuses the group, function and args of an ExprFunc, so the same helper builds calls used
    // both as statements and as values.
    return BlockFunc.of(f.groupId, f.funcId, f.args);
  }

  private static ExprField field(String exprId, String boId, String fieldId) {
    ExprField ret = new ExprField();
    ret.exprId = exprId;
    // One pointer, keyed "p", reads boId.fieldId from the value of the expression exprId.
    ret.fieldPointers.put("p", FieldPointer.of(boId, fieldId));
    return ret;
  }

  private static ExprObject member(String leftExprId, String objectId, String memberId, ObjectMemberType type) {
    return ExprObject.of(leftExprId, objectId, memberId, type, Map.of());
  }

  /**
   * A constant reference to the business-object instance boiId of boId.
   */
  private static ExprConst bo(String boId, String boiId) {
    ExprConst ret = new ExprConst();
    ret.valueType = ValueType.Bo;
    ret.instanceBoId = boId;
    ret.instanceBoiId = boiId;
    return ret;
  }

  private MapScriptContext task() {
    // The context stands for task t-1; its "funcContext" and "objectContext" calls answer with
    // `funcs()` and the shared `objects`. It starts with owner, title and start set, and the
    // scripts write their results into vars.
    MapScriptContext task = new MapScriptContext(BoiRef.of("task", "t-1"));
    task.calls.put("funcContext", a -> funcs());
    task.calls.put("objectContext", a -> objects);
    task.set(task.self, "owner", BoiRef.of("person", "p-1")).set(task.self, "title", "Call the bank later")
      .set(task.self, "start", new GregorianCalendar(2024, Calendar.JANUARY, 30).getTime());
    return task;
  }

  @Test
  void scriptsCallFunctions() {
    Host host = host();
    host.script("funcs", new ScriptBuilder()
      .entry("push")
      .block("push", blockFunc(func("alert", "sendPushNotification", "owner", "dueText", "title")), "tag")
      .block("tag", blockFunc(func("bo", "addRefToField", "ownerTags", "tag1")), "setDue")
      .block("setDue", setVar(ExternRef, "due", "inc"), "setLater")
      .block("setLater", setVar(ExternRef, "later", "notLater"), "setShown")
      .block("setShown", setVar(ExternRef, "shown", "readShown"), "end")
      .block("end", BlockReturn.of())
      .expr("owner", var(Extern, "owner"))
      .expr("dueText", ExprConst.text("Due"))
      .expr("title", var(Extern, "title"))
      .expr("ownerTags", field("owner2", "person", "tags"))
      .expr("owner2", var(Extern, "owner"))
      .expr("tag1", bo("tag", "g-1"))
      .expr("inc", func("dates", "incDateDays", "start", "three"))
      .expr("start", var(Extern, "start"))
      .expr("three", ExprConst.number("3"))
      .expr("notLater", op("hasLater", Not, null))
      .expr("hasLater", func("str", "contains", "title2", "laterText"))
      .expr("title2", var(Extern, "title"))
      .expr("laterText", ExprConst.text("later"))
      .expr("readShown", func("fieldMetaData", "readBoiFieldMeta", "ownerTags2", "owner4", "shownMeta"))
      .expr("ownerTags2", field("owner3", "person", "tags"))
      .expr("owner3", var(Extern, "owner"))
      .expr("owner4", var(Extern, "owner"))
      .expr("shownMeta", ExprConst.enumRef("FieldMetaType", "Shown")));

    MapScriptContext task = task();
    host.load().runScript("funcs", task.context);

    BoiRef owner = BoiRef.of("person", "p-1");
    // The push notification receives owner, "Due", the title and three nulls for parameters the
    // script left unset; Arrays.asList is needed because List.of rejects null. addRefToField and
    // readBoiFieldMeta receive the owner's tags as a BoiFieldRef built from the field expression.
    assertEquals(List.of(
      Arrays.asList("sendPushNotification", owner, "Due", "Call the bank later", null, null, null),
      List.of("addRefToField", BoiFieldRef.of(owner, "tags"), BoiRef.of("tag", "g-1")),
      List.of("incDateDays", task.vars.get("task/t-1/start"), new BigDecimal("3")),
      List.of("readBoiFieldMeta", BoiFieldRef.of(owner, "tags"), owner, FieldMetaType.Shown)), called);
    // incDateDays adds three days to start, and the result crosses into the next month.
    assertEquals(new GregorianCalendar(2024, Calendar.FEBRUARY, 2).getTime(), task.vars.get("task/t-1/due"));
    // The title contains "later", so Not turns contains' true into false.
    assertEquals(false, task.vars.get("task/t-1/later"));
    // readBoiFieldMeta got Shown as its third argument, so the proxy answered true.
    assertEquals(true, task.vars.get("task/t-1/shown"));
  }

  @Test
  void scriptsCreateAndUseObjects() {
    Host host = host();
    host.script("objects", new ScriptBuilder()
      .entry("file")
      .block("file", setVar(LocalCreate, "file", "newFile"), "rename")
      .block("rename", BlockObject.of("file1", "report", "MybpmFile", "name", FIELD, Map.of()), "retype")
      .block("retype", BlockObject.of("file2", "pdf1", "MybpmFile", "type", FIELD, Map.of()), "setName")
      .block("setName", setVar(ExternRef, "fileName", "fileNameOf"), "setPdf")
      .block("setPdf", setVar(ExternRef, "isPdf", "typeIsPdf"), "setSame")
      .block("setSame", setVar(ExternRef, "same", "fileIsFile"), "memo")
      .block("memo", setVar(LocalCreate, "memo", "newMemo"), "add")
      .block("add", BlockObject.of("memo1", null, "Memo", "add", METHOD, Map.of("a0", ObjectArg.of("title"))), "setLines")
      .block("setLines", setVar(ExternRef, "oneLine", "linesLessTwo"), "end")
      .block("end", BlockReturn.of())
      .expr("newFile", ExprCreateObject.of("MybpmFile"))
      .expr("file1", var(Local, "file"))
      .expr("report", ExprConst.text("report"))
      .expr("file2", var(Local, "file"))
      .expr("pdf1", ExprConst.enumRef("MybpmFileType", "PDF"))
      .expr("fileNameOf", member("file3", "MybpmFile", "name", FIELD))
      .expr("file3", var(Local, "file"))
      .expr("typeIsPdf", op("typeOf", Eq, "pdf2"))
      .expr("typeOf", member("file4", "MybpmFile", "type", FIELD))
      .expr("file4", var(Local, "file"))
      .expr("pdf2", ExprConst.enumRef("MybpmFileType", "PDF"))
      .expr("fileIsFile", op("file5", Eq, "file6"))
      .expr("file5", var(Local, "file"))
      .expr("file6", var(Local, "file"))
      .expr("newMemo", ExprCreateObject.of("Memo"))
      .expr("memo1", var(Local, "memo"))
      .expr("title", var(Extern, "title"))
      .expr("linesLessTwo", op("linesOf", Less, "two"))
      .expr("linesOf", member("memo2", "Memo", "lines", METHOD))
      .expr("memo2", var(Local, "memo"))
      .expr("two", ExprConst.number("2")));

    MapScriptContext task = task();
    host.load().runScript("objects", task.context);

    // Setting name "report" and type PDF on the file leaves its name as "report.pdf", which the
    // script copies into fileName.
    assertEquals("report.pdf", task.vars.get("task/t-1/fileName"));
    assertEquals(List.of("f-1 -> report.pdf"), objects.renames);
    assertEquals(true, task.vars.get("task/t-1/isPdf"));
    // Both sides of the comparison read the same local file, so Eq gives true.
    assertEquals(true, task.vars.get("task/t-1/same"));
    // The memo received one line, the title, and 1 < 2.
    assertEquals(true, task.vars.get("task/t-1/oneLine"));
  }

  @Test
  void anObjectMethodResultComparesWithAValue() {
    // same = ticket.level() == NORMAL; later = HIGH != ticket.level()
    Host host = host();
    host.script("urgent", new ScriptBuilder()
      .entry("ticket")
      .block("ticket", setVar(LocalCreate, "ticket", "newTicket"), "setSame")
      .block("setSame", setVar(ExternRef, "same", "isNormal"), "setLater")
      .block("setLater", setVar(ExternRef, "later", "notHigh"), "end")
      .block("end", BlockReturn.of())
      .expr("newTicket", ExprCreateObject.of("Ticket"))
      .expr("isNormal", op("level1", Eq, "normal"))
      .expr("level1", member("ticket1", "Ticket", "level", METHOD))
      .expr("ticket1", var(Local, "ticket"))
      .expr("normal", ExprConst.enumRef("Urgency", "NORMAL"))
      .expr("notHigh", op("high", NotEq, "level2"))
      .expr("high", ExprConst.enumRef("Urgency", "HIGH"))
      .expr("level2", member("ticket2", "Ticket", "level", METHOD))
      .expr("ticket2", var(Local, "ticket")));
    // Loaded once and run twice, so the second run uses the same module with changed object state.
    var module = host.load();

    MapScriptContext task = task();
    module.runScript("urgent", task.context);
    assertEquals(List.of(true, true), List.of(task.vars.get("task/t-1/same"), task.vars.get("task/t-1/later")));

    // The next run creates a new ticket that carries HIGH: same becomes false, and later becomes
    // false because HIGH != HIGH fails.
    objects.urgency = Urgency.HIGH;
    module.runScript("urgent", task.context);
    assertEquals(List.of(false, false), List.of(task.vars.get("task/t-1/same"), task.vars.get("task/t-1/later")));
  }

  @Test
  void definitionsRuleWhatScriptsMayCall() {
    Host host = host();
    // addRefToField needs a field expression as its first argument; a plain variable read is
    // rejected.
    host.script("fieldArg", new ScriptBuilder()
      .entry("tag")
      .block("tag", blockFunc(func("bo", "addRefToField", "owner", "tag1")), "end")
      .block("end", BlockReturn.of())
      .expr("owner", var(Extern, "owner"))
      .expr("tag1", bo("tag", "g-1")));
    // Only a0 is given, so a parameter the function requires has no expression id.
    host.script("noArg", new ScriptBuilder()
      .entry("push")
      .block("push", blockFunc(func("alert", "sendPushNotification", "owner")), "end")
      .block("end", BlockReturn.of())
      .expr("owner", var(Extern, "owner")));
    // The str controller defines no "startsWith".
    host.script("noFunc", new ScriptBuilder()
      .entry("set")
      .block("set", setVar(ExternRef, "later", "f"), "end")
      .block("end", BlockReturn.of())
      .expr("f", func("str", "startsWith")));
    // No constructor in TaskObjects creates a "Folder".
    host.script("noObject", new ScriptBuilder()
      .entry("set")
      .block("set", setVar(LocalCreate, "x", "new"), "end")
      .block("end", BlockReturn.of())
      .expr("new", ExprCreateObject.of("Folder")));
    // No enum named "Colour" is registered, so its class name stays unresolved.
    host.script("noEnum", new ScriptBuilder()
      .entry("set")
      .block("set", setVar(LocalCreate, "x", "colour"), "end")
      .block("end", BlockReturn.of())
      .expr("colour", ExprConst.enumRef("Colour", "RED")));
    // A file and a memo are different object types, so Eq between them fails on base types.
    host.script("fileIsMemo", new ScriptBuilder()
      .entry("set")
      .block("set", setVar(ExternRef, "same", "eq"), "end")
      .block("end", BlockReturn.of())
      .expr("eq", op("file", Eq, "memo"))
      .expr("file", ExprCreateObject.of("MybpmFile"))
      .expr("memo", ExprCreateObject.of("Memo")));
    // An enum-typed field compared with a text constant fails the Eq type check.
    host.script("typeIsText", new ScriptBuilder()
      .entry("set")
      .block("set", setVar(ExternRef, "same", "eq"), "end")
      .block("end", BlockReturn.of())
      .expr("eq", op("type", Eq, "pdf"))
      .expr("type", member("file", "MybpmFile", "type", FIELD))
      .expr("file", ExprCreateObject.of("MybpmFile"))
      .expr("pdf", ExprConst.text("PDF")));

    // `toMap` throws on a duplicate key, so each script must produce exactly one diagnostic for
    // this map to build.
    Map<String, String> codes = host.assembler.assemble().diagnosticList().stream()
      .collect(Collectors.toMap(d -> d.scriptId, d -> d.messageCode));

    assertEquals(Map.of(
      "fieldArg", "blockFuncDot_args_expr__mustBeInstanceOfExprFieldDot",
      "noArg", "blockFuncDot_args_exprId__isNull",
      "noFunc", "exprFuncDot_funcId__notFound",
      "noObject", "exprCreateObjectDot_objectId__notFound",
      "noEnum", "exprConst__fullClassName__isNull",
      "fileIsMemo", "exprOp__inconsistentOperandValueTypes_forEq_baseTypes",
      "typeIsText", "exprOp__inconsistentOperandValueTypes_forEq"), codes);
  }
}
