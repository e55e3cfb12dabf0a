/*
 * Result of a translation: a success flag and the diagnostic messages collected in a list that
 * starts empty; toString prints both.
 */
package kz.evvanix.script.model.translate;

import java.util.ArrayList;
import java.util.List;
import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;

public class TranslateResult {

  public boolean success;

  public List<ScriptDiagnosticMessageDto> diagnosticMessageList = new ArrayList<>();

  @Override
  public String toString() {
    return "TranslateResult(" +
      "success=" + success +
      ", diagnosticMessageList=" + diagnosticMessageList +
      ')';
  }
}
