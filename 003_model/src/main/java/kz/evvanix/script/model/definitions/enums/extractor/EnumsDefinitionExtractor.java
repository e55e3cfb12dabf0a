/*
 * Builds, once per script object context class, the set of enums that its functions and object
 * members use as argument, return or field types. Loading pulls the function groups and objects
 * definitions for the same class and walks each function and member. Each EnumRef type found
 * becomes an EnumDefinition by reflecting on the named Java enum and reading its EnumName and
 * EnumDescription annotations. Results live in a static cache guarded by a double-checked lock, so
 * later calls get the same instance. A non-enum class or a missing annotation aborts loading with
 * a RuntimeException.
 */
package kz.evvanix.script.model.definitions.enums.extractor;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kz.evvanix.script.ann.enums.EnumDescription;
import kz.evvanix.script.ann.enums.EnumName;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.ScriptObjectContext;
import kz.evvanix.script.model.definitions.enums.EnumDefinition;
import kz.evvanix.script.model.definitions.enums.EnumValueDefinition;
import kz.evvanix.script.model.definitions.enums.EnumsDefinition;
import kz.evvanix.script.model.definitions.func.FuncDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupsDefinition;
import kz.evvanix.script.model.definitions.func.extractor.FuncGroupsDefinitionExtractor;
import kz.evvanix.script.model.definitions.object.ObjectMemberDefinition;
import kz.evvanix.script.model.definitions.object.ObjectsDefinition;
import kz.evvanix.script.model.definitions.object.extractor.ObjectsDefinitionExtractor;
import kz.evvanix.script.model.translate.ValueExtType;
import lombok.SneakyThrows;

public class EnumsDefinitionExtractor {

  /**
   * Entries are never removed; a load that throws stores nothing, so the next call for that class
   * tries again.
   */
  private static final Map<Class<? extends ScriptObjectContext>, EnumsDefinition> cached = new ConcurrentHashMap<>();

  /**
   * Only warms the cache; the built definition is discarded here and fetched later through
   * loadEnumsDefinition.
   */
  public static void init(Class<? extends ScriptObjectContext> scriptObjectContextClass) {
    loadEnumsDefinition(scriptObjectContextClass);
  }

  /**
   * Lock-free read first, so the common cached case never takes the lock; only a miss falls
   * through to the synchronized block.
   */
  public static EnumsDefinition loadEnumsDefinition(Class<? extends ScriptObjectContext> scriptObjectContextClass) {

    EnumsDefinition fromCache = cached.get(scriptObjectContextClass);
    if (fromCache != null) return fromCache;

    synchronized (cached) {

      // Checked again under the lock because another thread may have finished loading after the
      // first read; without this the class would be loaded twice and two different instances could
      // reach callers.
      EnumsDefinition fromCache2 = cached.get(scriptObjectContextClass);
      if (fromCache2 != null) return fromCache2;

      // If load throws, nothing is put and the exception reaches the caller.
      EnumsDefinition load = load(scriptObjectContextClass);

      cached.put(scriptObjectContextClass, load);
      return load;
    }

  }

  /**
   * Uses every group in the returned function groups definition without calling onlyEnabled.
   */
  private static EnumsDefinition load(Class<? extends ScriptObjectContext> scriptObjectContextClass) {
    EnumsDefinition enumsDefinition = new EnumsDefinition();

    ObjectsDefinition objectsDefinition = ObjectsDefinitionExtractor.loadObjectsDefinition(scriptObjectContextClass);

    FuncGroupsDefinition funcGroupsDefinition = FuncGroupsDefinitionExtractor.loadFuncGroupsDefinition(scriptObjectContextClass);

    // The same enum referenced by several functions is rebuilt each time and the later copy
    // replaces the earlier one under the same native name key.
    funcGroupsDefinition.groups.values().stream()
      .flatMap(x -> x.functions.values().stream())
      .flatMap(EnumsDefinitionExtractor::toEnumDefinitions)
      .forEach(x -> enumsDefinition.values.put(x.nativeName, x));

    // Members are processed after functions, so when both yield a definition with the same native
    // name, the member's one is what remains.
    objectsDefinition.objects.values().stream()
      .flatMap(x -> x.members.values().stream())
      .flatMap(EnumsDefinitionExtractor::toEnumDefinitions)
      .forEach(x -> enumsDefinition.values.put(x.nativeName, x));
    // Empty when no function or member uses an EnumRef type.
    return enumsDefinition;
  }

  /**
   * Produces one EnumDefinition per EnumRef in the return type and arguments, duplicates included;
   * the caller's map put collapses them.
   */
  @SneakyThrows
  private static Stream<EnumDefinition> toEnumDefinitions(FuncDefinition funcDefinition) {
    List<EnumDefinition> list = new ArrayList<>();

    // A null return definition means only the arguments are inspected.
    if (funcDefinition.returnDefinition != null
      && funcDefinition.returnDefinition.type.type == ValueType.EnumRef) {
      list.add(generateEnumDefinition(funcDefinition.returnDefinition.enumFullClassName, funcDefinition.returnDefinition.type.enumNativeName));
    }

    funcDefinition.args.values().stream()
      .filter(x -> x.type.type == ValueType.EnumRef)
      .map(x -> generateEnumDefinition(x.enumFullClassName, x.type.enumNativeName))
      .forEach(list::add);

    return list.stream();
  }

  /**
   * Field type, method return and method arguments are checked independently, so one member can
   * contribute several definitions; the return's type sits in valueType, not type.
   */
  private static Stream<EnumDefinition> toEnumDefinitions(ObjectMemberDefinition objectMemberDefinition) {
    List<EnumDefinition> list = new ArrayList<>();

    if (objectMemberDefinition.fieldType != null
      && objectMemberDefinition.fieldType.type == ValueType.EnumRef) {
      list.add(generateEnumDefinition(objectMemberDefinition.enumFullClassName, objectMemberDefinition.fieldType.enumNativeName));
    }

    if (objectMemberDefinition.methodRet != null
      && objectMemberDefinition.methodRet.valueType.type == ValueType.EnumRef) {
      list.add(generateEnumDefinition(objectMemberDefinition.methodRet.enumFullClassName, objectMemberDefinition.methodRet.valueType.enumNativeName));
    }

    objectMemberDefinition.methodArgs.values().stream()
      .filter(x -> x.type.type == ValueType.EnumRef)
      .map(x -> generateEnumDefinition(x.enumFullClassName, x.type.enumNativeName))
      .forEach(list::add);

    return list.stream();
  }

  /**
   * The native name comes from the caller's ValueExtType, not from the class; a
   * ClassNotFoundException from Class.forName is rethrown unchecked by SneakyThrows.
   */
  @SneakyThrows
  private static EnumDefinition generateEnumDefinition(String enumClassName, String enumNativeName) {
    Class<?> enumClass = Class.forName(enumClassName);
    // Rejects a class that exists but is not an enum, so the cast to Enum array below holds.
    if (!enumClass.isEnum()) {
      throw new RuntimeException("yM8t6gcGs8 :: Класс " + enumClass.getSimpleName() + " не является енумом");
    }

    EnumName enumName = enumClass.getAnnotation(EnumName.class);
    if (enumName == null) {
      throw new RuntimeException("C1tH887pX5 :: Нет аннотации EnumName у енума " + enumClass.getSimpleName());
    }

    EnumDescription enumDescription = enumClass.getAnnotation(EnumDescription.class);
    if (enumDescription == null) {
      throw new RuntimeException("AT8Es2xO80 :: Нет аннотации EnumDescription у енума " + enumClass.getSimpleName());
    }

    EnumDefinition enumDefinition = new EnumDefinition();
    enumDefinition.name = enumName.value();
    enumDefinition.description = enumDescription.value();
    enumDefinition.nativeName = enumNativeName;
    enumDefinition.fullClassName = enumClass.getName();
    // The type carries the caller's native name, matching the key used for this definition in
    // EnumsDefinition.
    enumDefinition.type = ValueExtType.enumRef(enumNativeName);

    // Constants come in declaration order, but the map keeps no order; each is keyed by its Java
    // constant name.
    Arrays.stream((Enum<?>[]) enumClass.getEnumConstants())
      .map(EnumsDefinitionExtractor::toEnumValueDefinition)
      .forEach(x -> enumDefinition.values.put(x.nativeName, x));

    return enumDefinition;
  }

  /**
   * Annotations on an enum constant sit on its public static field, not on the value object, so
   * they are read through getField; a NoSuchFieldException would be rethrown unchecked.
   */
  @SneakyThrows
  private static EnumValueDefinition toEnumValueDefinition(Enum<?> x) {
    EnumValueDefinition enumValueDefinition = new EnumValueDefinition();

    Class<?> enumClass = x.getDeclaringClass();

    // Collectors.toMap throws on duplicate keys, but getAnnotations returns each annotation type
    // at most once.
    Map<Class<? extends Annotation>, Annotation> map = Arrays.stream(enumClass.getField(x.name()).getAnnotations())
      .collect(Collectors.toMap(Annotation::annotationType, v -> v));

    EnumName enumName = (EnumName) map.get(EnumName.class);
    if (enumName == null) {
      throw new RuntimeException("hUi4wM2c75 :: Нет аннотации EnumName у значения енума: " + enumClass.getSimpleName() + "." + x.name());
    }
    EnumDescription enumDescription = (EnumDescription) map.get(EnumDescription.class);
    if (enumDescription == null) {
      throw new RuntimeException("lClbVgb0kD :: Нет аннотации EnumDescription у значения енума: " + enumClass.getSimpleName() + "." + x.name());
    }
    enumValueDefinition.name = enumName.value();
    enumValueDefinition.description = enumDescription.value();
    // The Java constant name, e.g. RED for Color.RED, doubles as the key in EnumDefinition.values.
    enumValueDefinition.nativeName = x.name();
    
    return enumValueDefinition;
  }
}
