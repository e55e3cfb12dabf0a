/*
 * Scans one model class by reflection and turns its annotated public fields and methods into act
 * definitions. Fields and then methods fill two shared maps keyed by ActId: one for reader halves
 * and one for writer halves. Because both maps use plain put, a method act replaces a field act or
 * an earlier method act that has the same id. The two maps are then merged into one definition per
 * id, and each definition is validated. The result holds every class met along the way and the
 * merged acts. The owning ActRegistrar decides whether descriptions are mandatory and supplies
 * beans for non-static provider methods.
 */
package kz.evvanix.script.act;

import com.google.common.base.Strings;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kz.evvanix.mybpm_util_light.ann.script.ScriptObjectFactoryBean;
import kz.evvanix.script.ann.act.ActArgId;
import kz.evvanix.script.ann.act.Description;
import kz.evvanix.script.ann.act.DisplayName;
import kz.evvanix.script.ann.act.DisplayNameAfter;
import kz.evvanix.script.ann.act.DisplayOrderGroup;
import kz.evvanix.script.ann.act.FieldGetter;
import kz.evvanix.script.ann.act.FieldSetter;
import kz.evvanix.script.ann.act.MandatoryValue;
import kz.evvanix.script.ann.act.Readonly;
import kz.evvanix.script.ann.act.ResultTypeProvider;
import kz.evvanix.script.ann.act.ReturnDescription;
import kz.evvanix.script.ann.act.SrcTypeFilterProvider;
import kz.evvanix.script.ann.act.ValidateInputTypes;
import kz.evvanix.script.model.context.ScriptContext;
import kz.evvanix.script.model.context.act.InputTypesValidator;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.translate.ActFilterContext;
import kz.evvanix.script.model.translate.ActInputTypes;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.expr.flow.act.ActArgumentDef;
import kz.evvanix.script.writes.model.expr.flow.act.ActArgumentType;
import kz.evvanix.script.writes.model.expr.flow.act.ActFixDefinition;
import kz.evvanix.script.writes.model.expr.flow.act.enums.ActReadWay;
import kz.evvanix.script.writes.model.expr.flow.act.enums.ActWriteWay;
import lombok.SneakyThrows;

/**
 * Stateless apart from the owner, so one scanner can scan any number of classes; each scan builds
 * its maps afresh.
 */
public class ActClassScanner {

  /**
   * Asked for mandatory-parameter settings during validation and, lazily inside the provider
   * lambdas, for the bean instance.
   */
  private final ActRegistrar owner;

  public ActClassScanner(ActRegistrar owner) {
    this.owner = owner;
  }

  /**
   * Сканирует класс-модель и разбирает все акты, которые объявлены в его полях и методах
   *
   * @param modelClass класс-модель, в котором описаны действия с данными
   * @return результат сканирования Act-кода. Содержит: множество встреченных классов,
   * список актов, найденных в классе. Дальше этот результат нужно обработать
   */
  public ActScanResult scan(Class<?> modelClass) {
    // Gathers source, value and argument classes from both collectors so the caller can process
    // them after scanning.
    Set<Class<?>> happenedClasses = new HashSet<>();

    // A single act can have its reader half here and its writer half in writeMap under the same
    // id, for example a writable field or a getter/setter pair sharing one field code.
    Map<ActId, ActFixDefinition> readMap = new HashMap<>();
    Map<ActId, ActFixDefinition> writeMap = new HashMap<>();

    happenedClasses.addAll(collectFields(modelClass, readMap, writeMap));
    happenedClasses.addAll(collectMethods(modelClass, readMap, writeMap));

    // Merging comes before validation, so a display name, description or argId given only on the
    // writer half still satisfies the checks for the whole act.
    Map<ActId, ActFixDefinition> actMap = merge(readMap, writeMap);

    actMap.values().forEach(this::validateAct);

    return ActScanResult.of(Set.copyOf(happenedClasses), List.copyOf(actMap.values()));
  }

  /**
   * A display name is always required, and a description only when the owner demands it.
   * Expression arguments of one merged act need non-empty argIds that differ by position;
   * SCRIPT_CONTEXT arguments are not checked.
   */
  private void validateAct(ActFixDefinition actFixDefinition) {
    if (owner.isMandatory(ActParamMandatory.DESCRIPTION)) {
      if (actFixDefinition.description == null || actFixDefinition.description.isBlank()) {
        throw new RuntimeException("3MoT0pW1y3 :: Нет описания акта с ИД=`" + actFixDefinition.id + "`");
      }
    }

    if (actFixDefinition.displayName == null) {
      throw new RuntimeException("UBx1j2qBDi :: Нет наименования акта с ИД=`" + actFixDefinition.id + "`");
    }

    // Maps argId to the argument number that first used it, so a duplicate error can name both
    // numbers, e.g. argId `x` on arguments 2 and 3.
    Map<String, Integer> argMap = new HashMap<>();
    for (ActArgumentDef arg : actFixDefinition.arguments) {
      if (arg.type == ActArgumentType.EXPRESSION) {

        if (Strings.isNullOrEmpty(arg.argId)) {
          throw new RuntimeException("7AQp1kPrbX :: Не задана аннотация @" + ActArgId.class.getSimpleName()
                                       + " для аргумента с номером " + arg.number + " ни в одном из методов: "
                                       + String.join(", ", arg.classAndMethodList)
          );
        }

        if (argMap.containsKey(arg.argId)) {
          Integer number = argMap.get(arg.argId);
          throw new RuntimeException("0kr1agi7D6 :: Два разных аргумента с номерами " + number + " и " + arg.number
                                       + " имеют одинаковые идентификаторы `" + arg.argId
                                       + "` - что недопустимо. Аргументы объявлены в методах: "
                                       + String.join(", ", arg.classAndMethodList)
          );
        }

        argMap.put(arg.argId, arg.number);

      }
    }

  }

  /**
   * The raw Class cast is needed because EnumSet.allOf requires an enum type parameter that a
   * Class<?> cannot supply.
   */
  @SuppressWarnings("unchecked")
  private Set<Class<?>> collectFields(
    Class<?> current,
    Map<ActId, ActFixDefinition> readMap,
    Map<ActId, ActFixDefinition> writeMap
  ) {
    Set<Class<?>> ret = new HashSet<>();

    Set<String> excludeFieldNames = new HashSet<>();

    // enum constants are public fields too, they are not acts
    if (current.isEnum()) {
      excludeFieldNames = ((Set<Enum<?>>) EnumSet.allOf((Class) current))
                            .stream().map(Enum::name)
                            .collect(Collectors.toUnmodifiableSet());
    }

    // getFields returns public fields only, including inherited ones, so an act can come from a
    // superclass field and still gets the scanned class's simple name in its id.
    for (Field field : current.getFields()) {

      if (excludeFieldNames.contains(field.getName())) {
        continue;
      }

      // Fields marked @Readonly produce only a reader half.
      boolean writable = field.getAnnotation(Readonly.class) == null;

      DisplayName displayName = field.getAnnotation(DisplayName.class);
      // A public field without @DisplayName is not an act at all.
      if (displayName == null) {
        continue;
      }

      // One field yields two halves with identical common data; they are kept apart so that merge
      // sees a reader and a writer under the same id.
      ActFixDefinition.ActFixDefinitionBuilder reader = ActFixDefinition.builder();
      ActFixDefinition.ActFixDefinitionBuilder writer = ActFixDefinition.builder();

      //-> DISPLAY NAME
      reader.displayName(blankToNull(displayName.value()));
      writer.displayName(blankToNull(displayName.value()));

      //-> FIELD CODE
      reader.fieldCode(field.getName());
      writer.fieldCode(field.getName());

      //-> DESCRIPTION
      {
        Description description = field.getAnnotation(Description.class);
        if (description != null) {
          reader.description(blankToNull(description.value()));
          writer.description(blankToNull(description.value()));
        }
      }

      //-> DISPLAY ORDER GROUP
      {
        DisplayOrderGroup displayOrderGroup = field.getAnnotation(DisplayOrderGroup.class);
        if (displayOrderGroup != null) {
          reader.displayOrderGroup(displayOrderGroup.value());
          writer.displayOrderGroup(displayOrderGroup.value());
        }
      }

      // The field's generic type becomes the value type, and the declaring class becomes the
      // source type; no parameter annotations apply here, hence null.
      ExtractedType fieldType = ExtractedType.from(field.getGenericType(), null);
      ExtractedType srcType = ExtractedType.from(current, null);

      //-> RESULTING VALUE TYPE
      reader.resultValueType(fieldType.valueType);
      writer.resultValueType(fieldType.valueType);

      ret.add(fieldType.valueClass);
      ret.add(srcType.valueClass);

      //-> READ WAY
      reader.readWay(ActReadWay.JAVA_FIELD);

      //-> WRITE WAY
      writer.writeWay(ActWriteWay.JAVA_FIELD);

      //-> SRC TYPE
      reader.srcType(srcType.valueType);
      writer.srcType(srcType.valueType);

      // The writer half is stored only when writable, so a stored field writer always carries
      // mandatoryWriteValue true.
      writer.mandatoryWriteValue(writable);

      // Example: field `age` in class `Person` gives ActId.fix("Person", "age"), the same id as a
      // method on Person annotated with a getter or setter whose value is `age`.
      ActId actId = ActId.fix(current.getSimpleName(), field.getName());

      reader.id(actId);
      writer.id(actId);

      readMap.put(actId, reader.build());
      if (writable) {
        writeMap.put(actId, writer.build());
      }

    }
    return ret;
  }

  /**
   * Builds one definition for each id present in either map. The reader half is applied first and
   * the writer half second, so the writer's non-null values win, except that Double values keep
   * the larger one.
   */
  private Map<ActId, ActFixDefinition> merge(
    Map<ActId, ActFixDefinition> readMap,
    Map<ActId, ActFixDefinition> writeMap
  ) {

    Set<ActId> actIds = new HashSet<>(readMap.keySet());
    actIds.addAll(writeMap.keySet());

    Map<ActId, ActFixDefinition> ret = new HashMap<>();

    for (ActId actId : actIds) {
      ActFixDefinition.ActFixDefinitionBuilder builder = ActFixDefinition.builder();
      // Both ways default to NONE, and append skips nulls, so a reader-only act ends with writeWay
      // NONE and a writer-only act ends with readWay NONE.
      builder.readWay(ActReadWay.NONE);
      builder.writeWay(ActWriteWay.NONE);
      append(builder, readMap.get(actId));
      append(builder, writeMap.get(actId));

      List<ActArgumentDef> arguments = new ArrayList<>();

      {
        // A missing half and a half whose arguments are null are treated alike, as having no
        // arguments; field acts fall into this case.
        List<ActArgumentDef> readerArguments = Optional.ofNullable(readMap.get(actId)).map(x -> x.arguments).orElse(null);
        List<ActArgumentDef> writerArguments = Optional.ofNullable(writeMap.get(actId)).map(x -> x.arguments).orElse(null);
        int count = 0;
        // Arguments are paired by position, and only the shorter list's length is kept: with 3
        // reader and 2 writer arguments, the merged act has 2.
        if (readerArguments != null && writerArguments != null) {
          count = Math.min(readerArguments.size(), writerArguments.size());
        } else if (readerArguments != null) {
          count = readerArguments.size();
        } else if (writerArguments != null) {
          count = writerArguments.size();
        }

        for (int i = 0; i < count; i++) {
          ActArgumentDef.ActArgumentDefBuilder argBuilder = ActArgumentDef.builder();
          if (readerArguments != null) {
            append(argBuilder, readerArguments.get(i));
          }
          if (writerArguments != null) {
            append(argBuilder, writerArguments.get(i));
          }

          //region COLLECT CLASS AND METHODS
          {
            // Set explicitly after append, which would otherwise leave only the writer's list.
            // Concatenating reader entries then writer entries lets validation errors name every
            // method that declares the argument.
            List<String> classAndMethodList = new ArrayList<>();
            if (readerArguments != null && readerArguments.get(i).classAndMethodList != null) {
              classAndMethodList.addAll(readerArguments.get(i).classAndMethodList);
            }
            if (writerArguments != null && writerArguments.get(i).classAndMethodList != null) {
              classAndMethodList.addAll(writerArguments.get(i).classAndMethodList);
            }
            argBuilder.classAndMethodList(classAndMethodList);
          }
          //endregion

          arguments.add(argBuilder.build());
        }
      }

      // The merged argument list is immutable.
      builder.arguments(List.copyOf(arguments));

      builder.id(actId);
      ret.put(actId, builder.build());
    }


    return ret;
  }

  /**
   * Copies non-null public fields of {@code half} into the builder with the same-named builder methods.
   * For Double values the greater one is kept.
   */
  @SneakyThrows
  private void append(Object builder, Object half) {
    if (half == null) {
      return;
    }

    for (Field field : half.getClass().getFields()) {
      Object value = field.get(half);
      if (value == null) {
        continue;
      }

      Field builderField = builder.getClass().getDeclaredField(field.getName());
      // The builder's fields are not public, so access must be forced to read the current value
      // for the Double comparison.
      builderField.setAccessible(true);
      if (value instanceof Double) {
        Object current = builderField.get(builder);
        // Example: current 2.0 and incoming 1.5 keep 2.0; incoming 2.0 or more replaces it, since
        // only a strictly greater current value is kept.
        if (current != null) {
          //noinspection ConstantConditions
          if ((Double) current > (Double) value) {
            continue;
          }
        }

      }

      builder.getClass().getMethod(field.getName(), field.getType()).invoke(builder, value);
    }
  }

  static class ActHolder {
    final ActFixDefinition def;

    public ActHolder(ActFixDefinition def) {
      this.def = def;
    }
  }

  /**
   * getMethods includes inherited public methods. A class marked with ScriptObjectFactoryBean has
   * its non-static acts and providers invoked on a bean obtained by that annotation's value.
   */
  private Set<Class<?>> collectMethods(Class<?> current, Map<ActId, ActFixDefinition> readMap,
                                       Map<ActId, ActFixDefinition> writeMap) {

    ScriptObjectFactoryBean ofb = current.getAnnotation(ScriptObjectFactoryBean.class);
    boolean isOfb = ofb != null;
    String beanId = ofb == null ? null : ofb.value();

    Set<Class<?>> ret = new HashSet<>();

    for (Method method : current.getMethods()) {

      FieldGetter fieldGetter = method.getAnnotation(FieldGetter.class);
      FieldSetter fieldSetter = method.getAnnotation(FieldSetter.class);
      DisplayName displayName = method.getAnnotation(DisplayName.class);

      // A method cannot be both reader and writer of a field.
      if (fieldGetter != null && fieldSetter != null) {
        throw new RuntimeException("sROaRlu2k7 :: Нельзя одновременно указывать обе аннотации: "
                                     + FieldGetter.class.getSimpleName() + " и " + FieldSetter.class.getSimpleName());
      }

      // A method counts only if it has a getter, setter or display-name annotation.
      if (fieldSetter == null && fieldGetter == null && displayName == null) {
        continue;
      }

      ActFixDefinition.ActFixDefinitionBuilder builder = ActFixDefinition.builder();

      //region STOCK is Field / Writer
      {
        // With a getter or setter annotation, the act is tied to a field code and a setter is a
        // writer. A method with only @DisplayName is a free act, a writer when it returns void and
        // a reader otherwise.
        boolean forField = true;

        boolean isWriter = fieldGetter == null;

        // without getter/setter annotations a void method is a writer, otherwise a reader
        if (fieldGetter == null && fieldSetter == null) {
          isWriter = void.class.equals(method.getReturnType());
          forField = false;
        }

        // Only readers take their result type from the return type; a field setter takes it from
        // its last parameter further down, and a free writer gets none here.
        if (!isWriter) {
          ExtractedType valueType = ExtractedType.from(method.getGenericReturnType(), null);

          builder.resultValueType(valueType.valueType);

          ret.add(valueType.valueClass);
        }

        // The field code becomes part of the ActId, so a getter and a setter naming the same field
        // merge into one act even though their method names differ.
        String fieldName = fieldGetter != null ? fieldGetter.value()
                             : (fieldSetter != null ? fieldSetter.value() : method.getName());
        builder.fieldCode(fieldName);

        // A getter without @DisplayName leaves it unset; the merged act still passes validation if
        // its setter half has one.
        if (displayName != null) {
          builder.displayName(blankToNull(displayName.value()));
        }


        {
          Description description = method.getAnnotation(Description.class);
          if (description != null) {
            builder.description(blankToNull(description.value()));
          }
        }

        {
          DisplayOrderGroup displayOrderGroup = method.getAnnotation(DisplayOrderGroup.class);
          if (displayOrderGroup != null) {
            builder.displayOrderGroup(displayOrderGroup.value());
          }
        }

        {
          // The declaring class is the default source type; for static and bean methods it is
          // replaced by the first parameter's type below.
          ExtractedType srcType = ExtractedType.from(current, null);
          builder.srcType(srcType.valueType);
          ret.add(srcType.valueClass);
        }

        boolean isStatic = Modifier.isStatic(method.getModifiers());
        if (isWriter) {
          builder.writeWay(isStatic ? ActWriteWay.STATIC_METHOD : (isOfb ? ActWriteWay.BEAN_METHOD : ActWriteWay.METHOD));
        } else {
          builder.readWay(isStatic ? ActReadWay.STATIC_METHOD : (isOfb ? ActReadWay.BEAN_METHOD : ActReadWay.METHOD));
        }

        // Only static and bean methods record their class and bean id, as these are needed to find
        // the target of the call; plain instance methods leave them unset.
        if (isStatic || isOfb) {
          if (isWriter) {
            builder.writeMethodClass(current);
            builder.writeBeanId(beanId);
          } else {
            builder.readMethodClass(current);
            builder.readBeanId(beanId);
          }
        }

        // Bean methods are handled like static ones here: their first parameter is the source
        // object. Only field setters reserve their last parameter as the value.
        CollectArgResult result = collectArguments(builder, method, forField && isWriter, isStatic || isOfb);

        // Example: `@FieldSetter("age") static void setAge(Person p, Integer v)` gets result type
        // Integer and mandatoryWriteValue from v's extracted type, with no expression arguments in
        // between.
        if (forField && isWriter && result.lastArgType != null) {
          builder.resultValueType(result.lastArgType.valueType);
          builder.mandatoryWriteValue(result.lastArgType.mandatory);
        }

        // Instance methods attach the act to the scanned class. Static and bean methods are
        // re-keyed to their first parameter's class, e.g. static `fullName(Person p)` in a helper
        // class gives ActId.fix("Person", "fullName").
        ActId actId = ActId.fix(current.getSimpleName(), fieldName);

        ret.addAll(result.happenedClasses);
        if (result.firstArgType != null) {
          ret.add(result.firstArgType.valueClass);
        }
        if (result.lastArgType != null) {
          ret.add(result.lastArgType.valueClass);
        }

        if (isWriter) {
          builder.writeMethodName(method.getName());
        } else {
          builder.readMethodName(method.getName());
        }

        // for static and bean methods the first argument is the source object
        if (isStatic || isOfb) {

          ExtractedType firstArgType = result.firstArgType;

          if (firstArgType == null) {
            throw new RuntimeException("m24VfKdmD4 :: Для статического метода всегда должен быть первый аргумент");
          }

          ret.add(firstArgType.valueClass);
          builder.srcType(firstArgType.valueType);

          actId = ActId.fix(firstArgType.valueClass.getSimpleName(), fieldName);
        }

        if (!isWriter) {
          ReturnDescription annotation = method.getAnnotation(ReturnDescription.class);
          if (annotation != null) {
            builder.valueDescription(blankToNull(annotation.value()));
          }
        }

        // The provider method must be public, declared or inherited on the scanned class, and take
        // exactly one ActInputTypes parameter. It is resolved now, at scan time, but called only
        // when the result-type function runs.
        ResultTypeProvider rtp = method.getAnnotation(ResultTypeProvider.class);
        if (rtp != null) {
          final String rtpMethodName = rtp.value();
          final Method rtpMethod;
          try {
            rtpMethod = current.getMethod(rtpMethodName, ActInputTypes.class);
          } catch (NoSuchMethodException e) {
            throw new RuntimeException("M6eEGCcN5K :: У метода " + method.getName() + " в классе "
                                         + current.getSimpleName() + " указана аннотация @"
                                         + ResultTypeProvider.class.getSimpleName()
                                         + ", которая ссылается на метод `" + rtpMethodName
                                         + "` в этом классе (RTP-метод), но он не найден. У RTP-метода "
                                         + "должен быть только один аргумент  с параметром типа "
                                         + ActInputTypes.class.getSimpleName()
            );
          }

          if (Modifier.isStatic(rtpMethod.getModifiers())) { // STATIC

            // Static providers are invoked without a target. Exceptions thrown inside the provider
            // arrive as InvocationTargetException and are rethrown with their cause so that the
            // real error stays visible.
            builder.resultValueTypeFun(actCompileContext -> {
              try {
                return (ValueExtType) rtpMethod.invoke(null, actCompileContext);
              } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
              } catch (InvocationTargetException e) {
                throw new RtpMethodCallErr("SK0HyF6h8G", "Ошибка вызова статического RTP-метода `"
                                                           + rtpMethodName + "` у класса " + current.getSimpleName(), e.getCause());
              }
            });

          } else { // NON-STATIC -> BEAN

            // A non-static provider needs an instance, which only a bean class can supply.
            if (!isOfb) {
              throw new RuntimeException("STm1v56n1T :: Не статический RTP-метод может быть только у класса, "
                                           + "помеченного аннотацией " + ScriptObjectFactoryBean.class.getSimpleName());
            }

            builder.resultValueTypeFun(actCompileContext -> {
              // The bean is fetched anew from the owner on each call, not cached at scan time.
              Object bean = owner.beanSupplier().getBean(current, beanId);
              try {
                return (ValueExtType) rtpMethod.invoke(bean, actCompileContext);
              } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
              } catch (InvocationTargetException e) {
                throw new RtpMethodCallErr("Pgd5mq1zc0", "Ошибка вызова RTP-метода `"
                                                           + rtpMethodName + "` у BEAN класса " + current.getSimpleName(), e.getCause());
              }
            });

          }

        }

        // Same lookup and dispatch pattern as the result-type provider, but the method takes
        // ActFilterContext and its result is cast to Boolean, so any other return type fails with
        // ClassCastException when called.
        SrcTypeFilterProvider stf = method.getAnnotation(SrcTypeFilterProvider.class);
        if (stf != null) {
          final String stfMethodName = stf.value();
          final Method stfMethod;
          try {
            stfMethod = current.getMethod(stfMethodName, ActFilterContext.class);
          } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cfq3E1ik39 :: У метода " + method.getName() + " в классе "
                                         + current.getSimpleName() + " указана аннотация @"
                                         + SrcTypeFilterProvider.class.getSimpleName()
                                         + ", которая ссылается на метод `" + stfMethodName
                                         + "` в этом классе (STF-метод), но он не найден. У STF-метода "
                                         + "должен быть только один аргумент  с параметром типа "
                                         + ActFilterContext.class.getSimpleName()
            );
          }

          if (Modifier.isStatic(stfMethod.getModifiers())) { // STATIC

            builder.srcTypeFilter(actFilterContext -> {
              try {
                return (Boolean) stfMethod.invoke(null, actFilterContext);
              } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
              } catch (InvocationTargetException e) {
                throw new StpMethodCallErr("xt5AO7zDvl", "Ошибка вызова статического STP-метода `"
                                                           + stfMethodName + "` у класса " + current.getSimpleName(), e.getCause());
              }
            });

          } else { // NON-STATIC -> BEAN

            if (!isOfb) {
              throw new RuntimeException("BP4OstMst7 :: Не статический STF-метод может быть только у класса, "
                                           + "помеченного аннотацией " + ScriptObjectFactoryBean.class.getSimpleName());
            }

            builder.srcTypeFilter(actFilterContext -> {
              Object bean = owner.beanSupplier().getBean(current, beanId);
              try {
                return (Boolean) stfMethod.invoke(bean, actFilterContext);
              } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
              } catch (InvocationTargetException e) {
                throw new StpMethodCallErr("UCE89T3lL3", "Ошибка вызова STF-метода `"
                                                           + stfMethodName + "` у BEAN класса " + current.getSimpleName(), e.getCause());
              }
            });

          }

        }

        // The validator method takes InputTypesValidator, and its return value is ignored; only an
        // exception it throws affects the caller, wrapped in VitMethodCallErr.
        ValidateInputTypes vit = method.getAnnotation(ValidateInputTypes.class);
        if (vit != null) {
          final String vitMethodName = vit.value();
          final Method vitMethod;
          try {
            vitMethod = current.getMethod(vitMethodName, InputTypesValidator.class);
          } catch (NoSuchMethodException e) {
            throw new RuntimeException("isTot2HWqr :: У метода " + method.getName() + " в классе "
                                         + current.getSimpleName() + " указана аннотация @"
                                         + ValidateInputTypes.class.getSimpleName()
                                         + ", которая ссылается на метод `" + vitMethodName
                                         + "` в этом классе (VIT-метод), но он не найден. У VIT-метода "
                                         + "должен быть только один аргумент  с параметром типа "
                                         + InputTypesValidator.class.getSimpleName()
            );
          }

          if (Modifier.isStatic(vitMethod.getModifiers())) { // STATIC

            builder.inputTypeValidator(inputTypesValidator -> {
              try {
                vitMethod.invoke(null, inputTypesValidator);
              } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
              } catch (InvocationTargetException e) {
                throw new VitMethodCallErr("cn4oyXYAh1", "Ошибка вызова статического VIT-метода `"
                                                           + vitMethodName + "` у класса " + current.getSimpleName(), e.getCause());
              }
            });

          } else { // NON-STATIC -> BEAN

            if (!isOfb) {
              throw new RuntimeException("1m1pkN8CzA :: Не статический VIT-метод может быть только у класса, "
                                           + "помеченного аннотацией " + ScriptObjectFactoryBean.class.getSimpleName());
            }

            builder.inputTypeValidator(inputTypesValidator -> {
              Object bean = owner.beanSupplier().getBean(current, beanId);
              try {
                vitMethod.invoke(bean, inputTypesValidator);
              } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
              } catch (InvocationTargetException e) {
                throw new VitMethodCallErr("i8uXfHyFkn", "Ошибка вызова VIT-метода `"
                                                           + vitMethodName + "` у BEAN класса " + current.getSimpleName(), e.getCause());
              }
            });

          }

        }

        // The id is set last because static and bean methods change it above; put replaces any
        // earlier half with this id in the chosen map.
        builder.id(actId);
        (isWriter ? writeMap : readMap).put(actId, builder.build());
      }
      //endregion

    }
    return ret;
  }

  /**
   * Carries the extracted source and value parameter types, the classes met among the parameters
   * and the built argument definitions back to collectMethods.
   */
  static class CollectArgResult {
    final ExtractedType firstArgType, lastArgType;
    final Set<Class<?>> happenedClasses;
    final List<ActArgumentDef> arguments;

    public CollectArgResult(
      ExtractedType firstArgType,
      ExtractedType lastArgType,
      Set<Class<?>> happenedClasses,
      List<ActArgumentDef> arguments
    ) {
      this.firstArgType = firstArgType;
      this.lastArgType = lastArgType;
      this.happenedClasses = happenedClasses;
      this.arguments = arguments;
    }
  }

  /**
   * Builds argument definitions for the parameters between the optional source (first) and value
   * (last) parameters and stores them on the builder directly. Numbers are one-based positions
   * among all parameters: in static `f(Person p, String x)`, x is argument 2.
   */
  private CollectArgResult collectArguments(
    ActFixDefinition.ActFixDefinitionBuilder builder,
    Method method,
    boolean lastArgIsValueSource,
    boolean isMethodStatic
  ) {
    final Set<Class<?>> happenedClasses = new HashSet<>();
    final List<ActArgumentDef.ActArgumentDefBuilder> args = new ArrayList<>();
    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
    Type[] genericParameterTypes = method.getGenericParameterTypes();
    assert genericParameterTypes.length == parameterAnnotations.length;
    int length = genericParameterTypes.length;
    // A field setter needs at least one parameter to carry the written value.
    if (lastArgIsValueSource && length == 0) {
      throw new RuntimeException("2Ehr3j88Cv :: У метода-установщика значения"
                                   + " должен быть хотя бы один аргумент");
    }

    if (lastArgIsValueSource) {
      // The last parameter is excluded from the loop but read afterwards as the value type.
      length--;
    }

    ExtractedType firstArgType = null;

    // This flag is also true for bean methods, so they too must declare a source parameter.
    if (isMethodStatic) {
      if (genericParameterTypes.length == 0) {
        throw new RuntimeException("GAZ1Tj1gMg :: У статического метод нет аргументов - должен быть хотя-бы один this");
      }

      firstArgType = ExtractedType.from(genericParameterTypes[0], parameterAnnotations[0]);
    }

    //region COLLECT ARGUMENTS:
    {
      // Checks argId uniqueness only within this method; clashes between reader and writer methods
      // are caught after merging.
      Map<String, Integer> argIds = new HashMap<>();

      for (int i = isMethodStatic ? 1 : 0; i < length; i++) {
        Type type = genericParameterTypes[i];
        Annotation[] annotations = parameterAnnotations[i];

        final ActArgumentDef.ActArgumentDefBuilder arg = ActArgumentDef.builder();
        args.add(arg);
        arg.number(i + 1);

        // A single entry per argument; merge concatenates the lists of matching reader and writer
        // arguments.
        arg.classAndMethodList(List.of(
          method.getDeclaringClass().getSimpleName() + "." + method.getName() + "()"));

        // Only an exact ScriptContext parameter type matches. Such an argument gets no value type
        // or annotations and therefore no argId, which validation does not require for it.
        if (ScriptContext.class.equals(type)) {
          arg.type(ActArgumentType.SCRIPT_CONTEXT);
          continue;
        }

        arg.type(ActArgumentType.EXPRESSION);

        {
          // Parameter annotations are passed along so the extracted type can take them into
          // account.
          final ExtractedType extractedType = ExtractedType.from(type, parameterAnnotations[i]);
          arg.valueType(extractedType.valueType);
          happenedClasses.add(extractedType.valueClass);
        }

        // Annotations other than the five handled here are ignored.
        for (Annotation annotation : annotations) {
          if (annotation instanceof DisplayName) {
            arg.displayName(((DisplayName) annotation).value());
            continue;
          }

          if (annotation instanceof MandatoryValue) {
            arg.mandatoryValue(true);
            continue;
          }

          if (annotation instanceof ActArgId) {
            String argId = ((ActArgId) annotation).value();
            arg.argId(argId);
            if (argIds.containsKey(argId)) {
              final String m = method.getDeclaringClass().getSimpleName() + "." + method.getName() + "()";
              final String ann = ActArgId.class.getSimpleName();
              Integer earlier = argIds.get(argId);
              throw new RuntimeException("EEq1qeHBQq :: У аргумента с номером " + (i + 1)
                                           + " в методе " + m + " указана аннотация " + ann
                                           + "(`" + argId + "`) - её значение такое же как и у аргумента с номером "
                                           + earlier + " в этом же методе. А они должны быть разные"
              );
            }
            argIds.put(argId, i + 1);
            continue;
          }

          if (annotation instanceof Description) {
            arg.description(blankToNull(((Description) annotation).value()));
            continue;
          }

          if (annotation instanceof DisplayNameAfter) {
            arg.displayNameAfter(((DisplayNameAfter) annotation).value());
          }
        }

      }
    }
    //endregion

    final List<ActArgumentDef> arguments = args.stream()
                                             .map(ActArgumentDef.ActArgumentDefBuilder::build)
                                             .collect(Collectors.toUnmodifiableList());

    builder.arguments(arguments);

    ExtractedType lastArgType = null;

    if (lastArgIsValueSource) {
      // After the decrement, length is the last parameter's index.
      lastArgType = ExtractedType.from(genericParameterTypes[length], parameterAnnotations[length]);
    }

    if (lastArgType != null) {
      happenedClasses.add(Objects.requireNonNull(lastArgType.valueClass));
    }

    if (firstArgType != null) {
      happenedClasses.add(Objects.requireNonNull(firstArgType.valueClass));
    }

    // The class set is returned as an immutable copy; the argument list is already unmodifiable.
    return new CollectArgResult(firstArgType, lastArgType, Set.copyOf(happenedClasses), arguments);
  }

  private static String blankToNull(String str) {
    if (str == null) {
      return null;
    }
    if (str.isBlank()) {
      return null;
    }
    return str;
  }

}
