/*
 * Tests the data side of scripts: setting fields along pointer chains, creating and finding
 * instances, constants of each kind, and assembly diagnostics for refused values. host() builds a
 * Host whose host interfaces are dynamic proxies answering by method name and arguments: act
 * storage resolves type names through CLASSES, the BO code registrar knows only order, the object
 * registrar knows builder, and a const worker maps const kinds to value types. Each test declares
 * fields on host.bos and builds scripts with ScriptBuilder and the local helpers. It then either
 * runs them against a MapScriptContext with stubbed calls and checks stored vars, or assembles
 * them and checks diagnostics.
 */
package kz.evvanix.script.example;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import kz.evvanix.mybpm_util_light.enums.BoiState;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.block.con1.BlockForeach;
import kz.evvanix.script.model.block.con1.BlockNewVar;
import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.block.con1.BlockSetField;
import kz.evvanix.script.model.bo_code.BoCodeRegistrar;
import kz.evvanix.script.model.bo_code.BoDefinition;
import kz.evvanix.script.model.bo_code.BoFieldDefinition;
import kz.evvanix.script.model.bo_code.PrintFormDefinition;
import kz.evvanix.script.model.context.ScriptModule;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.BoiRefCode;
import kz.evvanix.script.model.context.model.GeoPoint;
import kz.evvanix.script.model.context.model.PrintFormRef;
import kz.evvanix.script.model.context.model.SingleSelectRef;
import kz.evvanix.script.model.context.model.SingleSelectRefCode;
import kz.evvanix.script.model.context.model.filter.CtxBoiFilter;
import kz.evvanix.script.model.context.model.filter.CtxBoiFilterField;
import kz.evvanix.script.model.context.model.filter.CtxBoiFilterLogic;
import kz.evvanix.script.model.context.object.ObjectFactory;
import kz.evvanix.script.model.expr.flow.ExprBoiFind;
import kz.evvanix.script.model.expr.flow.ExprConst;
import kz.evvanix.script.model.expr.flow.ExprField;
import kz.evvanix.script.model.expr.flow.ExprNewBoi;
import kz.evvanix.script.model.expr.flow.ExprValue;
import kz.evvanix.script.model.expr.flow.FieldPointer;
import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilter;
import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilterField;
import kz.evvanix.script.model.expr.flow.boi_filter.ScrBoiFilterLogic;
import kz.evvanix.script.model.expr.flow.boi_filter.enums.LogicType;
import kz.evvanix.script.model.expr.flow.value.ExprValueType;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.trans.ScriptConstWorker;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActStorage;
import org.junit.jupiter.api.Test;

import static kz.evvanix.script.example.ScriptBuilder.op;
import static kz.evvanix.script.example.ScriptBuilder.setVar;
import static kz.evvanix.script.example.ScriptBuilder.var;
import static kz.evvanix.script.model.block.enums.SetVarType.ExternRef;
import static kz.evvanix.script.model.expr.enums.GetVarType.Extern;
import static kz.evvanix.script.model.expr.enums.GetVarType.Local;
import static kz.evvanix.script.model.expr.enums.OpType.Eq;
import static kz.evvanix.script.model.expr.enums.OpType.NotEq;
import static org.junit.jupiter.api.Assertions.assertEquals;

class BoDataTest {

  /**
   * A host interface answered by one function of the method name and arguments.
   */
  static <T> T answer(Class<T> type, BiFunction<String, Object[], Object> f) {
    // Every call, whatever the method, goes to f with the method name and arguments; args is null
    // for a method with no parameters, and f's result must fit the method's return type.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
      (proxy, method, args) -> f.apply(method.getName(), args)));
  }

  /**
   * Type names the act storage resolves: BoiRef, and Day for the Enum constant whose enumBaseType
   * is Day.
   */
  static final Map<String, Class<?>> CLASSES = Map.of("BoiRef", BoiRef.class, "Day", DayOfWeek.class);

  /**
   * The host's parts: type classes, one BO code "order" with a field "status" and a print form
   * "invoice", an object "builder", and const types by kind.
   */
  static Host host() {
    Host host = new Host("order");
    // Answers any act-storage call by taking its first argument as a type name, so Day becomes
    // DayOfWeek and an unknown name gives an empty result.
    host.assembler.actStorage = answer(ActStorage.class, (m, a) -> Optional.ofNullable(CLASSES.get((String) a[0])));
    // BO order with the single field code status and a print form invoice whose proxy answers
    // every call with invoice.
    BoDefinition order = BoDefinition.builder().id("order").code("order")
      .fieldsByCode(BoDefinition.overlapFields(BoFieldDefinition.builder().code("status").build()))
      .printFormsByCode(Map.of("invoice", answer(PrintFormDefinition.class, (m, a) -> "invoice"))).build();
    // Only the code order resolves; the unknownCode and optionOfUnknownBo scripts depend on nobody
    // resolving to empty.
    host.assembler.boCodeRegistrar = answer(BoCodeRegistrar.class,
      (m, a) -> Optional.ofNullable("order".equals(a[0]) ? order : null));
    // The object named builder is a StringBuilder; the JavaObjectFactories constant refers to it.
    host.assembler.objectRegistrar = name -> Optional.ofNullable(name.equals("builder") ? StringBuilder.class : null);
    // getExprValueDisplayStr answers kind:value, such as String:hello; every other method returns
    // the value type for the constant's kind, and an unlisted kind such as GeoPoint becomes an
    // object type of that name.
    host.assembler.constWorker = answer(ScriptConstWorker.class, (m, a) -> {
      ExprValue v = (ExprValue) a[0];
      if (m.equals("getExprValueDisplayStr")) return v.constType + ":" + v.value;
      switch (v.constType) {
        case "String": return ValueExtType.text();
        case "Date": return ValueExtType.date();
        case "BigDecimal": return ValueExtType.number();
        case "Boolean": return ValueExtType.bool();
        case "BoiRefCode": return ValueExtType.boiRefCode(v.boCode);
        case "BoRefCode": {
          // The BO code is copied onto the type by hand, since boRefCode takes no code here.
          ValueExtType ret = ValueExtType.boRefCode();
          ret.boCode = v.boCode;
          return ret;
        }
        default: return ValueExtType.object(v.constType);
      }
    });
    return host;
  }

  /**
   * Builds a CONST value from a kind and raw text; more sets the kind-specific fields before the
   * value is returned.
   */
  static ExprValue constant(String constType, String value, Consumer<ExprValue> more) {
    ExprValue ret = new ExprValue();
    ret.exprValueType = ExprValueType.CONST;
    ret.constType = constType;
    ret.value = value;
    more.accept(ret);
    return ret;
  }

  static ExprValue constant(String constType, String value) {
    return constant(constType, value, v -> {});
  }

  /**
   * A code constant carries no text value, only a BO code and an instance id, which is null for a
   * BoRefCode.
   */
  static ExprValue code(String constType, String boCode, String boiId) {
    return constant(constType, null, v -> {
      v.boCode = boCode;
      v.boiId = boiId;
    });
  }

  /**
   * Each field id becomes a pointer keyed p0, p1 and so on, with orderIndex equal to its position,
   * so address then city walks to the address and sets its city.
   */
  static BlockSetField setField(String leftExprId, String rightExprId, String... fieldIds) {
    BlockSetField ret = new BlockSetField();
    ret.leftExprId = leftExprId;
    ret.rightExprId = rightExprId;
    for (int i = 0; i < fieldIds.length; i++) {
      FieldPointer p = FieldPointer.of(null, fieldIds[i]);
      p.orderIndex = i;
      ret.fieldPointers.put("p" + i, p);
    }
    return ret;
  }

  /**
   * Reuses setField only to build the pointer map; exprId names the expression the chain starts
   * from.
   */
  static ExprField field(String exprId, String... fieldIds) {
    ExprField ret = new ExprField();
    ret.exprId = exprId;
    ret.fieldPointers = setField(null, null, fieldIds).fieldPointers;
    return ret;
  }

  /**
   * Refers to the value a block holds, such as the new instance of a newVar block or the current
   * item of a foreach block.
   */
  static ExprValue valueRef(String varBlockId) {
    ExprValue ret = new ExprValue();
    ret.exprValueType = ExprValueType.VAR_REF;
    ret.varBlockId = varBlockId;
    return ret;
  }

  /**
   * Shared expression for the running process; tests answer it through the context call
   * thisProcess.
   */
  static final ExprValue thisProcess = new ExprValue();

  static {
    thisProcess.exprValueType = ExprValueType.THIS_PROCESS;
  }

  /**
   * Declares a local from the expression valueExprId; other expressions read it by the block's id,
   * not by varName.
   */
  static BlockNewVar newVar(String varName, String valueExprId) {
    BlockNewVar ret = new BlockNewVar();
    ret.varName = varName;
    ret.valueExprId = valueExprId;
    return ret;
  }

  static ScrBoiFilterLogic logic(ScrBoiFilter left, LogicType logicType, ScrBoiFilter right) {
    ScrBoiFilterLogic ret = new ScrBoiFilterLogic();
    ret.leftFilter = left;
    ret.logicType = logicType;
    ret.rightFilter = right;
    return ret;
  }

  @Test
  void fieldsNewAndFoundInstances() {
    Host host = host();
    host.bos.field("order", "customer", ValueExtType.bo("customer", false))
      .field("order", "city", ValueExtType.text())
      .field("order", "party", ValueExtType.co("party", false, Set.of("customer")))
      .field("order", "items", ValueExtType.bo("item", true))
      .field("order", "kept", ValueExtType.bo("item", true))
      .field("customer", "name", ValueExtType.text())
      .field("customer", "address", ValueExtType.bo("address", false))
      .field("address", "city", ValueExtType.text())
      .field("party", "address", ValueExtType.bo("address", false))
      .field("item", "checked", ValueExtType.bool())
      .field("item", "note", ValueExtType.text());
    host.bos.bo("party").isCo = true;
    // Traced: newCustomer creates c-1 and setName names it Ann; setCustomer stores c-1 in the
    // order's customer; setCity reads c-1's address a-1 and its city Almaty. setPartyCity writes
    // Astana to party c-2's address a-2. findLoop marks both found items checked, itemsLoop notes
    // extern items, which holds only i-2, and keep copies items to kept.
    host.script("data", new ScriptBuilder()
      .entry("newCustomer")
      .block("newCustomer", newVar("c", "create"), "setName")
      .block("setName", setField("cRef", "ann", "name"), "setCustomer")
      .block("setCustomer", setVar(ExternRef, "customer", "cLocal"), "setCity")
      .block("setCity", setVar(ExternRef, "city", "cityOf"), "setPartyCity")
      .block("setPartyCity", setField("party", "astana", "address", "city"), "findLoop")
      .block("findLoop", BlockForeach.of("it", "found", "check"), "itemsLoop")
      .block("check", setField("itRef", "yes", "checked"))
      .block("itemsLoop", BlockForeach.of("item", "items", "note"), "keep")
      .block("note", setField("itemRef", "kept", "note"))
      .block("keep", setVar(ExternRef, "kept", "items2"), "end")
      .block("end", BlockReturn.of())
      .expr("create", ExprNewBoi.of("customer"))
      .expr("cRef", valueRef("newCustomer"))
      .expr("ann", ExprConst.text("Ann"))
      .expr("cLocal", var(Local, "newCustomer"))
      .expr("cityOf", field("customer", "address", "city"))
      .expr("customer", var(Extern, "customer"))
      .expr("party", var(Extern, "party"))
      .expr("astana", ExprConst.text("Astana"))
      .expr("found", ExprBoiFind.of("item", logic(ScrBoiFilterField.of("color", "red"), LogicType.AND,
        ScrBoiFilterField.of("size", "three"))))
      .expr("red", ExprConst.text("red"))
      .expr("three", ExprConst.number("3"))
      .expr("itRef", valueRef("findLoop"))
      .expr("yes", ExprConst.bool(true))
      .expr("items", var(Extern, "items"))
      .expr("itemRef", valueRef("itemsLoop"))
      .expr("kept", ExprConst.text("kept"))
      .expr("items2", var(Extern, "items")));
    ScriptModule module = host.load();

    MapScriptContext order = new MapScriptContext(BoiRef.of("order", "o-1"));
    BoiRef c1 = BoiRef.of("customer", "c-1");
    BoiRef i1 = BoiRef.of("item", "i-1");
    BoiRef i2 = BoiRef.of("item", "i-2");
    List<Object[]> finds = new ArrayList<>();
    // Only the customer BO creates an instance, c-1, the one the script makes.
    order.calls.put("createBoi", args -> args[0].equals("customer") ? c1 : null);
    // Records each find call and returns both items, so the check body runs for i-1 and i-2.
    order.calls.put("findBoi", args -> {
      finds.add(args);
      return List.of(i1, i2);
    });
    BoiRef c2 = BoiRef.of("customer", "c-2");
    // c-1's address a-1 gives the city Almaty read back at setCity; party c-2 points to a-2, where
    // setPartyCity writes Astana.
    order.set(c1, "address", BoiRef.of("address", "a-1")).set(BoiRef.of("address", "a-1"), "city", "Almaty")
      .set(order.self, "party", c2).set(c2, "address", BoiRef.of("address", "a-2"))
      .set(order.self, "items", List.of(i2));
    module.runScript("data", order.context);

    assertEquals("Ann", order.vars.get("customer/c-1/name"));
    assertEquals(c1, order.vars.get("order/o-1/customer"));
    // Read through the customer just set to c-1 at setCity's preceding block.
    assertEquals("Almaty", order.vars.get("order/o-1/city"));
    assertEquals("Astana", order.vars.get("address/a-2/city"));
    assertEquals(true, order.vars.get("item/i-1/checked"));
    assertEquals(true, order.vars.get("item/i-2/checked"));
    assertEquals("kept", order.vars.get("item/i-2/note"));
    assertEquals(List.of(i2), order.vars.get("order/o-1/kept"));
    assertEquals(1, finds.size());
    Object[] find = finds.get(0);
    // findBoi is called once with BO code item, state ALL and the two zeros shown, and its second
    // argument is the filter.
    assertEquals(List.of("item", BoiState.ALL, 0, 0), Arrays.asList(find[0], find[2], find[3], find[4]));
    CtxBoiFilterLogic filter = (CtxBoiFilterLogic) find[1];
    // The number constant three arrives in the filter as 3.
    assertEquals("CtxBoiFilterField(leftFieldId=color, rightValue=red) AND CtxBoiFilterField(leftFieldId=size, "
      + "rightValue=3)", filter.leftFilter + " " + filter.logicType + " " + filter.rightFilter);
  }

  /**
   * Collects the right values of a filter tree, left to right.
   */
  static List<Object> filterValues(CtxBoiFilter filter) {
    // A field node gives a one-element mutable list, so the caller can add to it. A logic node
    // joins its left values, then its right ones, so the tree in valuesOfEachKind yields geo,
    // optionCode, printForm, day and factory in that order.
    if (filter instanceof CtxBoiFilterField) {
      return new ArrayList<>(Collections.singletonList(((CtxBoiFilterField) filter).rightValue));
    }
    List<Object> ret = filterValues(((CtxBoiFilterLogic) filter).leftFilter);
    ret.addAll(filterValues(((CtxBoiFilterLogic) filter).rightFilter));
    return ret;
  }

  @Test
  void valuesOfEachKind() {
    Host host = host();
    host.bos.field("order", "text", ValueExtType.text())
      .field("order", "date", ValueExtType.date())
      .field("order", "num", ValueExtType.number())
      .field("order", "flag", ValueExtType.bool())
      .field("order", "customer", ValueExtType.bo("customer", false))
      .field("order", "status", ValueExtType.singleSelect("order", "status"))
      .field("order", "same", ValueExtType.bool())
      .field("order", "other", ValueExtType.bool());
    ExprConst customer = new ExprConst();
    customer.valueType = ValueType.Bo;
    customer.instanceBoId = "customer";
    customer.instanceBoiId = "c-9";
    // Expected: text is hello, the UTC date text parses to the instant checked below, and 1 000,5
    // becomes 1000.5. Boolean yes is true, cBo is the customer c-9, and cOption is option paid.
    // same compares the process with the code of order o-1, and other compares two equal BO codes
    // with NotEq. The foreach only feeds the filter constants to findBoi.
    host.script("values", new ScriptBuilder()
      .entry("text")
      .block("text", setVar(ExternRef, "text", "vText"), "date")
      .block("date", setVar(ExternRef, "date", "vDate"), "num")
      .block("num", setVar(ExternRef, "num", "vNum"), "flag")
      .block("flag", setVar(ExternRef, "flag", "vBool"), "customer")
      .block("customer", setVar(ExternRef, "customer", "cBo"), "status")
      .block("status", setVar(ExternRef, "status", "cOption"), "same")
      .block("same", setVar(ExternRef, "same", "eqProcess"), "other")
      .block("other", setVar(ExternRef, "other", "notEqBo"), "find")
      .block("find", BlockForeach.of("o", "found"), "end")
      .block("end", BlockReturn.of())
      .expr("vText", constant("String", "hello"))
      .expr("vDate", constant("Date", "2024-05-01T10:00:00.000Z"))
      .expr("vNum", constant("BigDecimal", "1 000,5"))
      .expr("vBool", constant("Boolean", "yes"))
      .expr("cBo", customer)
      .expr("cOption", ExprConst.singleSelect("order", "status", "paid"))
      .expr("eqProcess", op("process", Eq, "orderCode"))
      .expr("process", thisProcess)
      .expr("orderCode", code("BoiRefCode", "order", "o-1"))
      .expr("notEqBo", op("boA", NotEq, "boB"))
      .expr("boA", code("BoRefCode", "order", null))
      .expr("boB", code("BoRefCode", "order", null))
      .expr("found", ExprBoiFind.of("order", logic(
        logic(ScrBoiFilterField.of("place", "geo"), LogicType.OR, ScrBoiFilterField.of("status", "optionCode")),
        LogicType.AND,
        logic(ScrBoiFilterField.of("form", "printForm"), LogicType.AND,
          logic(ScrBoiFilterField.of("day", "day"), LogicType.AND, ScrBoiFilterField.of("sb", "factory"))))))
      .expr("geo", constant("GeoPoint", null, v -> {
        v.latitude = 43.25;
        v.longitude = 76.95;
      }))
      .expr("optionCode", constant("SingleSelectRefCode", null, v -> {
        v.boCode = "order";
        v.fieldCode = "status";
        v.optionId = "paid";
      }))
      .expr("printForm", constant("PrintFormRef", null, v -> {
        v.boCode = "order";
        v.printFormCode = "invoice";
      }))
      .expr("day", constant("Enum", null, v -> {
        v.enumBaseType = "Day";
        v.enumValue = "MONDAY";
      }))
      .expr("factory", constant("JavaObjectFactories", null, v -> v.objectDescriptor = "builder")));
    ScriptModule module = host.load();

    MapScriptContext order = new MapScriptContext(BoiRef.of("order", "o-1"));
    List<Object> filterValues = new ArrayList<>();
    order.calls.put("thisProcess", args -> BoiRefCode.of("order", "o-1"));
    // The factory builds a StringBuilder from the object's name, so the JavaObjectFactories
    // constant yields a builder whose text is builder.
    order.calls.put("objectFactory", args -> (ObjectFactory) (name, context) -> new StringBuilder(name));
    // Collects the filter's right values in tree order and returns no instances.
    order.calls.put("findBoi", args -> {
      filterValues.addAll(filterValues((CtxBoiFilter) args[1]));
      return List.of();
    });
    module.runScript("values", order.context);

    assertEquals("hello", order.vars.get("order/o-1/text"));
    assertEquals(new Date(1714557600000L), order.vars.get("order/o-1/date"));
    // The text is read with a space as group separator and a comma as decimal mark.
    assertEquals(new BigDecimal("1000.5"), order.vars.get("order/o-1/num"));
    assertEquals(true, order.vars.get("order/o-1/flag"));
    assertEquals(BoiRef.of("customer", "c-9"), order.vars.get("order/o-1/customer"));
    assertEquals(new SingleSelectRef("order", "status", "paid"), order.vars.get("order/o-1/status"));
    // thisProcess answers the code of order o-1, equal to the orderCode constant.
    assertEquals(true, order.vars.get("order/o-1/same"));
    // Two BoRefCode constants for the same BO code compare equal, so NotEq gives false.
    assertEquals(false, order.vars.get("order/o-1/other"));
    assertEquals(GeoPoint.of(43.25, 76.95), filterValues.get(0));
    assertEquals(SingleSelectRefCode.of("order", "status", "paid"), filterValues.get(1));
    PrintFormRef form = (PrintFormRef) filterValues.get(2);
    assertEquals("order/invoice", form.boCode + "/" + form.printFormCode);
    assertEquals(DayOfWeek.MONDAY, filterValues.get(3));
    assertEquals("builder", filterValues.get(4).toString());

    // Translates the script apart from assembly to read its meta state, after prepareReferences:
    // display strings come from the const worker's getExprValueDisplayStr, value types from its
    // other answer.
    ScriptDot dot = host.assembler.createScriptDot("values", host.assembler.createSrcTrans());
    dot.prepareReferences();
    assertEquals("String:hello", dot.extractScriptMetaState().exprValueDisplays.get("vText"));
    assertEquals(ValueExtType.number(), dot.extractScriptMetaState().exprValueTypeMap.get("vNum"));
  }

  @Test
  void refusedValues() {
    Host host = host();
    host.bos.field("order", "same", ValueExtType.bool())
      .field("order", "customer", ValueExtType.bo("customer", false))
      .field("customer", "address", ValueExtType.bo("address", false))
      .field("address", "city", ValueExtType.text());
    host.script("unknownCode", eq(thisProcess, code("BoiRefCode", "nobody", "o-1")))
      .script("boiIdChars", eq(thisProcess, code("BoiRefCode", "order", "o;1")))
      .script("boCodeChars", eq(code("BoRefCode", "order", null), code("BoRefCode", "or=der", null)))
      .script("optionOfUnknownBo", eq(constant("SingleSelectRefCode", null, v -> v.boCode = "nobody"),
        constant("String", "x")))
      .script("noFirstLink", new ScriptBuilder()
        .entry("set")
        .block("set", setField("customer", "town", "home", "city"))
        .expr("customer", var(Extern, "customer"))
        .expr("town", ExprConst.text("Astana")))
      .script("noSecondLink", new ScriptBuilder()
        .entry("set")
        .block("set", setField("customer", "town", "address", "town"))
        .expr("customer", var(Extern, "customer"))
        .expr("town", field("customer2", "address", "town"))
        .expr("customer2", var(Extern, "customer")));

    List<String> got = new ArrayList<>();
    // Each diagnostic becomes script id, message code and args map; comparing lists also fixes the
    // order in which assemble reports them.
    host.assembler.assemble().diagnosticList().forEach(d -> got.add(d.scriptId + " " + d.messageCode + " " + d.args));
    assertEquals(List.of(
      "boCodeChars exprValue_boCode_containsIncorrectChars {exprId=right, boCode=or=der}",
      "boiIdChars exprValue_boiId_containsIncorrectChars {exprId=right, boiId=o;1}",
      "noFirstLink blockSetField_fieldPointers_fieldId__notFound {blockId=set, number=1, fieldId=home}",
      "noFirstLink blockSetField_leftExpr_valueTypeClass__isNull {blockId=set}",
      "noSecondLink exprField_fieldPointers_fieldId__notFound {number=2, exprId=town, innerExprId=customer2}",
      "noSecondLink blockSetField_fieldPointers_fieldId__notFound {blockId=set, number=2, fieldId=town}",
      "optionOfUnknownBo exprValue_noBoWithCode {exprId=left, boCode=nobody}",
      "unknownCode exprOp__rightExpr_valueExtType_boCode_isAbsent"
        + " {exprId=eq, rightExprBaseType=BoiRefCode, boCode=nobody, rightOpNumber=2}"), got);
  }

  /**
   * A script that stores left == right into the order's field "same".
   */
  static ScriptBuilder eq(ExprValue left, ExprValue right) {
    // The compared expressions get the fixed ids left and right, which is why the diagnostics name
    // exprId left or right.
    return new ScriptBuilder().entry("set")
      .block("set", setVar(ExternRef, "same", "eq"))
      .expr("eq", op("left", Eq, "right"))
      .expr("left", left)
      .expr("right", right);
  }
}
