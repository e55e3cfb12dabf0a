/*
 * Builds, by reflection, a catalogue of script-callable functions and caches it per context class.
 * Each declared method of ScriptFuncContext returns a controller class, and that class's
 * annotations define one group; each declared method of the controller becomes one function.
 * extract builds a group, toFuncDefinition and toFuncArgDefinition read the method and parameter
 * annotations, and the two toValueExtType methods map Java types to ValueExtType. Missing required
 * annotations or unsupported types throw a RuntimeException with a coded message, and the whole
 * load fails.
 */
package kz.evvanix.script.model.definitions.func.extractor;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.func.FuncDescription;
import kz.evvanix.script.ann.func.FuncDisabled;
import kz.evvanix.script.ann.func.FuncName;
import kz.evvanix.script.ann.func.FuncParamDescription;
import kz.evvanix.script.ann.func.FuncParamName;
import kz.evvanix.script.ann.func.FuncParamNewLine;
import kz.evvanix.script.ann.func.FuncParamNullable;
import kz.evvanix.script.ann.func.FuncParamType;
import kz.evvanix.script.ann.func.FuncReturnDescription;
import kz.evvanix.script.ann.func.FuncReturnType;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.ann.object.ObjectNativeName;
import kz.evvanix.script.model.context.ScriptFuncContext;
import kz.evvanix.script.model.context.ScriptObjectContext;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.definitions.func.FuncArgDefinition;
import kz.evvanix.script.model.definitions.func.FuncDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupDefinition;
import kz.evvanix.script.model.definitions.func.FuncGroupsDefinition;
import kz.evvanix.script.model.definitions.func.FuncRetDefinition;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.util.ValueExtTypeUtil;

import org.jetbrains.annotations.Nullable;

public class FuncGroupsDefinitionExtractor {

  /**
   * One definition per context class; the ConcurrentHashMap lets the fast path in
   * loadFuncGroupsDefinition read without taking the lock.
   */
  private static final Map<Class<? extends ScriptObjectContext>, FuncGroupsDefinition> cached
    = new ConcurrentHashMap<>();

  /**
   * Only warms the cache; calling it again for the same class builds nothing new.
   */
  public static void init(Class<? extends ScriptObjectContext> scriptObjectContextClass) {
    loadFuncGroupsDefinition(scriptObjectContextClass);
  }

  /**
   * Returns whichever cached value the map iterates first, which is unspecified when several
   * classes are cached, and null before any load.
   */
  public static FuncGroupsDefinition loadFuncGroupsDefinitionFirst() {
    return cached.entrySet().stream().findFirst().map(Map.Entry::getValue).orElse(null);
  }

  public static FuncGroupsDefinition loadFuncGroupsDefinition(Class<? extends ScriptObjectContext> scriptObjectContextClass) {

    // Lock-free fast path for classes already built.
    FuncGroupsDefinition fromCache = cached.get(scriptObjectContextClass);
    if (fromCache != null) return fromCache;

    // Locking on the map serializes builders, and the second lookup stops two threads that both
    // missed the cache from building and storing twice.
    synchronized (cached) {

      FuncGroupsDefinition fromCache1 = cached.get(scriptObjectContextClass);
      if (fromCache1 != null) return fromCache1;

      // load takes no argument, so the stored value is built from ScriptFuncContext alone,
      // whatever the key class is.
      FuncGroupsDefinition load = load();
      cached.put(scriptObjectContextClass, load);

      return load;
    }

  }

  private static FuncGroupsDefinition load() {

    FuncGroupsDefinition funcGroupsDefinition = new FuncGroupsDefinition();

    // getDeclaredMethods includes private and static methods in no fixed order, and every one of
    // them must pass extract. Groups are keyed by method name, so two overloads with one name make
    // toMap throw IllegalStateException.
    funcGroupsDefinition.groups = Arrays.stream(ScriptFuncContext.class.getDeclaredMethods())
      .map(FuncGroupsDefinitionExtractor::extract)
      .collect(Collectors.toMap(k -> k.nativeName, v -> v));

    return funcGroupsDefinition;
  }

  /**
   * Group annotations are read from the class the method returns, not from the method itself.
   */
  private static FuncGroupDefinition extract(Method method) {

    FuncGroupDefinition funcGroupDefinition = new FuncGroupDefinition();

    Class<?> funcController = method.getReturnType();

    FuncName funcName = funcController.getAnnotation(FuncName.class);
    if (funcName == null) {
      throw new RuntimeException("E8IXb15GIa :: Нет аннотации FuncName у класса " + funcController.getSimpleName());
    }
    FuncDescription funcDescription = funcController.getAnnotation(FuncDescription.class);
    if (funcDescription == null) {
      throw new RuntimeException("5d3eMe4t0V :: Нет аннотации FuncDescription у класса " + funcController.getSimpleName());
    }
    // Optional; its presence alone marks the group disabled, and its contents are not read.
    FuncDisabled funcDisabled = funcController.getAnnotation(FuncDisabled.class);

    String simpleName = funcController.getSimpleName();

    funcGroupDefinition.name = funcName.value();
    funcGroupDefinition.description = funcDescription.value();
    // The map key is the Java accessor name, while name holds the FuncName text shown to scripts.
    funcGroupDefinition.nativeName = method.getName();
    funcGroupDefinition.disabled = funcDisabled != null;

    // Every declared method of the controller becomes a function and must carry FuncName and
    // FuncDescription. Overloads with one name collide in toMap.
    funcGroupDefinition.functions = Arrays.stream(funcController.getDeclaredMethods())
      .map(x -> toFuncDefinition(x, simpleName))
      .collect(Collectors.toMap(k -> k.nativeName, v -> v));


    return funcGroupDefinition;
  }

  private static FuncDefinition toFuncDefinition(Method method, String simpleName) {

    // Used only in error messages; for controller Foo and method bar it is "Foo.bar".
    String path = simpleName + "." + method.getName();

    FuncDefinition funcDefinition = new FuncDefinition();
    FuncName funcName = method.getAnnotation(FuncName.class);
    if (funcName == null) {
      throw new RuntimeException("VSxCD4nMtd :: Нет аннотации FuncName у метода " + path);
    }
    FuncDescription funcDescription = method.getAnnotation(FuncDescription.class);
    if (funcDescription == null) {
      throw new RuntimeException("K2mrzDfn1R :: Нет аннотации FuncDescription у метода " + path);
    }
    funcDefinition.name = funcName.value();
    funcDefinition.description = funcDescription.value();
    funcDefinition.nativeName = method.getName();

    // For a void method this is void.class, so no returnDefinition is set and
    // FuncReturnDescription is not required.
    if (method.getGenericReturnType() != void.class) {
      FuncReturnDescription funcReturnDescription = method.getAnnotation(FuncReturnDescription.class);
      if (funcReturnDescription == null) {
        throw new RuntimeException(
          "MOlWeUE4n8 :: Нет аннотации FuncReturnDescription у возвращаемого элемента, метода " + path
        );
      }

      String returnTypePath = path + " return type ";

      FuncRetDefinition returnDefinition = new FuncRetDefinition();
      returnDefinition.description = funcReturnDescription.value();
      returnDefinition.type = toValueExtTypeFromReturnType(method, returnTypePath);
      // The enum class is recorded only when the type mapping yields EnumRef, unlike arguments,
      // where it follows the raw Java type.
      returnDefinition.enumFullClassName = returnDefinition.type.type == ValueType.EnumRef
        ? method.getReturnType().getName()
        : null;
      funcDefinition.returnDefinition = returnDefinition;
    }

    // One annotation array per parameter in declaration order, so index i matches parameter i.
    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
    for (int i = 0; i < method.getParameterCount(); i++) {
      // Arguments are keyed by position, "a0", "a1" and so on, not by FuncParamName; a
      // three-parameter method yields a0 to a2.
      funcDefinition.args.put("a" + i, toFuncArgDefinition(method, i, parameterAnnotations[i], path));
    }

    return funcDefinition;
  }

  private static FuncArgDefinition toFuncArgDefinition(Method method, int parameterIndex, Annotation[] parameterAnnotations, String path) {

    FuncArgDefinition funcArgDefinition = new FuncArgDefinition();

    // Keyed by annotation type, so lookups below are by class; each annotation type occurs at most
    // once on a parameter unless it is repeatable.
    Map<Class<? extends Annotation>, Annotation> map = Arrays.stream(parameterAnnotations)
      .collect(Collectors.toMap(Annotation::annotationType, v -> v));
    FuncParamName parameterName = (FuncParamName)map.get(FuncParamName.class);
    if (parameterName == null) {
      throw new RuntimeException("fHI9cZW64p :: нет аннотации FuncParamName у параметра с индексом "
        + parameterIndex + " у метода " + method.getName());
    }
    FuncParamDescription parameterDescription = (FuncParamDescription)map.get(FuncParamDescription.class);
    if (parameterDescription == null) {
      throw new RuntimeException("eJm1ZCOw57 :: нет аннотации FuncParamDescription у параметра с индексом "
        + parameterIndex + " у метода " + method.getName());
    }
    FuncParamNewLine parameterNewLine = (FuncParamNewLine)map.get(FuncParamNewLine.class);
    FuncParamNullable parameterNullable = (FuncParamNullable)map.get(FuncParamNullable.class);

    Parameter parameter = method.getParameters()[parameterIndex];
    Class<?> type = parameter.getType();

    funcArgDefinition.name = parameterName.value();
    // Set whenever the declared parameter class is an enum, independent of what the type mapping
    // returns.
    funcArgDefinition.enumFullClassName = type.isEnum() ? type.getName() : null;
    funcArgDefinition.description = parameterDescription.value();
    funcArgDefinition.nativeIndex = parameterIndex;
    funcArgDefinition.type = toValueExtTypeFromMethodParameter(parameter, path);
    // An absent annotation means false; a present one contributes its own value.
    funcArgDefinition.newLine = parameterNewLine == null ? false : parameterNewLine.value();
    funcArgDefinition.nullable = parameterNullable == null ? false : parameterNullable.value();

    return funcArgDefinition;
  }

  /**
   * Tries rules in order and returns the first match: simple types through ValueExtTypeUtil, then
   * classes marked ObjectNativeName, then BoiRef with FuncReturnType, then List<T> with T resolved
   * the same way and flagged as an array. Anything else throws.
   */
  private static ValueExtType toValueExtTypeFromReturnType(Method sourceMethod, String path) {

    Class<?> methodReturnClass = sourceMethod.getReturnType();
    ValueExtType valueExtType;

    // Простые типы
    {
      valueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(methodReturnClass);
      if (valueExtType != null) return valueExtType;
    }

    // Объектные типы
    {
      valueExtType = getValueExtTypeFromObjects(methodReturnClass);
      if (valueExtType != null) return valueExtType;
    }

    // Аннотация типов
    Annotation[] annotations = sourceMethod.getAnnotatedReturnType().getAnnotations();

    // These are annotations on the return type use, not declaration annotations of the method, so
    // FuncReturnType is seen only where it applies to the type.
    Map<? extends Class<? extends Annotation>, Annotation> annotationMap
      = Arrays.stream(annotations).collect(Collectors.toMap(Annotation::annotationType, v -> v));

    // BoiRef carries no value type of its own, so the FuncReturnType annotation supplies it and
    // the result is a single value.
    if (Objects.equals(BoiRef.class, methodReturnClass)) {

      FuncReturnType funcReturnType = (FuncReturnType)annotationMap.get(FuncReturnType.class);
      if (funcReturnType == null) {
        throw new RuntimeException("FJGFqPP11O :: нет аннотации FuncReturnType у возвращаемого элемента для класса "
          + methodReturnClass.getSimpleName() + ", метод: " + path);
      }

      return ValueExtType.single(funcReturnType.value());
    }

    if (List.class.equals(methodReturnClass)) {

      // The return type must be written as a parameterized List; a raw List is not a
      // ParameterizedType and this cast throws ClassCastException.
      Type[] types = ((ParameterizedType)sourceMethod.getAnnotatedReturnType().getType()).getActualTypeArguments();
      if (types.length != 1) {
        throw new RuntimeException("0NKCsQYlZS :: Невозможно прочитать generic class List-а");
      }

      Type type = types[0];
      // Wildcards and nested generics such as List<List<X>> are not Class instances and stop here.
      if (!(type instanceof Class)) {
        throw new RuntimeException("KRWo5yeh1M :: Cannot cast type into class");
      }

      Class<?> innerGenericClass = (Class<?>)type;

      if (BoiRef.class.equals(innerGenericClass)) {
        FuncReturnType funcReturnType = (FuncReturnType)annotationMap.get(FuncReturnType.class);
        if (funcReturnType == null) {
          throw new RuntimeException("FJGFqPP11O :: нет аннотации FuncReturnType у возвращаемого элемента для класса "
            + methodReturnClass.getSimpleName() + ", метод: " + path);
        }
        // A list of BoiRef maps to a multiple value whose element type still comes from
        // FuncReturnType.
        return ValueExtType.multiple(funcReturnType.value());
      }

      {
        ValueExtType innerValueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(innerGenericClass);
        if (innerValueExtType != null) {
          // A list of a simple type becomes that element's ValueExtType with isArray set, rather
          // than a separate list type.
          innerValueExtType.isArray = true;
          return innerValueExtType;
        }
      }

      {
        // Object elements follow the same rule, keyed by their ObjectNativeName.
        ValueExtType innerValueExtType = getValueExtTypeFromObjects(innerGenericClass);
        if (innerValueExtType != null) {
          innerValueExtType.isArray = true;
          return innerValueExtType;
        }
      }
    }

    // Reached for any other class, and for a List whose element type matched no rule.
    throw new RuntimeException("o9U0zaLyOy :: Отсутствует обработчик для класса : "
      + methodReturnClass.getSimpleName() + ", путь: " + path);
  }

  /**
   * Same rule order as the return-type version, but annotations are read from the parameter
   * declaration, so FuncParamType is found there.
   */
  private static ValueExtType toValueExtTypeFromMethodParameter(Parameter sourceParameter, String path) {

    Class<?> methodParameterClass = sourceParameter.getType();
    ValueExtType valueExtType;

    // Простые типы
    {
      valueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(methodParameterClass);
      if (valueExtType != null) return valueExtType;
    }

    // Объектные типы
    {
      valueExtType = getValueExtTypeFromObjects(methodParameterClass);
      if (valueExtType != null) return valueExtType;
    }

    // Аннотация типов
    Annotation[] annotations = sourceParameter.getAnnotations();

    // Built here and used only by the BoiRef branches below.
    Map<? extends Class<? extends Annotation>, Annotation> annotationMap
      = Arrays.stream(annotations).collect(Collectors.toMap(Annotation::annotationType, v -> v));

    if (Objects.equals(BoiRef.class, methodParameterClass)) {

      FuncParamType funcParamType = (FuncParamType)annotationMap.get(FuncParamType.class);
      if (funcParamType == null) {
        throw new RuntimeException("FJGFqPP11O :: нет аннотации FuncParamType у параметра для класса "
          + methodParameterClass.getSimpleName() + ", параметр: "
          + path);
      }

      return ValueExtType.single(funcParamType.value());
    }

    if (List.class.equals(methodParameterClass)) {

      // The parameter must be declared as a parameterized List; a raw List makes this cast throw
      // ClassCastException.
      Type[] types = ((ParameterizedType)sourceParameter.getParameterizedType()).getActualTypeArguments();
      if (types.length != 1) {
        throw new RuntimeException("sd1i31A2QC :: Невозможно прочитать generic class List-а");
      }

      Type type = types[0];
      if (!(type instanceof Class)) {
        throw new RuntimeException("k5TQl5V55v :: Cannot cast type into class");
      }

      Class<?> innerGenericClass = (Class<?>)type;

      if (BoiRef.class.equals(innerGenericClass)) {
        FuncParamType funcParamType = (FuncParamType)annotationMap.get(FuncParamType.class);
        if (funcParamType == null) {
          throw new RuntimeException("29Or7ASy50 :: нет аннотации FuncParamType у возвращаемого элемента для класса "
            + methodParameterClass.getSimpleName() + ", метод: " + path);
        }
        // A list of BoiRef maps to a multiple value whose element type comes from FuncParamType.
        return ValueExtType.multiple(funcParamType.value());
      }

      {
        ValueExtType innerValueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(innerGenericClass);
        if (innerValueExtType != null) {
          // Elements of a simple type keep their own mapping, flagged as an array.
          innerValueExtType.isArray = true;
          return innerValueExtType;
        }
      }

      {
        ValueExtType innerValueExtType = getValueExtTypeFromObjects(innerGenericClass);
        if (innerValueExtType != null) {
          innerValueExtType.isArray = true;
          return innerValueExtType;
        }
      }
    }

    // Reached for unsupported classes, including a List whose element type matched none of the
    // rules.
    throw new RuntimeException("o9U0zaLyOy :: Отсутствует обработчик для класса : "
      + methodParameterClass.getSimpleName() + ", путь: " + path);
  }

  /**
   * Null tells the callers to try their next rule; a class with ObjectNativeName maps to an object
   * type named by that annotation's value.
   */
  @Nullable
  private static ValueExtType getValueExtTypeFromObjects(Class<?> aClass) {

    ObjectNativeName objectNativeName = aClass.getAnnotation(ObjectNativeName.class);
    if (objectNativeName == null) return null;

    return ValueExtType.object(objectNativeName.value());
  }
}
