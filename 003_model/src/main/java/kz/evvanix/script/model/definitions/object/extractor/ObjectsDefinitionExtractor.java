/*
 * Builds, by reflection, a catalogue of the script objects that a ScriptObjectContext subclass
 * exposes, and caches one catalogue per context class. Each context method marked
 * ObjectConstructor names an object class through its return type, and extract reads that class's
 * annotations, public fields and public methods into an ObjectDefinition. Fields, method returns
 * and method parameters are each mapped to a ValueExtType by the same lookup order: simple type
 * first, then an annotated object class, then BoiRef, then a List of one of these. Any missing
 * required annotation or unsupported type throws a RuntimeException, so a context class either
 * loads completely or not at all.
 */
package kz.evvanix.script.model.definitions.object.extractor;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kz.evvanix.script.ann.object.ObjectConstructor;
import kz.evvanix.script.ann.object.ObjectCreateMethodName;
import kz.evvanix.script.ann.object.ObjectDescription;
import kz.evvanix.script.ann.object.ObjectDisabled;
import kz.evvanix.script.ann.object.ObjectFieldType;
import kz.evvanix.script.ann.object.ObjectFieldUseSetter;
import kz.evvanix.script.ann.object.ObjectMethodIgnore;
import kz.evvanix.script.ann.object.ObjectMethodParamDescription;
import kz.evvanix.script.ann.object.ObjectMethodParamName;
import kz.evvanix.script.ann.object.ObjectMethodParamType;
import kz.evvanix.script.ann.object.ObjectMethodReturnDescription;
import kz.evvanix.script.ann.object.ObjectMethodReturnType;
import kz.evvanix.script.ann.object.ObjectName;
import kz.evvanix.script.ann.object.ObjectNativeName;
import kz.evvanix.script.ann.object.PersonRef;
import kz.evvanix.script.model.context.ScriptObjectContext;
import kz.evvanix.script.model.context.model.BoiRef;
import kz.evvanix.script.model.context.model.signature.MybpmFile;
import kz.evvanix.script.model.definitions.object.MethodRetDefinition;
import kz.evvanix.script.model.definitions.object.ObjectDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberDefinition;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.definitions.object.ObjectMethodArgDefinition;
import kz.evvanix.script.model.definitions.object.ObjectsDefinition;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.model.util.ValueExtTypeUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Static-only entry point; callers use init or loadObjectsDefinition, and
 * loadFirstObjectsDefinition sees only what those calls have already cached.
 */
public class ObjectsDefinitionExtractor {
  /**
   * One finished definition per context class; an entry is stored only after load returns without
   * throwing, so a failed class is retried on the next call.
   */
  private static final Map<Class<? extends ScriptObjectContext>, ObjectsDefinition> cached = new ConcurrentHashMap<>();

  /**
   * Warms the cache for a context class and discards the result, so later lookups return without
   * reflection.
   */
  public static void init(Class<? extends ScriptObjectContext> scriptObjectContextClass) {
    loadObjectsDefinition(scriptObjectContextClass);
  }

  /**
   * Double-checked caching: the lock-free get serves the common hit, and the second get inside the
   * lock stops two threads that both missed from each running load and replacing each other's
   * result.
   */
  public static ObjectsDefinition loadObjectsDefinition(Class<? extends ScriptObjectContext> scriptObjectContextClass) {
    ObjectsDefinition fromCache = cached.get(scriptObjectContextClass);
    if (fromCache != null) {
      return fromCache;
    }
    // Locks on the map itself, the same monitor loadFirstObjectsDefinition uses, so loads are
    // serialized across all context classes.
    synchronized (cached) {
      ObjectsDefinition fromCache1 = cached.get(scriptObjectContextClass);
      if (fromCache1 != null) {
        return fromCache1;
      }
      ObjectsDefinition load = load(scriptObjectContextClass);
      cached.put(scriptObjectContextClass, load);
      return load;
    }
  }

  /**
   * Returns null when nothing has been cached yet.
   */
  @Nullable
  public static ObjectsDefinition loadFirstObjectsDefinition() {
    ObjectsDefinition definition;
    synchronized (cached) {
      // Which definition comes back depends on the map's iteration order, not on which class was
      // loaded first; with one cached class it is simply that one.
      definition = cached.values().stream().findFirst().orElse(null);
    }
    return definition;
  }

  /**
   * Each declared method marked ObjectConstructor yields one object, keyed by its native name;
   * only methods declared on the given class are scanned, not inherited ones.
   */
  private static ObjectsDefinition load(Class<? extends ScriptObjectContext> scriptObjectContextClass) {
    ObjectsDefinition objectsDefinition = new ObjectsDefinition();
    objectsDefinition.objects = Arrays
      .stream(scriptObjectContextClass.getDeclaredMethods())
      .filter(x -> x.isAnnotationPresent(ObjectConstructor.class))
      .map(ObjectsDefinitionExtractor::extract)
      .collect(Collectors.toMap(k -> k.nativeName, v -> v));
    return objectsDefinition;
  }

  /**
   * The method itself contributes only its return type and the disabled flag; every other property
   * comes from annotations on the returned class.
   */
  private static ObjectDefinition extract(Method method) {
    ObjectDefinition objectDefinition = new ObjectDefinition();
    Class<?> returnType = method.getReturnType();

    ObjectNativeName objectNativeName = returnType.getAnnotation(ObjectNativeName.class);
    if (objectNativeName == null) {
      throw new RuntimeException("Нет аннотации ObjectNativeName у класса " + returnType.getName());
    }

    ObjectName objectName = returnType.getAnnotation(ObjectName.class);
    if (objectName == null) {
      throw new RuntimeException("Нет аннотации ObjectName у класса " + returnType.getName());
    }

    ObjectDescription objectDescription = returnType.getAnnotation(ObjectDescription.class);
    if (objectDescription == null) {
      throw new RuntimeException("Нет аннотации ObjectDescription у класса " + returnType.getName());
    }

    // Without ObjectCreateMethodName the name is derived, e.g. a native name of Deal gives
    // createDeal.
    ObjectCreateMethodName objectCreateMethodName = returnType.getAnnotation(ObjectCreateMethodName.class);
    String createMethodName;
    if (objectCreateMethodName != null) {
      createMethodName = objectCreateMethodName.value();
    } else {
      createMethodName = "create" + objectNativeName.value();
    }

    // Disabled is read from the constructor method, not from the object class, so one class could
    // be exposed both enabled and disabled by different contexts.
    boolean disabled = method.isAnnotationPresent(ObjectDisabled.class);

    objectDefinition.name = objectName.value();
    objectDefinition.description = objectDescription.value();
    objectDefinition.nativeName = objectNativeName.value();
    objectDefinition.disabled = disabled;
    objectDefinition.createMethodName = createMethodName;
    // Exact class match only; a subclass of MybpmFile is not flagged as a file.
    objectDefinition.isFile = MybpmFile.class.equals(returnType);

    // Fields go in first; public fields without ObjectName come back as null and are dropped, so
    // they are not exposed.
    Map<String, ObjectMemberDefinition> members = Arrays
      .stream(returnType.getDeclaredFields())
      .filter(x -> Modifier.isPublic(x.getModifiers()))
      .map(x -> toObjectMemberDefinition(x, returnType.getSimpleName()))
      .filter(Objects::nonNull)
      .collect(Collectors.toMap(k -> k.nativeName, v -> v));

    // Public methods are added afterwards with put, so a method named like an exposed field
    // replaces it; overloads share one name, and which overload survives depends on the order
    // getDeclaredMethods returns.
    Arrays
      .stream(returnType.getDeclaredMethods())
      .filter(x -> Modifier.isPublic(x.getModifiers()))
      .filter(x -> !x.isAnnotationPresent(ObjectMethodIgnore.class))
      .map(x -> toObjectMemberDefinition(x, returnType.getSimpleName()))
      .forEach(x -> members.put(x.nativeName, x));

    objectDefinition.members = members;


    return objectDefinition;
  }

  /**
   * Returns null to mean the field is not exposed; the caller filters these out.
   */
  private static ObjectMemberDefinition toObjectMemberDefinition(Field field, String classSimpleName) {
    ObjectMemberDefinition objectMemberDefinition = new ObjectMemberDefinition();

    // Path such as Deal.amount, used only in error messages.
    String fieldPath = classSimpleName + "." + field.getName();

    ObjectName objectName = field.getAnnotation(ObjectName.class);
    // ObjectName is the opt-in marker for fields, so its absence is not an error, unlike for
    // methods.
    if (objectName == null) {
      return null;
    }

    ObjectDescription objectDescription = field.getAnnotation(ObjectDescription.class);
    // Once a field is opted in, a missing description is fatal.
    if (objectDescription == null) {
      throw new RuntimeException("Нет аннотации ObjectDescription у поля " + fieldPath);
    }

    Class<?> type = field.getType();

    objectMemberDefinition.name = objectName.value();
    objectMemberDefinition.description = objectDescription.value();
    objectMemberDefinition.nativeName = field.getName();
    // Only set for enum fields, so the consumer can resolve the constant names from the class.
    objectMemberDefinition.enumFullClassName = type.isEnum() ? type.getName() : null;
    objectMemberDefinition.memberType = ObjectMemberType.FIELD;
    objectMemberDefinition.fieldType = toValueExtTypeFromField(field, fieldPath);
    // A final public field is exposed as read-only.
    objectMemberDefinition.fieldReadonly = Modifier.isFinal(field.getModifiers());
    // Copied from the field type, which is true only for a single BoiRef field also marked
    // PersonRef.
    objectMemberDefinition.isPersonBo = objectMemberDefinition.fieldType.isPersonBo;
    objectMemberDefinition.useSetter = field.isAnnotationPresent(ObjectFieldUseSetter.class);

    return objectMemberDefinition;
  }

  /**
   * Unlike fields, a public method reaching here must carry ObjectName, so a missing one throws
   * instead of being skipped.
   */
  private static ObjectMemberDefinition toObjectMemberDefinition(Method method, String classSimpleName) {
    ObjectMemberDefinition objectMemberDefinition = new ObjectMemberDefinition();

    String methodPath = classSimpleName + "." + method.getName();

    ObjectName objectName = method.getAnnotation(ObjectName.class);
    if (objectName == null) {
      throw new RuntimeException("4e0Gg03AbL Нет аннотации ObjectName у метода " + methodPath);
    }

    ObjectDescription objectDescription = method.getAnnotation(ObjectDescription.class);
    if (objectDescription == null) {
      throw new RuntimeException("OiiMl75WcG Нет аннотации ObjectDescription у метода " + methodPath);
    }

    objectMemberDefinition.name = objectName.value();
    objectMemberDefinition.description = objectDescription.value();
    objectMemberDefinition.nativeName = method.getName();
    objectMemberDefinition.memberType = ObjectMemberType.METHOD;

    // For a void method getGenericReturnType is void.class, so no return definition is built and
    // methodRet keeps whatever ObjectMemberDefinition gives it by default.
    if (method.getGenericReturnType() != void.class) {
      ObjectMethodReturnDescription objectMethodReturnDescription = method.getAnnotation(ObjectMethodReturnDescription.class);
      // Any non-void method must describe its return value.
      if (objectMethodReturnDescription == null) {
        throw new RuntimeException("193XO206V5 :: Нет аннотации ObjectMethodReturnDescription у возвращаемого элемента" +
          ", метода " + methodPath);
      }

      Class<?> returnType = method.getReturnType();

      MethodRetDefinition methodRetDefinition = new MethodRetDefinition();
      methodRetDefinition.description = objectMethodReturnDescription.value();
      methodRetDefinition.enumFullClassName = returnType.isEnum() ? returnType.getName() : null;
      methodRetDefinition.valueType = toValueExtTypeFromReturnType(method, methodPath);

      objectMemberDefinition.methodRet = methodRetDefinition;

    }

    // Arguments are keyed by position, a0, a1 and so on, not by their Java names;
    // parameterAnnotations has one entry per parameter in the same order, so index i matches
    // parameter i.
    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
    for (int i = 0; i < method.getParameterCount(); i++) {
      objectMemberDefinition.methodArgs.put("a" + i, toObjectMethodArgDefinition(method, i, parameterAnnotations[i], methodPath));
    }

    return objectMemberDefinition;
  }

  /**
   * Reads the name and description from the annotations of the parameter at parameterIndex, then
   * maps its Java type.
   */
  private static ObjectMethodArgDefinition toObjectMethodArgDefinition(Method method, int parameterIndex, Annotation[] parameterAnnotations, String methodPath) {
    ObjectMethodArgDefinition objectMethodArgDefinition = new ObjectMethodArgDefinition();

    // Indexed by annotation type so the required ones can be looked up directly.
    Map<Class<? extends Annotation>, Annotation> map = Arrays
      .stream(parameterAnnotations)
      .collect(Collectors.toMap(Annotation::annotationType, v -> v));

    ObjectMethodParamName parameterName = (ObjectMethodParamName) map.get(ObjectMethodParamName.class);
    if (parameterName == null) {
      throw new RuntimeException("9W7250HK1N :: нет аннотации ObjectMethodParamName у параметра с индексом "
        + parameterIndex + " у метода " + methodPath);
    }

    ObjectMethodParamDescription parameterDescription = (ObjectMethodParamDescription) map.get(ObjectMethodParamDescription.class);
    if (parameterDescription == null) {
      throw new RuntimeException("2RVFWhgQJJ :: нет аннотации ObjectMethodParamDescription у параметра с индексом "
        + parameterIndex + " у метода " + methodPath);
    }

    // The index matches the slot used for parameterAnnotations, so annotations and type describe
    // the same parameter.
    Parameter parameter = method.getParameters()[parameterIndex];
    Class<?> type = parameter.getType();

    objectMethodArgDefinition.name = parameterName.value();
    objectMethodArgDefinition.enumFullClassName = type.isEnum() ? type.getName() : null;
    objectMethodArgDefinition.description = parameterDescription.value();
    objectMethodArgDefinition.nativeIndex = parameterIndex;
    objectMethodArgDefinition.type = toValueExtTypeFromMethodParameter(parameter, methodPath);

    return objectMethodArgDefinition;
  }

  /**
   * Lookup order matters: simple types win, then classes carrying ObjectNativeName, and only then
   * BoiRef and List, which need extra annotations to describe what they reference.
   */
  private static ValueExtType toValueExtTypeFromField(Field field, String path) {

    Class<?> fieldClass = field.getType();

    ValueExtType valueExtType;

    valueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(fieldClass);
    if (valueExtType != null) {
      return valueExtType;
    }

    valueExtType = getValueExtTypeFromObjects(fieldClass);
    if (valueExtType != null) {
      return valueExtType;
    }


    Map<? extends Class<? extends Annotation>, Annotation> annotationMap = Arrays.stream(field.getAnnotations())
      .collect(Collectors.toMap(Annotation::annotationType, v -> v));

    // A BoiRef field does not say what it points to, so ObjectFieldType must supply the target
    // type.
    if (Objects.equals(BoiRef.class, fieldClass)) {
      ObjectFieldType objectFieldType = (ObjectFieldType) annotationMap.get(ObjectFieldType.class);
      if (objectFieldType == null) {
        throw new RuntimeException("lCvrTBL1su :: нет аннотации ObjectFieldType у возвращаемого элемента" +
          " для класса " + fieldClass.getSimpleName() +
          " поля: " + path);
      }
      ValueExtType single = ValueExtType.single(objectFieldType.value());
      // PersonRef is honoured only here; a List of BoiRef never gets isPersonBo set.
      if (annotationMap.containsKey(PersonRef.class)) {
        single.isPersonBo = true;
      }
      return single;
    }

    // Only java.util.List itself is handled; a field typed ArrayList or Set falls through to the
    // final throw.
    if (List.class.equals(fieldClass)) {

      Type[] types;

      // A raw List field has no type arguments, so this cast fails with ClassCastException.
      types = ((ParameterizedType) field.getAnnotatedType().getType()).getActualTypeArguments();


      if (types.length != 1) {
        throw new RuntimeException("5O8nGkJU4z :: Невозможно прочитать generic class List-а");
      }

      Type type = types[0];

      // Wildcards, type variables and nested generics are not Class instances and are rejected;
      // List<String> passes, List<List<String>> does not.
      if (!(type instanceof Class)) {
        throw new RuntimeException("dwv0s30AaE :: Cannot cast type into class");
      }

      Class<?> innerGenericClass = (Class<?>) type;

      // For a list the same ObjectFieldType on the field names the element target, giving a
      // multiple reference.
      if (BoiRef.class.equals(innerGenericClass)) {
        ObjectFieldType objectFieldType = (ObjectFieldType) annotationMap.get(ObjectFieldType.class);
        if (objectFieldType == null) {
          throw new RuntimeException("hL9oOIA8Tb :: нет аннотации ObjectFieldType у возвращаемого элемента" +
            " для класса " + innerGenericClass.getSimpleName() +
            ", метод: " + path);
        }
        return ValueExtType.multiple(objectFieldType.value());
      }

      valueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(innerGenericClass);
      if (valueExtType != null) {
        // Element types reuse the scalar mapping and are turned into arrays by flagging the
        // returned value.
        valueExtType.isArray = true;
        return valueExtType;
      }

      valueExtType = getValueExtTypeFromObjects(innerGenericClass);
      if (valueExtType != null) {
        valueExtType.isArray = true;
        return valueExtType;
      }

    }

    // Reached for any unmapped type, including a List whose element type matched none of the
    // branches above.
    throw new RuntimeException("Td1B37D352 :: Отсутствует обработчик для класса: " +
      fieldClass.getSimpleName() +
      ", путь: " + path);

  }

  /**
   * Mirrors the field mapping but reads the referenced type from ObjectMethodReturnType and never
   * sets isPersonBo.
   */
  private static ValueExtType toValueExtTypeFromReturnType(Method sourceMethod, String path) {

    Class<?> methodReturnClass = sourceMethod.getReturnType();

    ValueExtType valueExtType;

    valueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(methodReturnClass);
    if (valueExtType != null) {
      return valueExtType;
    }

    valueExtType = getValueExtTypeFromObjects(methodReturnClass);
    if (valueExtType != null) {
      return valueExtType;
    }

    // Annotations are taken from the annotated return type, not from the method's own declaration
    // annotations.
    AnnotatedType annotatedReturnType = sourceMethod.getAnnotatedReturnType();

    Annotation[] annotations = annotatedReturnType.getAnnotations();

    Map<? extends Class<? extends Annotation>, Annotation> annotationMap = Arrays.stream(annotations)
      .collect(Collectors.toMap(Annotation::annotationType, v -> v));

    if (Objects.equals(BoiRef.class, methodReturnClass)) {
      ObjectMethodReturnType objectMethodReturnType = (ObjectMethodReturnType) annotationMap.get(ObjectMethodReturnType.class);
      if (objectMethodReturnType == null) {
        throw new RuntimeException("V9XWu7BaIS :: нет аннотации ObjectMethodReturnType у возвращаемого элемента" +
          " для класса " + methodReturnClass.getSimpleName() +
          ", метод: " + path);
      }
      return ValueExtType.single(objectMethodReturnType.value());
    }

    // As for fields, only a parameterized java.util.List with one concrete element class is
    // accepted.
    if (List.class.equals(methodReturnClass)) {

      Type[] types;

      types = ((ParameterizedType) sourceMethod.getAnnotatedReturnType().getType()).getActualTypeArguments();

      if (types.length != 1) {
        throw new RuntimeException("XA8HTPYvHa :: Невозможно прочитать generic class List-а");
      }

      Type type = types[0];

      if (!(type instanceof Class)) {
        throw new RuntimeException("HF8YUP068s :: Cannot cast type into class");
      }

      Class<?> innerGenericClass = (Class<?>) type;

      // The single ObjectMethodReturnType describes the element target for a List of BoiRef.
      if (BoiRef.class.equals(innerGenericClass)) {

        ObjectMethodReturnType objectMethodReturnType = (ObjectMethodReturnType) annotationMap.get(ObjectMethodReturnType.class);
        if (objectMethodReturnType == null) {
          throw new RuntimeException("B0Eq8KO7tn :: нет аннотации ObjectMethodReturnType у возвращаемого элемента" +
            " для класса " + methodReturnClass.getSimpleName() +
            ", метод: " + path);
        }

        return ValueExtType.multiple(objectMethodReturnType.value());
      }

      valueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(innerGenericClass);
      if (valueExtType != null) {
        valueExtType.isArray = true;
        return valueExtType;
      }

      valueExtType = getValueExtTypeFromObjects(innerGenericClass);
      if (valueExtType != null) {
        valueExtType.isArray = true;
        return valueExtType;
      }

    }

    // Any other return type, or a List whose element is unmapped, is rejected with the method
    // path.
    throw new RuntimeException("GY1oXDw7Hf :: Отсутствует обработчик для класса : " +
      methodReturnClass.getSimpleName() +
      ", путь: " + path);

  }
  /**
   * Third copy of the same lookup, for a method parameter; BoiRef targets come from
   * ObjectMethodParamType on the parameter.
   */
  private static ValueExtType toValueExtTypeFromMethodParameter(Parameter sourceParameter, String path) {

    Class<?> methodParameterClass = sourceParameter.getType();

    ValueExtType valueExtType;

    valueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(methodParameterClass);
    if (valueExtType != null) {
      return valueExtType;
    }

    valueExtType = getValueExtTypeFromObjects(methodParameterClass);
    if (valueExtType != null) {
      return valueExtType;
    }

    // Uses the parameter's declaration annotations, the same ones toObjectMethodArgDefinition read
    // its name and description from.
    Annotation[] annotations = sourceParameter.getAnnotations();

    Map<? extends Class<? extends Annotation>, Annotation> annotationMap = Arrays.stream(annotations)
      .collect(Collectors.toMap(Annotation::annotationType, v -> v));

    if (Objects.equals(BoiRef.class, methodParameterClass)) {
      ObjectMethodParamType objectMethodParamType = (ObjectMethodParamType) annotationMap.get(ObjectMethodParamType.class);
      if (objectMethodParamType == null) {
        throw new RuntimeException("6ytKN2VIj6 :: нет аннотации ObjectMethodParamType у параметра" +
          " для класса " + methodParameterClass.getSimpleName() +
          ", параметр: " + path);
      }
      return ValueExtType.single(objectMethodParamType.value());
    }

    if (List.class.equals(methodParameterClass)) {

      Type[] types;

      // getParameterizedType gives the generic form; a raw List parameter returns a plain Class
      // and the cast fails.
      types = ((ParameterizedType) sourceParameter.getParameterizedType()).getActualTypeArguments();

      if (types.length != 1) {
        throw new RuntimeException("JyUx0ivD4U :: Невозможно прочитать generic class List-а");
      }

      Type type = types[0];

      if (!(type instanceof Class)) {
        throw new RuntimeException("7W54sk76ta :: Cannot cast type into class");
      }

      Class<?> innerGenericClass = (Class<?>) type;

      // List of BoiRef parameters share the same ObjectMethodParamType as the single case but
      // yield a multiple reference.
      if (BoiRef.class.equals(innerGenericClass)) {

        ObjectMethodParamType objectMethodParamType = (ObjectMethodParamType) annotationMap.get(ObjectMethodParamType.class);
        if (objectMethodParamType == null) {
          throw new RuntimeException("uhEW0I61KC :: нет аннотации ObjectMethodParamType у возвращаемого элемента" +
            " для класса " + methodParameterClass.getSimpleName() +
            ", метод: " + path);
        }

        return ValueExtType.multiple(objectMethodParamType.value());
      }

      valueExtType = ValueExtTypeUtil.fromSimpleToValueExtType(innerGenericClass);
      if (valueExtType != null) {
        valueExtType.isArray = true;
        return valueExtType;
      }

      valueExtType = getValueExtTypeFromObjects(innerGenericClass);
      if (valueExtType != null) {
        valueExtType.isArray = true;
        return valueExtType;
      }

    }

    // Unmapped parameter types end here, naming the method path.
    throw new RuntimeException("NH6jsMXauN :: Отсутствует обработчик для класса : " +
      methodParameterClass.getSimpleName() +
      ", путь: " + path);

  }

  /**
   * Null signals that the class is not a script object, letting each caller fall through to its
   * BoiRef and List checks.
   */
  @Nullable
  private static ValueExtType getValueExtTypeFromObjects(Class<?> aClass) {
    ObjectNativeName objectNativeName = aClass.getAnnotation(ObjectNativeName.class);

    if (objectNativeName == null) {
      return null;
    }

    // An object-typed value is identified only by the native name, the same key load uses for the
    // objects map.
    return ValueExtType.object(objectNativeName.value());
  }

}
