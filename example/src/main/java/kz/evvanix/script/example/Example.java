package kz.evvanix.script.example;

import java.math.BigDecimal;

import kz.evvanix.script.ScriptModuleAssembler;
import kz.evvanix.script.ScriptModuleLoader;
import kz.evvanix.script.model.ScriptDef;
import kz.evvanix.script.model.block.con1.BlockReturn;
import kz.evvanix.script.model.block.con1.BlockSetVar;
import kz.evvanix.script.model.block.enums.SetVarType;
import kz.evvanix.script.model.block.fix.BlockFixEntryPoint;
import kz.evvanix.script.model.context.AssembleResult;
import kz.evvanix.script.model.context.ScriptModule;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.expr.enums.GetVarType;
import kz.evvanix.script.model.expr.enums.OpType;
import kz.evvanix.script.model.expr.flow.ExprOp;
import kz.evvanix.script.model.expr.flow.ExprVar;
import kz.evvanix.script.model.translate.ValueExtType;

public class Example {
  public static void main(String[] args) {
    MapExternVarDef bos = new MapExternVarDef()
      .field("order", "price", ValueExtType.number())
      .field("order", "qty", ValueExtType.number())
      .field("order", "total", ValueExtType.number());

    ScriptDef s = new ScriptDef();
    s.blocks.put("start", BlockFixEntryPoint.of(0, 0, "b1"));
    BlockSetVar b1 = new BlockSetVar();
    b1.varType = SetVarType.ExternRef;
    b1.externVarId = "total";
    b1.valueExprId = "e1";
    b1.downBlockId = "ret";
    s.blocks.put("b1", b1);
    s.blocks.put("ret", BlockReturn.of());
    ExprOp e1 = new ExprOp();
    e1.opType = OpType.Mul;
    e1.leftExprId = "price";
    e1.rightExprId = "qty";
    s.expressions.put("e1", e1);
    for (String v : new String[]{"price", "qty"}) {
      ExprVar x = new ExprVar();
      x.varType = GetVarType.Extern;
      x.externVarId = v;
      s.expressions.put(v, x);
    }

    ScriptModuleAssembler assembler = new ScriptModuleAssembler();
    assembler.companyId = "5f1d7c0e8b3a4e2d9c6b1a70";
    assembler.externVarDef = bos;
    assembler.moduleBoId = "order";
    assembler.removeSources = false;
    assembler.addScriptDefinition("total", s);
    AssembleResult result = assembler.assemble();
    if (!result.success()) {
      result.diagnosticList().forEach(System.out::println);
      return;
    }
    ScriptModule module = ScriptModuleLoader.load(result.jarBytes());
    MapScriptContext host = new MapScriptContext(BoiRef.of("order", "o-1"));
    host.set(host.self, "price", new BigDecimal("12.50")).set(host.self, "qty", new BigDecimal("4"));
    System.out.println(module.runScript("total", host.context));
    System.out.println(host.vars);
  }
}
