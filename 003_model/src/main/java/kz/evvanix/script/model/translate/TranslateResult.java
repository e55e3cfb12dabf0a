package kz.evvanix.script.model.translate;

import java.util.ArrayList;
import java.util.List;

public class TranslateResult {

  /**
   * Defaults to false; diagnosticMessageList starts empty and is filled whatever this flag holds.
   */
  public boolean success;

  public List<ScriptDiagnosticMessage> diagnosticMessageList = new ArrayList<>();

  @Override
  public String toString() {
    return "TranslateResult(" +
      "success=" + success +
      ", diagnosticMessageList=" + diagnosticMessageList +
      ')';
  }
}
