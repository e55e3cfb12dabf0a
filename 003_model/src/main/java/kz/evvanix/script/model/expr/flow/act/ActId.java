package kz.evvanix.script.model.expr.flow.act;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Идентификатор акта. Состоит из параметров, где `K` - тип (kind), `T` - базовый тип, `F` - код поля.
 */
@ToString
@EqualsAndHashCode
public class ActId {

  /**
   * Вид (генезис) выражения
   *
   * @see ActIdKind
   */
  public final static String KIND = "K";

  /**
   * Имя параметра базового типа, указывает к какому типу относится акт
   */
  public final static String BASE_TYPE = "T";

  /**
   * Имя параметра кода поля
   */
  public final static String FIELD_CODE = "F";

  /**
   * Уникальный идентификатор плагина, предоставившего дополнительные акты. Если null, то добавились ядром
   *
   * @see ActSourceId#pluginId()
   */
  public final static String PLUGIN_ID = "P";

  /**
   * Идентификатор поставщика актов внутри источника-плагина
   *
   * @see ActSourceId#localSourceId()
   */
  public final static String ACT_SOURCE_ID = "S";

  /**
   * Reserved keys. checkParamNames rejects them as extra parameter names, and restParams leaves
   * them out.
   */
  private static final Set<String> REGISTERED_PARAM_NAMES = Set.of(KIND,
      BASE_TYPE,
      FIELD_CODE,
      PLUGIN_ID,
      ACT_SOURCE_ID
  );

  private ActId(Map<String, String> data) {
    this.data = data;
  }

  /**
   * Данные идентификатора
   */
  public final Map<String, String> data;

  /**
   * Создаёт фиксированный идентификатор
   *
   * @param baseType базовый тип
   * @param fieldCode код поля
   * @return новый фиксированный идентификатор акта
   */
  public static ActId fix(String baseType, String fieldCode) {
    Objects.requireNonNull(baseType, "g3IPgGwY63 :: baseType");
    Objects.requireNonNull(fieldCode, "QoHvuKoWNQ :: fieldCode");
    ActIdUtil.checkOnCorrectChars(baseType, "m25q79x5Fw :: baseType");
    ActIdUtil.checkOnCorrectChars(fieldCode, "pxAZ3W6cS7 :: fieldCode");
    // Map.of gives an immutable map with exactly K, T and F.
    Map<String, String> data = Map.of(KIND, ActIdKind.FIX.name(), BASE_TYPE, baseType, FIELD_CODE, fieldCode);
    return new ActId(data);
  }

  /**
   * Создаёт динамический идентификатор
   *
   * @param sourcePluginId  уникальный идентификатор плагина, предоставившего дополнительные акты. Может быть null
   * @param actSourceId     идентификатор поставщика актов внутри источника-плагина
   * @param fieldCode       код поля
   * @param additionalParams дополнительные параметры
   * @return новый динамический идентификатор акта
   */
  public static ActId dynamic(String sourcePluginId,
                              String actSourceId,
                              String fieldCode,
                              Map<String, String> additionalParams) {
    Objects.requireNonNull(fieldCode, "ZxUhp3NE74 :: fieldCode");
    Objects.requireNonNull(actSourceId, "iS26mj1k0t :: actSourceId");
    ActIdUtil.checkOnCorrectChars(fieldCode, "yenZQqL1XG :: fieldCode");
    ActIdUtil.checkOnCorrectChars(actSourceId, "EaEM3oBxZz :: actSourceId");
    // A caller's extra key must not clash with a system key, or its value would be silently
    // replaced below. A null map throws here.
    checkParamNames("82RG1oy3Cr", additionalParams);
    // An empty plugin id means the core source, the same rule ActSourceId.of applies.
    if (sourcePluginId != null && sourcePluginId.length() == 0) {
      sourcePluginId = null;
    }

    ActIdUtil.checkOnCorrectChars(sourcePluginId, "x0omjVYd7E :: sourcePluginId");

    // System entries are put last, so they always take precedence over extra parameters.
    Map<String, String> data = new HashMap<>(additionalParams);
    data.putAll(ActLocalId.dyn(fieldCode).data);
    data.putAll(ActSourceId.of(sourcePluginId, actSourceId).data);
    data.put(KIND, ActIdKind.DYN.name());
    // Map.copyOf freezes the result and rejects null values.
    return new ActId(Map.copyOf(data));
  }

  /**
   * Builds the id without character checks. P is written only for a plugin source, so core ids
   * have no P key.
   */
  public static ActId dynamic(ActSourceId actSourceId, ActLocalId localId) {
    Map<String, String> data = new HashMap<>(localId.data);

    String pluginId = actSourceId.pluginId();
    if (pluginId != null) {
      data.put(PLUGIN_ID, pluginId);
    }

    String localSourceId = actSourceId.localSourceId();
    data.put(ACT_SOURCE_ID, localSourceId);

    data.put(KIND, ActIdKind.DYN.name());

    return new ActId(data);
  }

  /**
   * placeId prefixes every error message. Each name must pass the character check and must not be
   * one of the reserved keys.
   */
  static void checkParamNames(String placeId, Map<String, String> params) {
    for (String paramName : params.keySet()) {
      ActIdUtil.checkOnCorrectChars(paramName, placeId + " :: " + paramName);
      for (String registeredParamName : REGISTERED_PARAM_NAMES) {
        if (registeredParamName.equals(paramName)) {
          throw new RuntimeException(placeId
              + " :: You cannot use param name `" + registeredParamName + "` because it was registered for system use."
              + " Please use another param name."
              + " System parameters are: " + String.join(", ", REGISTERED_PARAM_NAMES)
          );
        }
      }
    }
  }

  /**
   * Создаёт динамический идентификатор
   *
   * @param sourcePluginId  уникальный идентификатор плагина, предоставившего дополнительные акты. Может быть null
   * @param actSourceId     идентификатор поставщика актов внутри источника-плагина
   * @param fieldCode       код поля
   * @return новый динамический идентификатор акта
   */
  public static ActId dynamic(String sourcePluginId,
                              String actSourceId,
                              String fieldCode) {
    // The same as the four-argument form with no extra parameters.
    return dynamic(sourcePluginId, actSourceId, fieldCode, Map.of());
  }

  /**
   * Строковое представление идентификатора
   *
   * @return строковое представление
   */
  public String strValue() {
    return ActIdUtil.strValue(data);
  }

  /**
   * Returns empty as soon as a required key is absent. Extra keys are kept, and the stored map is
   * immutable.
   */
  private static Optional<ActId> checkAndCreate(Map<String, String> data, String... names) {
    for (String name : names) {
      if (!data.containsKey(name)) {
        return Optional.empty();
      }
    }
    return Optional.of(new ActId(Map.copyOf(data)));
  }

  /**
   * Парсер строкового представления идентификатора
   *
   * @param strValue строковое представление идентификатора
   * @return {@link Optional#empty()} если не удалось распарсить значение идентификатора
   */
  public static Optional<ActId> parse(String strValue) {
    if (strValue == null) {
      return Optional.empty();
    }

    Map<String, String> data = ActIdUtil.parse(strValue);

    // A missing or unknown K gives an empty result instead of an exception.
    ActIdKind kind = ActIdKind.parse(data.get(KIND)).orElse(null);
    if (kind == null) {
      return Optional.empty();
    }

    switch (kind) {
      case FIX:
        // FIX needs T and F. DYN needs F and S, and P is optional.
        return checkAndCreate(data, BASE_TYPE, FIELD_CODE);
      case DYN:
        return checkAndCreate(data, FIELD_CODE, ACT_SOURCE_ID);
      default:
        return Optional.empty();
    }

  }

  /**
   * @return вид (генезис) выражения
   */
  public ActIdKind kind() {
    // Every way of creating an ActId stores a valid K, so valueOf does not fail here.
    return ActIdKind.valueOf(data.get(KIND));
  }

  /**
   * Базовый тип
   *
   * @return имя базового типа
   */
  public String baseType() {
    return data.get(BASE_TYPE);
  }

  /**
   * Код поля
   *
   * @return код поля
   */
  public String fieldCode() {
    return data.get(FIELD_CODE);
  }

  /**
   * Уникальный идентификатор плагина, предоставившего дополнительные акты. Если null, то добавились ядром
   */
  public String pluginId() {
    return data.get(PLUGIN_ID);
  }

  /**
   * Идентификатор поставщика актов внутри источника-плагина
   */
  public String localActSourceId() {
    return data.get(ACT_SOURCE_ID);
  }

  public String get(String paramName) {
    return data.get(paramName);
  }

  /**
   * Only meaningful for DYN ids. A FIX id has no S entry, so ofCore throws NullPointerException.
   */
  public ActSourceId actSourceId() {
    return ActSourceId.fromData(data);
  }

  public ActLocalId localId() {
    return ActLocalId.from(this);
  }

  /**
   * Returns a new map of the non-reserved entries only. For a FIX id it is empty.
   */
  public Map<String, String> restParams() {
    return data.entrySet().stream()
        .filter(e -> !REGISTERED_PARAM_NAMES.contains(e.getKey()))
        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
  }

}
