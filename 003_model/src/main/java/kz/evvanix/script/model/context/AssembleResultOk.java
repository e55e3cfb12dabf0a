package kz.evvanix.script.model.context;

import java.util.List;

import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;

import lombok.RequiredArgsConstructor;

/**
 * Result of a successful assembly: the jar and the diagnostics that did not stop it.
 */
@RequiredArgsConstructor(staticName = "of")
public class AssembleResultOk implements AssembleResult {

  private final byte[] jarBytes;
  private final List<ScriptDiagnosticMessageDto> diagnosticList;

  @Override
  public boolean success() {
    return true;
  }

  @Override
  public byte[] jarBytes() {
    return jarBytes;
  }

  @Override
  public List<ScriptDiagnosticMessageDto> diagnosticList() {
    return diagnosticList;
  }
}
