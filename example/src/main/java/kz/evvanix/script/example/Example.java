/*
 * Sets up a host for the "order" BO, declares the order fields, builds two scripts with
 * ScriptBuilder, and assembles and loads them as one module through Host. Each sample order then
 * gets its own map-backed context, both scripts run against it, and the script results and all
 * context variables are printed. The vocabulary must be initialised and the fields declared before
 * host.load(), because assembly reads the object context and the externVarDef set up on the
 * assembler.
 */
package kz.evvanix.script.example;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import kz.evvanix.script.model.block.con1.BlockForeach;
import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.block.con1.BlockSwitchExit;
import kz.evvanix.script.model.context.ScriptModule;
import kz.evvanix.script.model.context.ScriptObjectContext;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.definitions.enums.extractor.EnumsDefinitionExtractor;
import kz.evvanix.script.model.definitions.func.extractor.FuncGroupsDefinitionExtractor;
import kz.evvanix.script.model.definitions.object.extractor.ObjectsDefinitionExtractor;
import kz.evvanix.script.model.expr.flow.ExprConst;
import kz.evvanix.script.model.translate.ValueExtType;

import static kz.evvanix.script.example.ScriptBuilder.exit;
import static kz.evvanix.script.example.ScriptBuilder.ifThen;
import static kz.evvanix.script.example.ScriptBuilder.op;
import static kz.evvanix.script.example.ScriptBuilder.setVar;
import static kz.evvanix.script.example.ScriptBuilder.var;
import static kz.evvanix.script.model.block.enums.BlockExitType.FROM_CIRCLE;
import static kz.evvanix.script.model.block.enums.BlockExitType.FROM_METHOD_BY_ARROW;
import static kz.evvanix.script.model.block.enums.SetVarType.ExternRef;
import static kz.evvanix.script.model.block.enums.SetVarType.LocalCreate;
import static kz.evvanix.script.model.block.enums.SetVarType.LocalRef;
import static kz.evvanix.script.model.expr.enums.GetVarType.Extern;
import static kz.evvanix.script.model.expr.enums.GetVarType.Local;
import static kz.evvanix.script.model.expr.enums.OpType.And;
import static kz.evvanix.script.model.expr.enums.OpType.Concat;
import static kz.evvanix.script.model.expr.enums.OpType.More;
import static kz.evvanix.script.model.expr.enums.OpType.MoreEq;
import static kz.evvanix.script.model.expr.enums.OpType.Mul;
import static kz.evvanix.script.model.expr.enums.OpType.Plus;

/**
 * The README example: the host builds two scripts of an "order" BO, assembles them into one
 * module, loads it and runs each script against the variables of two orders.
 */
public class Example {
  public static void main(String[] args) {
    // Wraps standard output in UTF-8 so that the Cyrillic ids and texts print intact.
    System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
    Host host = new Host("order");
    // at start, once: the script vocabulary of the host's object context (functions, objects,
    // enums); this host has no objects of its own, so the interface itself is its object context
    host.assembler.objectContextClass = ScriptObjectContext.class;
    FuncGroupsDefinitionExtractor.init(ScriptObjectContext.class);
    ObjectsDefinitionExtractor.init(ScriptObjectContext.class);
    EnumsDefinitionExtractor.init(ScriptObjectContext.class);
    // The fields belong to "order", the same id given to Host as the module BO, so scripts can
    // reach them as extern variables by these ids.
    host.bos.field("order", "цена", ValueExtType.number())
      .field("order", "количество", ValueExtType.number())
      .field("order", "клиент", ValueExtType.text())
      .field("order", "vip", ValueExtType.bool())
      .field("order", "сумма", ValueExtType.number())
      .field("order", "уровень", ValueExtType.text())
      .field("order", "приветствие", ValueExtType.text())
      .field("order", "баллы", ValueExtType.number());

    // сумма = цена * количество
    // если сумма > 1000 и vip: уровень = "золото"; иначе если сумма >= 500: "серебро"; иначе "бронза"
    // приветствие = "Здравствуйте, " + клиент + "! Уровень: " + уровень
    host.script("уровень", new ScriptBuilder()
      .entry("сумма")
      .block("сумма", setVar(ExternRef, "сумма", "цена*количество"), "если")
      .block("если", ifThen("сумма>1000 и vip", "золото", "сумма>=500", "серебро", null, "бронза"), "приветствие")
      .block("золото", setVar(ExternRef, "уровень", "'золото'"))
      .block("серебро", setVar(ExternRef, "уровень", "'серебро'"))
      .block("бронза", setVar(ExternRef, "уровень", "'бронза'"))
      .block("приветствие", setVar(ExternRef, "приветствие", "текст"), "конец")
      .block("конец", BlockReturn.of())
      .expr("цена*количество", op("цена", Mul, "количество"))
      .expr("цена", var(Extern, "цена"))
      .expr("количество", var(Extern, "количество"))
      .expr("сумма>1000 и vip", op("сумма>1000", And, "vip"))
      .expr("сумма>1000", op("сумма1", More, "1000"))
      .expr("сумма1", var(Extern, "сумма"))
      .expr("1000", ExprConst.number("1000"))
      .expr("vip", var(Extern, "vip"))
      .expr("сумма>=500", op("сумма2", MoreEq, "500"))
      .expr("сумма2", var(Extern, "сумма"))
      .expr("500", ExprConst.number("500"))
      .expr("'золото'", ExprConst.text("золото"))
      .expr("'серебро'", ExprConst.text("серебро"))
      .expr("'бронза'", ExprConst.text("бронза"))
      .expr("текст", op("'Здравствуйте, '", Concat, "клиент", Concat, "'! Уровень: '", Concat, "уровень"))
      .expr("'Здравствуйте, '", ExprConst.text("Здравствуйте, "))
      .expr("клиент", var(Extern, "клиент"))
      .expr("'! Уровень: '", ExprConst.text("! Уровень: "))
      .expr("уровень", var(Extern, "уровень")));

    // баллы = 0; для i от 1 до количество: баллы = баллы + i * 10; если i >= 3: выйти из цикла
    // записать баллы; если баллы > 50: переход по стрелке "много", иначе выход по стрелке "мало"
    host.script("баллы", new ScriptBuilder()
      .entry("баллы0")
      .block("баллы0", setVar(LocalCreate, "баллы", "0"), "цикл")
      .block("цикл", BlockForeach.of("i", "количество", "прибавить"), "записать")
      .block("записать", setVar(ExternRef, "баллы", "баллы3"), "итог")
      .block("прибавить", setVar(LocalRef, "баллы0", "баллы+i*10"), "проверка")
      .block("проверка", ifThen("i>=3", "выйти"))
      .block("выйти", exit(FROM_CIRCLE, "цикл"))
      .block("итог", ifThen("баллы>50", "много", null, "мало"))
      .block("много", BlockSwitchExit.of("много"))
      .block("мало", exit(FROM_METHOD_BY_ARROW, "мало"))
      .expr("0", ExprConst.number("0"))
      .expr("количество", var(Extern, "количество"))
      .expr("баллы+i*10", op("баллы", Plus, "i", Mul, "10"))
      .expr("баллы", var(Local, "баллы0"))
      .expr("i", var(Local, "цикл"))
      .expr("10", ExprConst.number("10"))
      .expr("i>=3", op("i2", MoreEq, "3"))
      .expr("i2", var(Local, "цикл"))
      .expr("3", ExprConst.number("3"))
      .expr("баллы>50", op("баллы2", More, "50"))
      .expr("баллы2", var(Local, "баллы0"))
      .expr("50", ExprConst.number("50"))
      .expr("баллы3", var(Local, "баллы0")));

    // If assembly fails, load throws IllegalStateException listing every diagnostic, so running
    // never starts.
    ScriptModule module = host.load();

    // Each row holds the order id, client, price, quantity and vip flag; the order's BoiRef
    // becomes the context's self, and its values are stored under "order/<id>/<field>".
    for (String[] order : new String[][]{{"o-1", "Айгерим", "350", "4", "true"}, {"o-2", "Иван", "120", "2", "false"}}) {
      MapScriptContext context = new MapScriptContext(BoiRef.of("order", order[0]));
      context.set(context.self, "клиент", order[1])
        .set(context.self, "цена", new BigDecimal(order[2]))
        .set(context.self, "количество", new BigDecimal(order[3]))
        .set(context.self, "vip", Boolean.valueOf(order[4]));
      // Both scripts share one context, so values written by the first one are still there when
      // the second runs and when the variables are printed.
      for (String scriptId : new String[]{"уровень", "баллы"}) {
        System.out.println(order[0] + " " + scriptId + ": " + module.runScript(scriptId, context.context));
      }
      // vars is a TreeMap, so the variables print sorted by key.
      context.vars.forEach((k, v) -> System.out.println("  " + k + " = " + v));
    }
  }
}
