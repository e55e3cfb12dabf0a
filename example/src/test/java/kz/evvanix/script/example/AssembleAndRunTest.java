/*
 * Runs a whole round: declares number fields price, qty and total on order, assembles a one-block
 * script that sets total to price times qty, loads it and runs it against a map-backed order
 * context. Afterwards it loads again and checks that the process's count of open file descriptors
 * stays the same.
 */
package kz.evvanix.script.example;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.context.ScriptModule;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.translate.ValueExtType;
import org.junit.jupiter.api.Test;

import static kz.evvanix.script.example.ScriptBuilder.op;
import static kz.evvanix.script.example.ScriptBuilder.setVar;
import static kz.evvanix.script.example.ScriptBuilder.var;
import static kz.evvanix.script.model.block.enums.SetVarType.ExternRef;
import static kz.evvanix.script.model.expr.enums.GetVarType.Extern;
import static kz.evvanix.script.model.expr.enums.OpType.Mul;
import static org.junit.jupiter.api.Assertions.assertEquals;

class AssembleAndRunTest {

  @Test
  void assemblesLoadsAndRunsAScript() throws IOException {
    Host host = new Host("order");
    host.bos.field("order", "price", ValueExtType.number()).field("order", "qty", ValueExtType.number())
      .field("order", "total", ValueExtType.number());
    host.script("total", new ScriptBuilder()
      .entry("set")
      .block("set", setVar(ExternRef, "total", "mul"), "end")
      .block("end", BlockReturn.of())
      .expr("mul", op("price", Mul, "qty"))
      .expr("price", var(Extern, "price"))
      .expr("qty", var(Extern, "qty")));
    ScriptModule module = host.load();

    MapScriptContext order = new MapScriptContext(BoiRef.of("order", "o-1"));
    order.set(order.self, "price", new BigDecimal("2.5")).set(order.self, "qty", new BigDecimal("4"));
    module.runScript("total", order.context);

    // 2.5 times 4 keeps scale 1, so the product is 10.0; BigDecimal equals compares scale as well
    // as value.
    assertEquals(new BigDecimal("10.0"), order.vars.get("order/o-1/total"));

    // Assembling again leaves no directory open: the files that the process holds open stay as many.
    long openFiles = openFiles();
    host.load();
    assertEquals(openFiles, openFiles());
  }

  static long openFiles() throws IOException {
    // Lists /proc/self/fd, which exists on Linux; the listing holds a descriptor of its own in
    // both counts, and try-with-resources closes it before the next count.
    try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
      return fds.count();
    }
  }
}
