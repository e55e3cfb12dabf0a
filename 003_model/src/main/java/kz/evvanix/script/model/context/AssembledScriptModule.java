/*
 * Bundles a success flag and diagnostic messages with a ScriptModule, all held in public final
 * fields set once by the constructor. The constructor checks nothing, so scriptModule and
 * diagnosticList may be null whatever success says.
 */
package kz.evvanix.script.model.context;

import java.util.List;

import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;

public class AssembledScriptModule {
  public final boolean                         success;
  public final List<ScriptDiagnosticMessageDto> diagnosticList;
  public final ScriptModule                    scriptModule;

  public AssembledScriptModule(boolean success,
                               List<ScriptDiagnosticMessageDto> diagnosticList,
                               ScriptModule scriptModule) {
    this.success = success;
    this.diagnosticList = diagnosticList;
    this.scriptModule = scriptModule;
  }
}
