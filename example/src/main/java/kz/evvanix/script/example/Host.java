package kz.evvanix.script.example;

import kz.evvanix.script.ScriptModuleAssembler;
import kz.evvanix.script.ScriptModuleLoader;
import kz.evvanix.script.model.context.AssembleResult;
import kz.evvanix.script.model.context.ScriptModule;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.context.MessageFormatter;

/**
 * The host's side of the library: its business objects, and an assembler that builds the module
 * of one BO's scripts.
 */
public class Host {
  public static final String COMPANY_ID = "5f1d7c0e8b3a4e2d9c6b1a70";

  public final MapExternVarDef bos = new MapExternVarDef();
  public final ScriptModuleAssembler assembler = new ScriptModuleAssembler();

  public Host(String moduleBoId) {
    assembler.companyId = COMPANY_ID;
    assembler.externVarDef = bos;
    assembler.moduleBoId = moduleBoId;
    assembler.moduleBoCode = moduleBoId;
  }

  public Host script(String scriptId, ScriptBuilder script) {
    assembler.addScriptDefinition(scriptId, script.def);
    return this;
  }

  /**
   * Assembles the scripts and loads the module; a failed assembly throws with its diagnostics.
   */
  public ScriptModule load() {
    AssembleResult result = assembler.assemble();
    if (!result.success()) {
      StringBuilder sb = new StringBuilder("Assembling failed:");
      result.diagnosticList().forEach(d -> sb.append("\n  ").append(show(d)));
      throw new IllegalStateException(sb.toString());
    }
    return ScriptModuleLoader.load(result.jarBytes());
  }

  public static String show(ScriptDiagnosticMessageDto d) {
    return d.type + " " + d.messageCode + " [" + d.scriptId + ", " + d.place + " "
      + (d.blockId != null ? d.blockId : d.exprId) + "]: " + MessageFormatter.format(d.message, d.args);
  }
}
