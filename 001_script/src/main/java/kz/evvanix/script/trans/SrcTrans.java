/*
 * Translates prepared scripts into Java source: a Main class implementing ScriptModule, with one
 * private method per script and a runScript dispatcher, plus a text-constants class. translate
 * creates txtConstRef, commonConst and mainFile, and generateScriptPrg relies on mainFile already
 * existing. Diagnostics found while writing each script are merged into the input list. Any ERROR
 * there stops translation before files are saved; otherwise the constants and Main files are
 * written and their paths are returned with the line-trap collector.
 */
package kz.evvanix.script.trans;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kz.evvanix.script.model.context.RunScriptResult;
import kz.evvanix.script.model.context.ScriptContext;
import kz.evvanix.script.model.context.ScriptModule;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.util.CommonConstRef;
import kz.evvanix.script.util.TxtConstRef;
import kz.evvanix.script.writes.FileDotJava;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.LineTrapCollector;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.ScriptDot;

public class SrcTrans {
  public final SrcTransInput input;

  public SrcTransResult translate() {
    {

      // Sorting makes method numbering and dispatcher order stable, because the input map is a
      // HashMap with no fixed order.
      List<String> scriptIds = input.scripts.keySet()
        .stream()
        .sorted()
        .collect(Collectors.toList());

      // Every generated class lives under a package prefixed with the input uuid: constants in
      // .util.cns and .util, Main at the root.
      final String basePackageName = "top" + input.uuid;

      txtConstRef = new TxtConstRef(input.src, basePackageName + ".util.cns", "TxtConstants", lineTrapCollector);

      FileDotJava commonConstantJavaFile = new FileDotJava(input.src,
        basePackageName + ".util", "CommonConstants", lineTrapCollector);
      commonConst = new CommonConstRef(commonConstantJavaFile, input.companyId, input.testMode);

      {
        mainFile = new FileDotJava(input.src, basePackageName, "Main", lineTrapCollector);
        mainFile.addImplements(ScriptModule.class);
      }

      Map<String, String> scriptMethodNames = new HashMap<>();
      {
        int i = 1;
        for (String scriptId : scriptIds) {

          ScriptDot script = input.scripts.get(scriptId);

          // Names follow sorted order: the first id becomes script1, the second script2, and so
          // on.
          String scriptMethodName = "script" + i++;

          scriptMethodNames.put(scriptId, scriptMethodName);

          // The assembler has already gathered the diagnostics of the preparation.
          int prepared = script.diagnostic.list.size();

          generateScriptPrg(script, scriptMethodName);

          // Diagnostics are gathered after each script is generated, so errors found while writing
          // it count in the check below; those carry the script id too.
          script.diagnostic.setScriptId(scriptId);
          // Only the tail from index prepared onward is copied; e.g. 3 messages before writing and
          // 5 after adds messages 4 and 5.
          input.diagnosticMessageList.addAll(script.diagnostic.list.subList(prepared, script.diagnostic.list.size()));
        }
      }

      {

        String refRunScriptResult = mainFile.ref(RunScriptResult.class);
        String refScriptContext = mainFile.ref(ScriptContext.class);
        String refTxtConstRef = mainFile.ref(txtConstRef);

        TextGather m = mainFile.newMethod();
        m.tb().prn("@Override");
        m.tb().prn("public " + refRunScriptResult + " runScript(String scriptId, " + refScriptContext + " scriptContext) {");

        // The dispatcher compares against text constants rather than inline literals, and an
        // unknown id falls through to the exception below.
        for (String scriptId : scriptIds) {
          String scriptMethodName = scriptMethodNames.get(scriptId);
          String constNameScriptId = txtConstRef.ref(refTxtConstRef, "scriptId", scriptId);
          m.tb__().prn("if (" + constNameScriptId + ".equals(scriptId)) {");
          m.tb____().prn("return " + scriptMethodName + "(scriptContext);");
          m.tb__().prn("}");
        }

        m.tb__().prn("throw new RuntimeException(\"3v1ug0Q5Xk :: No script with id = `\" + scriptId + '`');");
        m.tb().prn("}");

      }

    }

    {
      // Errors are counted over the whole input list, so messages already there before translate
      // ran also block output.
      long errorCount = input.diagnosticMessageList
        .stream()
        .filter(x -> x.type == ScriptDiagnosticType.ERROR)
        .count();

      if (errorCount > 0) {
        // On failure nothing is saved and sourceFiles is null, but the collected line traps still
        // return.
        return new SrcTransResult(false, null, lineTrapCollector);
      }
    }

    {
      List<Path> sourceFiles = new ArrayList<>();
      // Saving comes last, after every txtConstRef.ref call above has run.
      sourceFiles.add(txtConstRef.save());
      sourceFiles.add(mainFile.save());
      return new SrcTransResult(true, sourceFiles, lineTrapCollector);
    }

  }

  /**
   * Works only after translate has set mainFile; before that it throws NullPointerException.
   */
  public String mainClassName() {
    return mainFile.fullName();
  }

  /**
   * One collector is shared by every generated file and is returned in every result.
   */
  private final LineTrapCollector lineTrapCollector = new LineTrapCollector();
  public FileDotJava mainFile;


  /**
   * Writes one private script method into Main and ties the lines it spans to the script id.
   */
  private void generateScriptPrg(ScriptDot script, String scriptMethodName) {
    String refRunScriptResult = mainFile.ref(RunScriptResult.class);
    String refScriptContext = mainFile.ref(ScriptContext.class);

    PrgContext prgContext = new PrgContext();
    prgContext.scriptContextArg = "scriptContext";
    prgContext.script = script;
    prgContext.type = PrgType.SCRIPT;
    prgContext.tab = 2;

    TextGather m = mainFile.newMethod();
    // The range opens before the signature and closes after the closing brace, so it covers the
    // whole method.
    LineRange lineRange = m.begin();
    m.tb().prn("private " + refRunScriptResult + " " + scriptMethodName + "("
      + refScriptContext + " " + prgContext.scriptContextArg + ") {");

    // The entry point writes the whole body using prgContext, which carries the argument name and
    // the starting indent.
    script.entryPoint.writeSrcCode(m, prgContext);

    m.tb().prn("}");

    lineRange.endOverScript(script.scriptId);
  }

  public TxtConstRef txtConstRef;

  public CommonConstRef commonConst;

  public SrcTrans(SrcTransInput input) {
    this.input = input;
  }
}
