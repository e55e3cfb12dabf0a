/*
 * Listens to the Java compiler and turns each diagnostic into a ScriptDiagnosticMessageDto, kept
 * in an in-memory list. The line trap collector maps the reported file and line back to the script
 * element and script id that produced them. When no trap matches, the message is placed on the
 * whole script. Callers read the accumulated messages through list() after compilation.
 */
package kz.evvanix.script.util;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticListener;
import javax.tools.JavaFileObject;

import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;
import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.writes.LineTrapCollector;
import kz.evvanix.script.writes.model.ElementDot;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.expr.ExprDot;
import lombok.SneakyThrows;

public class ScriptCompileDiagnosticCollector implements DiagnosticListener<JavaFileObject> {

  private final LineTrapCollector lineTrapCollector;

  @Override
  @SneakyThrows
  public void report(Diagnostic<? extends JavaFileObject> diagnostic) {

    var source = diagnostic.getSource();
    // Diagnostics not tied to a file have no source. A null path makes every trap lookup return
    // null, so place falls back to SCRIPT.
    Path sourcePath = source == null ? null : Path.of(source.toUri());

    ElementDot elementDot = lineTrapCollector.findDot(sourcePath, diagnostic.getLineNumber());

    ScriptDiagnosticMessageDto sdm = new ScriptDiagnosticMessageDto();
    sdm.type = toScriptDiagnosticType(diagnostic.getKind());
    sdm.scriptId = lineTrapCollector.findScriptId(sourcePath, diagnostic.getLineNumber());
    // The compiler's own key is kept after a "compile:" prefix. The user-facing text gets a
    // kind-specific prefix, with the compiler message forced to US locale.
    sdm.messageCode = "compile:" + diagnostic.getCode();
    if (sdm.type == ScriptDiagnosticType.ERROR) {
      sdm.message = "Ошибка компиляции: " + diagnostic.getMessage(Locale.US);
    } else if (sdm.type == ScriptDiagnosticType.WARN) {
      sdm.message = "Предупреждение: " + diagnostic.getMessage(Locale.US);
    } else if (sdm.type == ScriptDiagnosticType.INFO) {
      sdm.message = "Сообщение: " + diagnostic.getMessage(Locale.US);
    }
    if (sourcePath != null) {
      String sourceMessage = diagnostic.toString();
      // Keeps only the text after the last '/' of the generated file's path, dropping its directory
      // part; the message and the source line after it keep theirs.
      int idx = sourceMessage.lastIndexOf("/", sourceMessage.indexOf(".java:"));
      // Example: "/tmp/gen/a/B.java:12: error: x" becomes "B.java:12: error: x". If ".java:" is
      // absent, indexOf gives -1, lastIndexOf then finds nothing, and the text stays whole.
      if (idx >= 0) {
        sourceMessage = sourceMessage.substring(idx + 1);
      }
      sdm.sourceMessage = sourceMessage;
    }
    // Passed on as text. The compiler reports -1 when the diagnostic has no position.
    sdm.messageArg("lineNumber", "" + diagnostic.getLineNumber());

    // A dot that is both a BlockDot and an ExprDot gets both ids set.
    if (elementDot != null) {
      sdm.place = elementDot.place();
      if (elementDot instanceof BlockDot) {
        sdm.blockId = ((BlockDot) elementDot).id();
      }
      if (elementDot instanceof ExprDot) {
        sdm.exprId = ((ExprDot) elementDot).id();
      }
    } else {
      sdm.place = ScriptDiagnosticPlace.SCRIPT;
    }

    list.add(sdm);

  }

  /**
   * The five Diagnostic.Kind values fold into three types. The default branch only fires for a
   * kind outside these five.
   */
  @SuppressWarnings("MissingCasesInEnumSwitch")
  private static ScriptDiagnosticType toScriptDiagnosticType(Diagnostic.Kind kind) {
    switch (kind) {

      case NOTE:
      case OTHER:
        return ScriptDiagnosticType.INFO;

      case WARNING:
      case MANDATORY_WARNING:
        return ScriptDiagnosticType.WARN;

      case ERROR:
        return ScriptDiagnosticType.ERROR;

      default:
        throw new RuntimeException("E1JRj1DysM :: Unknown Diagnostic.Kind = " + kind);

    }
  }

  /**
   * Messages are appended in report order. list() returns this field itself, so callers also see
   * later additions.
   */
  private final List<ScriptDiagnosticMessageDto> list = new ArrayList<>();

  public List<ScriptDiagnosticMessageDto> list() {
    return list;
  }

  public ScriptCompileDiagnosticCollector(LineTrapCollector lineTrapCollector) {
    this.lineTrapCollector = lineTrapCollector;
  }
}
