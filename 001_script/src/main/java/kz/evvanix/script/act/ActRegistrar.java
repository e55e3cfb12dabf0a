/*
 * Keeps the registry of act model classes and fix acts. Aliases and classes are held in two maps
 * kept in step: an alias names one class, and a class may collect several aliases.
 * registerJavaClass records a class once, aliases it, and scans it with ActClassScanner. It adds
 * every fix act definition the scan returns, then registers each class the scan reported in the
 * same way. Later lookups read these maps: by alias, by class, by act id, and by value type for
 * findFixedActsFor. Subclasses supply the bean supplier and the answers for mandatory parameters.
 */
package kz.evvanix.script.act;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import kz.evvanix.script.ann.act.ActAlias;
import kz.evvanix.script.model.context.act.JavaClassRegistration;
import kz.evvanix.script.model.context.object.BeanSupplier;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.expr.flow.act.ActIdKind;
import kz.evvanix.script.model.translate.ActFilterContext;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.expr.flow.act.ActFixDefinition;

public abstract class ActRegistrar implements JavaClassRegistration {

  /**
   * An alias maps to exactly one class; modelToName is the reverse index and may hold several
   * aliases per class.
   */
  private final Map<String, Class<?>> nameToModel = new HashMap<>();
  private final Map<Class<?>, Set<String>> modelToName = new HashMap<>();

  private final Map<ActId, ActFixDefinition> fixActMap = new HashMap<>();

  private final Set<Class<?>> registeredClasses = new HashSet<>();

  /**
   * Set.copyOf returns an unmodifiable snapshot, so callers cannot change the registry through it.
   */
  public Set<Class<?>> allRegisteredClasses() {
    return Set.copyOf(registeredClasses);
  }

  public abstract BeanSupplier beanSupplier();

  public abstract boolean isMandatory(ActParamMandatory param);

  /**
   * Registering the same alias and class again does nothing, while binding a known alias to a
   * different class throws. A class may still gain extra aliases this way.
   */
  public void registerBaseType(String alias, Class<?> modelClass) {
    Objects.requireNonNull(alias, "r9QWqR1bUp :: alias");
    Objects.requireNonNull(modelClass, "Hrz1g73Fgk :: modelClass");

    final Class<?> registeredClass = nameToModel.get(alias);
    if (registeredClass != null) {
      if (modelClass.equals(registeredClass)) {
        return;
      }
      throw new RuntimeException("OBr5l6ebaZ :: Alias `" + alias + "` is already register for class "
        + registeredClass);
    }
    nameToModel.put(alias, modelClass);
    modelToName.putIfAbsent(modelClass, new HashSet<>());
    modelToName.get(modelClass).add(alias);
  }

  public void registerBaseType(Class<?> modelClass) {
    registerBaseType(extractBaseType(modelClass), modelClass);
  }

  public static String extractBaseType(Class<?> modelClass) {
    final ActAlias actAlias = modelClass.getAnnotation(ActAlias.class);
    return actAlias == null ? modelClass.getSimpleName() : actAlias.value();
  }

  /**
   * A null id and an unknown id both give an empty result, because map turns the null from
   * fixActMap.get into empty.
   */
  public Optional<ActFixDefinition> getFixAct(ActId actId) {
    return Optional.ofNullable(actId).map(fixActMap::get);
  }

  /**
   * Accepts only ids of kind FIX. A second act with an id that is already present throws, and the
   * message shows the scanned class, the stored act and the new one.
   */
  void registerFixAct(ActFixDefinition act, Class<?> scanClass) {
    if (act.id.kind() != ActIdKind.FIX) {
      throw new RuntimeException("m6TPKop2Gg :: Here must be only " + ActIdKind.FIX);
    }
    final ActFixDefinition existsAct = fixActMap.get(act.id);
    if (existsAct == null) {
      fixActMap.put(act.id, act);
      return;
    }
    throw new RuntimeException("4qCOfi4w59 :: Act with id `" + act.id + "` already registered:"
      + "\n\n scan class : " + scanClass
      + "\n\n exists act : " + existsAct
      + "\n\n adding act : " + act
      + "\n");
  }

  public void registerJavaClass(Class<?> registeringClass) {
    if (registeredClasses.contains(registeringClass)) {
      return;
    }
    // The class is marked before scanning, so when the recursion below meets this class again, or
    // any class already done, it stops at the contains check.
    registeredClasses.add(registeringClass);
    registerBaseType(registeringClass);

    final ActClassScanner scanner = new ActClassScanner(this);
    final ActScanResult scanResult = scanner.scan(registeringClass);
    for (ActFixDefinition actFixDefinition : scanResult.actFixDefinitionList) {
      registerFixAct(actFixDefinition, registeringClass);
    }
    scanResult.happenedClasses.forEach(this::registerJavaClass);
  }

  public Optional<Class<?>> classByBaseType(String alias) {
    return Optional.ofNullable(nameToModel.get(alias));
  }

  /**
   * When a class has several aliases, the alphabetically smallest one is returned, e.g. "Client"
   * out of {"Person", "Client"}.
   */
  public Optional<String> baseTypeByClass(Class<?> aClass) {
    return Optional.ofNullable(modelToName.get(aClass)).stream()
      .flatMap(Collection::stream)
      .sorted()
      .findFirst();
  }

  /**
   * Acts come back in HashMap iteration order, and the anonymous context only passes extType and
   * companyId through to each act's filter.
   */
  public List<ActFixDefinition> findFixedActsFor(ValueExtType extType, String companyId) {

    final ActFilterContext afc = new ActFilterContext() {
      @Override
      public ValueExtType selfType() {
        return extType;
      }

      @Override
      public String companyId() {
        return companyId;
      }
    };

    final List<ActFixDefinition> ret = new ArrayList<>();
    for (ActFixDefinition actDef : fixActMap.values()) {

      final Predicate<ActFilterContext> srcTypeFilter = actDef.srcTypeFilter;
      // && binds tighter than ||, so an act with a filter is judged only by its predicate, and an
      // act without one only by isAssignableFrom.
      if (srcTypeFilter != null && srcTypeFilter.test(afc)
        || srcTypeFilter == null && isAssignableFrom(actDef.srcType, extType)) {
        ret.add(actDef);
      }
    }
    return ret;
  }

  /**
   * Both types must be non-array and share the same baseType. Both lookups therefore resolve the
   * same alias, so the result is true exactly when that alias is registered: ("Person", "Person")
   * with Person registered gives true, while "Person" against "Client" gives false.
   */
  public boolean isAssignableFrom(ValueExtType variableType, ValueExtType valueType) {
    if (variableType.isArray) {
      return false;
    }

    if (valueType.isArray) {
      return false;
    }

    if (!Objects.equals(variableType.baseType, valueType.baseType)) {
      return false;
    }

    final Class<?> sourceClass = classByBaseType(variableType.baseType).orElse(null);
    if (sourceClass == null) {
      return false;
    }

    final Class<?> availableClass = classByBaseType(valueType.baseType).orElse(null);
    if (availableClass == null) {
      return false;
    }

    return availableClass.isAssignableFrom(sourceClass);
  }
}
