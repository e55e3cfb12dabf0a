package kz.evvanix.script.example;

import java.math.BigDecimal;

import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.context.ScriptModule;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.translate.ValueExtType;

import static kz.evvanix.script.example.ScriptBuilder.op;
import static kz.evvanix.script.example.ScriptBuilder.setVar;
import static kz.evvanix.script.example.ScriptBuilder.var;
import static kz.evvanix.script.model.block.enums.SetVarType.ExternRef;
import static kz.evvanix.script.model.expr.enums.GetVarType.Extern;
import static kz.evvanix.script.model.expr.enums.OpType.Mul;

/**
 * The README example: the host builds scripts of an "order" BO, assembles them into one module,
 * loads it and runs each script against an order's variables.
 */
public class Example {
  public static void main(String[] args) {
    Host host = new Host("order");
    host.bos.field("order", "price", ValueExtType.number())
      .field("order", "qty", ValueExtType.number())
      .field("order", "total", ValueExtType.number());

    host.script("total", new ScriptBuilder()
      .entry("setTotal")
      .block("setTotal", setVar(ExternRef, "total", "priceByQty"), "end")
      .block("end", BlockReturn.of())
      .expr("priceByQty", op("price", Mul, "qty"))
      .expr("price", var(Extern, "price"))
      .expr("qty", var(Extern, "qty")));

    ScriptModule module = host.load();

    MapScriptContext order = new MapScriptContext(BoiRef.of("order", "o-1"));
    order.set(order.self, "price", new BigDecimal("12.50")).set(order.self, "qty", new BigDecimal("4"));
    System.out.println("total: " + module.runScript("total", order.context));
    System.out.println("  " + order.vars);
  }
}
