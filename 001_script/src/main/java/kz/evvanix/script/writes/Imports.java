/*
 * Decides, per class reference in a generated file, whether the simple name can be used or the
 * full name is needed. It records the imports that printTo later emits. Each simple name is bound
 * to the first full name referenced with it, and later references to a different class of the same
 * simple name fall back to the full name.
 */
package kz.evvanix.script.writes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kz.evvanix.script.util.TxtConstRef;

public class Imports {

  private final Map<String, String> simpleNameToFullName = new HashMap<>();

  public String ref(FileDotJava fileDotJava) {
    return fileDotJava == null ? null : ref(fileDotJava.packageName, fileDotJava.classSimpleName);
  }

  /**
   * The canonical name of a nested class, for example p.Outer.Inner, is split at the last dot,
   * giving an import of p.Outer.Inner and the simple name Inner.
   */
  public String ref(Class<?> aClass) {
    return aClass == null ? null : ref(aClass.getCanonicalName());
  }

  /**
   * Unlike ref(packageName, simpleName), a clash here throws instead of falling back to the full
   * name.
   */
  public String ref(TxtConstRef txtConstRef) {
    final var storedFullName = simpleNameToFullName.get(txtConstRef.file.classSimpleName);
    if (storedFullName == null) {
      simpleNameToFullName.put(txtConstRef.file.classSimpleName, txtConstRef.file.fullName());
      return txtConstRef.file.classSimpleName;
    }
    if (storedFullName.equals(txtConstRef.file.fullName())) {
      return txtConstRef.file.classSimpleName;
    }
    throw new RuntimeException("sb5R7xb02t :: Cannot import with simple name for `" + txtConstRef.file.fullName()
      + "` because exists import `" + storedFullName + "`");
  }

  /**
   * With no package, a free simple name is bound to itself and needs no import. If the name is
   * already bound to a packaged class, the call throws.
   */
  public String ref(String packageName, String simpleName) {

    String fullName;
    if (packageName == null) {
      fullName = simpleNameToFullName.get(simpleName);
      if (fullName == null) {
        simpleNameToFullName.put(simpleName, simpleName);
        return simpleName;
      }
      if (Objects.equals(fullName, simpleName)) {
        return simpleName;
      }

      throw new RuntimeException("w04zMH1qkR :: Cannot reference to class name without package: `" + simpleName + "`."
        + " There is import of `" + fullName + "`");
    }

    // Example: ref("a.x", "Foo") gives "Foo" and imports a.x.Foo. A later ref("b.y", "Foo") gives
    // "b.y.Foo" with no import.
    fullName = packageName + "." + simpleName;
    final var storedFullName = simpleNameToFullName.get(simpleName);
    if (storedFullName == null) {
      simpleNameToFullName.put(simpleName, fullName);
      return simpleName;
    }
    if (storedFullName.equals(fullName)) {
      return simpleName;
    }
    return fullName;
  }

  /**
   * Splits at the last dot. A name without a dot is treated as a class with no package.
   */
  public String ref(String fullName) {
    final var i = fullName.lastIndexOf('.');
    return i < 0 ? ref(null, fullName) : ref(fullName.substring(0, i), fullName.substring(i + 1));
  }

  /**
   * Imports are sorted by simple name, not by full name.
   */
  public void printTo(TextGather gather) {
    List<String> simpleNameList = simpleNameToFullName.keySet().stream().sorted().collect(Collectors.toList());
    for (final var simpleName : simpleNameList) {
      final var fullName = simpleNameToFullName.get(simpleName);
      // A class without a package is used by its simple name and has no import.
      if (fullName.equals(simpleName)) continue;
      gather.prn("import " + fullName + ";");
    }
  }

}
