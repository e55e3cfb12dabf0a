/*
 * Turns a set of script definitions into an in-memory jar that holds a compiled script module.
 * Callers set the public fields, add definitions with addScriptDefinition, then call assemble.
 * assemble marks person-reference object members with the module's person BO id, builds a
 * ScriptDot for each script and pools their diagnostics, translates them into Java sources under
 * tmpDir/src, compiles those with the system compiler and packs the src tree plus the main class
 * name into a jar. Any ERROR diagnostic ends the run early with an error result, and close() can
 * then remove tmpDir.
 */
package kz.evvanix.script;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import kz.evvanix.script.model.ExternVarDef;
import kz.evvanix.script.model.ScriptDef;
import kz.evvanix.script.model.bo_code.BoCodeRegistrar;
import kz.evvanix.script.model.context.AssembleResult;
import kz.evvanix.script.model.context.AssembleResultOk;
import kz.evvanix.script.model.context.AssembleResultWithError;
import kz.evvanix.script.model.context.ScriptObjectContext;
import kz.evvanix.script.model.context.object.ObjectRegistrar;
import kz.evvanix.script.model.definitions.object.ObjectDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberDefinition;
import kz.evvanix.script.model.definitions.object.ObjectsDefinition;
import kz.evvanix.script.model.definitions.object.extractor.ObjectsDefinitionExtractor;
import kz.evvanix.script.model.expr.Expr;
import kz.evvanix.script.model.expr.flow.ExprObject;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.trans.ScriptConstWorker;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.trans.SrcTransInput;
import kz.evvanix.script.trans.SrcTransResult;
import kz.evvanix.script.util.FileUtil;
import kz.evvanix.script.util.ScriptCompileDiagnosticCollector;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.expr.flow.act.ActStorage;

import lombok.SneakyThrows;
import org.jetbrains.annotations.NotNull;

public class ScriptModuleAssembler implements AutoCloseable {

  /**
   * A random UUID with its dashes stripped, so 32 hex characters; it names the default temporary
   * directory and is passed to the translator.
   */
  private final String uuid;
  /**
   * Keyed by script id; adding the same id again replaces the earlier definition.
   */
  private final Map<String, ScriptDef> scriptDefMap = new HashMap<>();
  public ExternVarDef externVarDef;
  public String moduleBoId;
  public String moduleBoCode;
  public String companyId;
  public boolean testMode;
  /**
   * When true, both assemble's success path and close() delete tmpDir.
   */
  public boolean removeSources = true;
  public Class<? extends ScriptObjectContext> objectContextClass;
  public ActStorage actStorage;
  public BoCodeRegistrar boCodeRegistrar;
  public ObjectRegistrar objectRegistrar;
  public ScriptConstWorker constWorker;

  public ScriptModuleAssembler() {
    // The default tmpDir is <java.io.tmpdir>/evvanixScriptModule-<uuid>, so each instance gets its
    // own directory.
    uuid = UUID.randomUUID().toString().replaceAll("-", "");
    tmpDir = Paths.get(System.getProperty("java.io.tmpdir")).resolve("evvanixScriptModule-" + uuid);
  }

  @SuppressWarnings("unused")
  @Override
  public void close() {
    // Also removes what an assembly that failed after writing its sources left.
    if (removeSources) {
      FileUtil.removeFileRecursively(tmpDir);
    }
  }

  public void addScriptDefinition(String scriptId, ScriptDef scriptDef) {
    Objects.requireNonNull(scriptId, "YCmnMU0Otz :: scriptId");
    Objects.requireNonNull(scriptDef, "DdH72L9941 :: scriptDef");
    scriptDefMap.put(scriptId, scriptDef);
  }

  /**
   * Set in the constructor and replaceable through setTmpDir; assemble and close use whatever
   * value it holds when they run, so a replacement must come before assemble.
   */
  private Path tmpDir;

  public void setTmpDir(Path tmpDirPath) {
    this.tmpDir = tmpDirPath;
  }

  @SuppressWarnings("unused")
  public void setObjectContextClass(Class<? extends ScriptObjectContext> objectContextClass) {
    this.objectContextClass = objectContextClass;
  }

  /**
   * Copies the current field values into a fresh SrcTransInput, so fields changed afterwards do
   * not reach that translator; assemble calls this once per run.
   */
  public SrcTrans createSrcTrans() {
    SrcTransInput input = new SrcTransInput();
    input.externVarDef = externVarDef;
    input.uuid = uuid;
    input.objectContextClass = objectContextClass;
    input.actStorage = actStorage;
    input.boCodeRegistrar = boCodeRegistrar;
    input.objectRegistrar = objectRegistrar;
    input.moduleBoId = moduleBoId;
    input.companyId = companyId;
    input.testMode = testMode;
    input.constWorker = constWorker;
    return new SrcTrans(input);
  }

  @SneakyThrows
  public AssembleResult assemble() {

    // companyId is the only field checked here, but externVarDef must also be set because it is
    // called a few lines below.
    Objects.requireNonNull(companyId, "GI1zRT1QDz :: companyId");

    // Sorting makes the order in which scripts are processed, and so the order of diagnostics,
    // independent of HashMap ordering.
    List<String> scriptIds = scriptDefMap.keySet().stream().sorted().collect(Collectors.toList());

    final SrcTrans srcTrans = createSrcTrans();

    // Person-reference fields are computed once and applied to every script.
    final Map<String, Set<String>> objectPersonRefFields = getPersonRefFields();
    final String personBoId = externVarDef.getPersonBoIdByModuleId(moduleBoId);

    for (String scriptId : scriptIds) {
      ScriptDef scriptDef = scriptDefMap.get(scriptId);
      { // set personBoId to person reference fields
        // This writes boId into the ExprObject instances held by the ScriptDefs the caller added,
        // so the change is visible outside the assembler.
        for (Expr expr : scriptDef.expressions.values()) {
          if (!(expr instanceof ExprObject)) {
            continue;
          }
          ExprObject exprObject = (ExprObject) expr;
          // Objects with no person-reference members are absent from the map; getOrDefault yields
          // an empty set, so their expressions stay unchanged.
          final boolean isPersonRefField = objectPersonRefFields
            .getOrDefault(exprObject.objectId, Collections.emptySet()).contains(exprObject.memberId);
          if (isPersonRefField) {
            exprObject.boId = personBoId;
          }
        }
      }

      ScriptDot scriptDot = createScriptDot(scriptId, srcTrans);
      scriptDot.prepareReferences();
      scriptDot.diagnostic.setScriptId(scriptId);
      // Diagnostics from every script are pooled before any check, so one run reports the errors
      // of all scripts instead of stopping at the first.
      srcTrans.input.diagnosticMessageList.addAll(scriptDot.diagnostic.list);
      srcTrans.input.scripts.put(scriptId, scriptDot);
    }

    long errorCount = srcTrans.input.diagnosticMessageList
      .stream().filter(x -> x.type == ScriptDiagnosticType.ERROR).count();
    // Returning here means no sources are written when reference preparation reported errors.
    if (errorCount > 0) {
      return AssembleResultWithError.of(srcTrans.input.diagnosticMessageList);
    }

    final Path src = tmpDir.resolve("src");

    // Clears sources left by an earlier run on the same tmpDir so stale files are neither compiled
    // nor packed.
    FileUtil.removeFileRecursively(src);

    srcTrans.input.src = src;
    SrcTransResult result = srcTrans.translate();
    if (!result.success) {
      return AssembleResultWithError.of(srcTrans.input.diagnosticMessageList);
    }

    // Needs a runtime that ships the system compiler; getSystemJavaCompiler returns null on one
    // that does not.
    final JavaCompiler javaCompiler = ToolProvider.getSystemJavaCompiler();

    try (final StandardJavaFileManager standardFileManager =
           javaCompiler.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {

      final Iterable<? extends JavaFileObject> compilationUnits =
        standardFileManager.getJavaFileObjectsFromPaths(result.sourceFiles);

      final StringWriter out = new StringWriter();

      final ScriptCompileDiagnosticCollector diagnosticCollector =
        new ScriptCompileDiagnosticCollector(result.lineTrapCollector);

      // With no options, javac writes each class file next to its source under src, which is where
      // the later scan of src finds them.
      final JavaCompiler.CompilationTask compilationTask = javaCompiler.getTask(out, standardFileManager,
        diagnosticCollector, null, null, compilationUnits);

      boolean compilationOk = compilationTask.call();

      // Compiler diagnostics are added even when compilation succeeds, so warnings reach the ok
      // result.
      srcTrans.input.diagnosticMessageList.addAll(diagnosticCollector.list());

      if (!compilationOk) {
        return AssembleResultWithError.of(srcTrans.input.diagnosticMessageList);
      }
    }

    // Counted again because translation or compilation can report success while the pooled list
    // still holds ERROR entries.
    errorCount = srcTrans.input.diagnosticMessageList
      .stream().filter(x -> x.type == ScriptDiagnosticType.ERROR).count();
    if (errorCount > 0) {
      return AssembleResultWithError.of(srcTrans.input.diagnosticMessageList);
    }

    final Manifest manifest = new Manifest();

    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    // The main class name is stored both in the manifest and in load-class.txt; ScriptModuleLoader
    // reads only the text entry.
    manifest.getMainAttributes().putValue("Load-Class", srcTrans.mainClassName());

    final ByteArrayOutputStream jarBytesStream = new ByteArrayOutputStream();

    try (JarOutputStream jarOutputStream = new JarOutputStream(jarBytesStream, manifest)) {

      final JarEntry jarEntry = new JarEntry("load-class.txt");
      jarOutputStream.putNextEntry(jarEntry);
      jarOutputStream.write(srcTrans.mainClassName().getBytes(StandardCharsets.UTF_8));
      jarOutputStream.closeEntry();

      // Every file under src goes in, generated sources as well as class files, at paths relative
      // to src, so a class in package a.b lands at a/b/Name.class.
      final List<Path> jarFiles = FileUtil.scanDirRecursively(src);

      for (Path jarFile : jarFiles) {

        final Path jarPathRelative = src.relativize(jarFile);

        // Jar entry names take '/' whatever the host's file separator is.
        final JarEntry srcEntry = new JarEntry(jarPathRelative.toString().replace(src.getFileSystem().getSeparator(), "/"));

        jarOutputStream.putNextEntry(srcEntry);
        jarOutputStream.write(Files.readAllBytes(jarFile));
        jarOutputStream.closeEntry();
      }
    }

    // When false, tmpDir is kept for inspection; after the early error returns above, close()
    // removes it.
    if (removeSources) {
      FileUtil.removeFileRecursively(tmpDir);
    }

    // The ok result carries the jar bytes together with all pooled diagnostics, warnings included.
    return AssembleResultOk.of(jarBytesStream.toByteArray(), srcTrans.input.diagnosticMessageList);

  }

  @NotNull
  public ScriptDot createScriptDot(String scriptId, SrcTrans srcTrans) {
    // An unknown script id yields a ScriptDot built from an empty ScriptDef instead of failing.
    ScriptDef scriptDef = scriptDefMap.get(scriptId);
    if (scriptDef == null) {
      scriptDef = new ScriptDef();
    }
    return ScriptDot.create(scriptId, moduleBoId, moduleBoCode, scriptDef, externVarDef, srcTrans);
  }

  /**
   * @return map of object id to set of true person reference fields
   */
  private Map<String, Set<String>> getPersonRefFields() {
    // Example: an object "order" whose members "customer" and "amount" have isPersonBo true and
    // false gives {"order": {"customer"}}; objects with no such member get no entry.
    final Map<String, Set<String>> personRefFieldsMap = new HashMap<>();

    final ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadFirstObjectsDefinition();
    // Without an objects definition the map stays empty and assemble leaves every boId as it was.
    if (objectsDefinition == null) {
      return personRefFieldsMap;
    }

    for (Map.Entry<String, ObjectDefinition> entryObject : objectsDefinition.objects.entrySet()) {
      final String objectId = entryObject.getKey();
      for (Map.Entry<String, ObjectMemberDefinition> entryMember : entryObject.getValue().members.entrySet()) {
        final String memberId = entryMember.getKey();
        final boolean isPersonBo = entryMember.getValue().isPersonBo;
        if (!isPersonBo) {
          continue;
        }

        personRefFieldsMap.computeIfAbsent(objectId, x -> new HashSet<>()).add(memberId);
      }
    }

    return personRefFieldsMap;
  }

}
