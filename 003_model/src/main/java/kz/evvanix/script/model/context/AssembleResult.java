/*
 * Reports whether assembly succeeded, the resulting jar bytes, and the diagnostic messages it
 * produced.
 */
package kz.evvanix.script.model.context;

import java.util.List;

import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;

public interface AssembleResult {
  boolean success();

  byte[] jarBytes();

  List<ScriptDiagnosticMessageDto> diagnosticList();
}
