/*
 * Builds one generated Java source file in memory and then writes it. Callers add fields and
 * methods as separate text gathers, along with implemented types, imports and text resources. save
 * lays these out in order (package, imports, header, fields, methods) and writes the file plus its
 * resources under src. Line traps registered here tie ranges of the generated lines to script
 * elements, for diagnostic lookup.
 */
package kz.evvanix.script.writes;

import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;
import java.util.stream.Collectors;

import kz.evvanix.script.model.translate.ScriptDiagnosticPlace;
import kz.evvanix.script.util.TxtConstRef;
import kz.evvanix.script.writes.model.ElementDot;
import lombok.SneakyThrows;

public class FileDotJava {

  private final Path src;

  public final String packageName;

  public final String classSimpleName;

  private final LineTrapCollector lineTrapCollector;

  private final Imports imports = new Imports();

  /**
   * Only switches the header keyword between class and interface.
   */
  public boolean isInterface = false;

  private final List<TextGather> fieldList = new ArrayList<>();
  private final List<TextGather> methodList = new ArrayList<>();

  /**
   * Implemented types are kept as file descriptors, so Imports.ref can name them like any other
   * generated class.
   */
  public final List<FileDotJava> implementsClasses = new ArrayList<>();

  public final List<ClassFileResource> resourceList = new ArrayList<>();

  public FileDotJava(
    Path src,
    String packageName,
    String classSimpleName,
    LineTrapCollector lineTrapCollector
  ) {
    this.src = src;
    this.packageName = packageName;
    this.classSimpleName = classSimpleName;
    this.lineTrapCollector = lineTrapCollector;
  }

  /**
   * With a null package, the full name is just the simple name.
   */
  public String fullName() {
    return packageName == null ? classSimpleName : packageName + "." + classSimpleName;
  }

  /**
   * The descriptor reuses this file's src and collector. Only its package and simple name are used
   * for the implements clause.
   */
  public void addImplements(Class<?> aClass) {
    implementsClasses.add(new FileDotJava(src, aClass.getPackageName(), aClass.getSimpleName(), lineTrapCollector));
  }

  /**
   * Methods appear in the output in the order they are created, after all fields.
   */
  public TextGather newMethod() {
    final var textGather = new TextGather(this);
    methodList.add(textGather);
    return textGather;
  }

  public TextGather newField() {
    final var textGather = new TextGather(this);
    fieldList.add(textGather);
    return textGather;
  }

  /**
   * Example: src /out, package a.b and class C give /out/a/b/C.java. A null package puts the file
   * directly in src.
   */
  public Path path() {
    Path tmp = src;
    if (packageName != null) {
      for (var packageElement : packageName.split("\\.")) {
        tmp = tmp.resolve(packageElement);
      }
    }
    return tmp.resolve(classSimpleName + ".java");
  }

  @SneakyThrows
  public Path save() {

    final Path outFile = path();
    Path classDir = outFile.toFile().getParentFile().toPath();
    classDir.toFile().mkdirs();

    final var total = new TextGather(this);

    if (packageName != null) {
      total.prn("package " + packageName + ";");
      total.prn();
    }

    // Implemented types are resolved before imports are printed, so their imports are included in
    // the list.
    final var implClassRefs = implementsClasses.stream().map(imports::ref).collect(Collectors.toList());

    imports.printTo(total);
    total.prn();

    total.pr("public ").pr(isInterface ? "interface" : "class").pr(" ").pr(classSimpleName);

    if (implClassRefs.size() > 0) {
      total.pr(" implements ").pr(String.join(", ", implClassRefs));
    }

    total.prn(" {");
    total.prn();

    for (final var fieldGather : fieldList) {
      // Before printing, each gather gets its base line from the output's current local line. Line
      // traps read such a base lazily through their LongSupplier, so lookups are meaningful only
      // after save.
      fieldGather.setBaseLine(total.localLine());
      fieldGather.printTo(total);
      total.prn();
    }

    for (final var methodGather : methodList) {
      methodGather.setBaseLine(total.localLine());
      methodGather.printTo(total);
      total.prn();
    }

    total.prn("}");

    try (var fileWriter = new FileWriter(outFile.toFile(), StandardCharsets.UTF_8)) {
      total.writeTo(fileWriter);
    }

    // Resources go into the same directory as the source. Files.write replaces any existing file
    // of the same name.
    for (ClassFileResource r : resourceList) {
      Files.write(classDir.resolve(r.name), r.content);
    }

    return outFile;
  }

  public String ref(Class<?> aClass) {
    return imports.ref(aClass);
  }

  public String ref(String fullClassName) {
    return imports.ref(fullClassName);
  }

  public void addResourceTxt(String resourceName, String resourceContent) {
    resourceList.add(ClassFileResource.fromString(resourceName, resourceContent));
  }

  public String ref(TxtConstRef txtConstRef) {
    return imports.ref(txtConstRef);
  }

  /**
   * Per LineTrap.isTrapped, beginLine is exclusive and endLine inclusive, both relative to the
   * base line.
   */
  public void addLineTrapOverDot(int beginLine, int endLine, LongSupplier baseLine, ElementDot target) {
    lineTrapCollector.append(new LineTrap(path(), beginLine, endLine, baseLine, target));
  }

  /**
   * Script traps use a stand-alone ElementDot that reports SCRIPT and the given id. They are
   * stored apart from element traps and searched only by findScriptId.
   */
  public void addLineTrapOverScript(int beginLine, int endLine, LongSupplier baseLine, String scriptId) {
    lineTrapCollector.appendScript(new LineTrap(path(), beginLine, endLine, baseLine, new ElementDot() {
      @Override
      public ScriptDiagnosticPlace place() {
        return ScriptDiagnosticPlace.SCRIPT;
      }

      @Override
      public String scriptId() {
        return scriptId;
      }
    }));
  }

  public ElementDot findElementDot(Path sourcePath, long lineNumber) {
    //TODO implement find
    throw new RuntimeException("02.08.2022 12:27: Not impl yet: ClassFile.findElementDot");
  }
}
