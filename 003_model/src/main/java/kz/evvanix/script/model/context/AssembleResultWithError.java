/*
 * Failed AssembleResult made with the static factory of(diagnosticList): success is always false,
 * and only the diagnostics are available.
 */
package kz.evvanix.script.model.context;

import java.util.List;

import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(staticName = "of")
public class AssembleResultWithError implements AssembleResult {

  private final List<ScriptDiagnosticMessageDto> diagnosticList;

  @Override
  public boolean success() {
    return false;
  }

  @Override
  public byte[] jarBytes() {
    // Callers must check success() first, because this result carries no jar and always throws.
    throw new RuntimeException("9Of1i9FOo1 :: No jar");
  }

  @Override
  public List<ScriptDiagnosticMessageDto> diagnosticList() {
    return diagnosticList;
  }
}
