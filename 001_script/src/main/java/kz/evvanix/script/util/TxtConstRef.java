/*
 * Generates a class whose String constants are read at class load from .txt resources written next
 * to the class. ref gives each text a constant name, reusing a name when the same text comes again
 * and adding a numeric suffix when a name is already taken by other text. save then emits one
 * field per name plus a private load helper, and writes the source and resources.
 */
package kz.evvanix.script.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kz.evvanix.script.writes.FileDotJava;
import kz.evvanix.script.writes.LineTrapCollector;
import kz.evvanix.script.writes.TextGather;
import lombok.SneakyThrows;

public class TxtConstRef {

  /**
   * Keys are content ids from extractContentId. ByteBuffer equality compares the remaining bytes,
   * so equal texts give equal keys.
   */
  private final Map<ByteBuffer, String> contentIdToContent = new HashMap<>();
  private final Map<ByteBuffer, Set<String>> contentIdNames = new HashMap<>();
  /**
   * Each name points to one content id. Several names may share a content id, and then they also
   * share one resource file.
   */
  private final Map<String, ByteBuffer> nameToContentId = new HashMap<>();
  private final Map<ByteBuffer, String> contentIdToResourceName = new HashMap<>();
  public final FileDotJava file;

  private final MessageDigest sha256;

  @SneakyThrows
  public TxtConstRef(
    Path src,
    String packageName,
    String simpleClassName,
    LineTrapCollector lineTrapCollector
  ) {

    this.file = new FileDotJava(src, packageName, simpleClassName, lineTrapCollector);
    this.sha256 = MessageDigest.getInstance("SHA-256");

  }

  /**
   * Texts of 256 UTF-8 bytes or fewer are their own id. Longer ones use their 32-byte SHA-256
   * digest. For example, "hello" is keyed by its 5 bytes, while a 300-byte text is keyed by its
   * digest.
   */
  private ByteBuffer extractContentId(String content) {
    if (content == null) {
      return ByteBuffer.wrap(new byte[0]);
    }
    var bytes = content.getBytes(StandardCharsets.UTF_8);
    return bytes.length <= 256 ? ByteBuffer.wrap(bytes) : ByteBuffer.wrap(sha256.digest(bytes));
  }

  /**
   * Returns classRef.NAME for the constant. Null content yields the literal null. Names tried
   * are prefix, prefix1, prefix2 and so on.
   */
  public String ref(String classRef, String constNamePrefix0, String constContent) {

    if (constContent == null) {
      return "null";
    }

    var contentId = extractContentId(constContent);

    // A null prefix falls back to CONST.
    var constNamePrefix = constNamePrefix0 == null ? "CONST" : constNamePrefix0;

    if (!contentIdToContent.containsKey(contentId)) {
      contentIdToContent.put(contentId, constContent);
    }

    // Tries prefix, prefix1, prefix2 and so on. It returns at once when a name already holds this
    // content, and it stops at the first free name. Example: with SQL bound to other text and SQL1
    // free, the name chosen is SQL1.
    int tryIndex = 0;
    String name;
    while (true) {
      name = tryIndex == 0 ? constNamePrefix : constNamePrefix + tryIndex;

      var existsContentId = nameToContentId.get(name);

      if (contentId.equals(existsContentId)) {
        return classRef + "." + name;
      }

      if (existsContentId == null) {
        break;
      }

      tryIndex++;

    }

    {
      // This content already has a name and a resource. The new name is bound to it without
      // writing a second resource, so with A already holding the text, a ref with prefix B makes
      // both A and B load A.txt.
      var contentNames = contentIdNames.get(contentId);
      if (contentNames != null) {
        contentNames.add(name);
        nameToContentId.put(name, contentId);
        return classRef + "." + name;
      }
    }

    {
      // On first sight of a content, its resource file is named after the constant, for example
      // SQL1.txt.
      Set<String> contentNames = new HashSet<>();
      contentNames.add(name);
      contentIdNames.put(contentId, contentNames);
      nameToContentId.put(name, contentId);
      var resourceName = resourceNameFor(name);
      contentIdToResourceName.put(contentId, resourceName);
      file.addResourceTxt(resourceName, constContent);
    }

    return classRef + "." + name;
  }

  private String resourceNameFor(String constName) {
    return constName + ".txt";
  }

  /**
   * Fields are emitted in alphabetical order of name, each loading the resource of its content.
   * load uses a resource name relative to the class's package, which matches the class directory
   * where FileDotJava.save writes the resources.
   */
  public Path save() {

    final var constNames = nameToContentId.keySet().stream().sorted().collect(Collectors.toList());

    for (final var constName : constNames) {
      ByteBuffer contentId = nameToContentId.get(constName);
      final var resourceName = contentIdToResourceName.get(contentId);
      final var field = file.newField();
      field.tb().prn("public static final String " + constName + " = load(\"" + resourceName + "\");");
    }

    final var methodLoad = file.newMethod();
    // These refs register imports, which are only printed during file.save, so they must be taken
    // before it.
    final var refInputStream = file.ref(InputStream.class);
    final var refStandardCharsets = file.ref(StandardCharsets.class);
    final var refIOException = file.ref(IOException.class);

    methodLoad.tb().prn("private static String load(String resourceName) {");

    methodLoad.tb__().prn("try (" + refInputStream + " stream = "

      + file.classSimpleName + ".class.getResourceAsStream(resourceName)) {");

    methodLoad.tb____().prn("if (stream == null) throw new RuntimeException(\"V87vmCCYAk :: No resource `\" + resourceName + \"`\");");

    methodLoad.tb____().prn("return new String (stream.readAllBytes(), " + refStandardCharsets + ".UTF_8);");

    methodLoad.tb__().prn("} catch (" + refIOException + " e) {");

    methodLoad.tb____().prn("throw new RuntimeException(e);");

    methodLoad.tb__().prn("}");

    methodLoad.tb().prn("}");

    return file.save();
  }

}
