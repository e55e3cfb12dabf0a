/*
 * A generated element that can name its diagnostic place and its script.
 */
package kz.evvanix.script.writes.model;

import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;

public interface ElementDot {
  ScriptDiagnosticPlace place();

  String scriptId();
}
