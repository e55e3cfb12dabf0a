/*
 * Carries everything one translation needs: the source directory to write into, the uuid used for
 * the package name, scripts keyed by id, a shared diagnostics list, and the registries and helpers
 * used while generating code.
 */
package kz.evvanix.script.trans;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.evvanix.script.model.ExternVarDef;
import kz.evvanix.script.model.bo_code.BoCodeRegistrar;
import kz.evvanix.script.model.context.ScriptObjectContext;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.context.object.ObjectRegistrar;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActStorage;

public class SrcTransInput {
  public String uuid;
  public Path src;
  /**
   * Callers may fill this list in advance; SrcTrans appends to it and treats any ERROR in it as
   * failure.
   */
  public List<ScriptDiagnosticMessageDto> diagnosticMessageList = new ArrayList<>();
  /**
   * Keys are script ids, and their sorted order sets the generated method names.
   */
  public Map<String, ScriptDot> scripts = new HashMap<>();
  public ExternVarDef externVarDef;
  public Class<? extends ScriptObjectContext> objectContextClass;
  public String moduleBoId;
  public String companyId;
  public boolean testMode;
  public ActStorage actStorage;
  public BoCodeRegistrar boCodeRegistrar;
  public ObjectRegistrar objectRegistrar;
  public ScriptConstWorker constWorker;
}
