package kz.evvanix.script.model.expr.flow.act;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import lombok.EqualsAndHashCode;

/**
 * Идентификатор источника актов:
 * - Если источник ядро, то задаётся только идентификатор локального источника (`S`)
 * - Если источник плагин, то задаются идентификатор плагина (`P`) и идентификатор локального источника внутри плагина (`S`)
 */
@EqualsAndHashCode
public class ActSourceId {

  /**
   * Instances come only from ofPlugin or ofCore, so data always holds S and holds P only for
   * plugins. Equality compares data.
   */
  private ActSourceId(Map<String, String> data) {
    this.data = data;
  }

  public final Map<String, String> data;

  /**
   * Reads only P and S from a full id map and ignores the other keys. A missing or empty P gives a
   * core source.
   */
  public static ActSourceId fromData(Map<String, String> data) {
    return of(data.get(ActId.PLUGIN_ID), data.get(ActId.ACT_SOURCE_ID));
  }

  /**
   * Создаёт идентификатор источника плагина
   *
   * @param pluginId идентификатор плагина
   * @param localActSourceId идентификатор локального источник внутри плагина
   * @return идентификатор
   */
  public static ActSourceId ofPlugin(String pluginId, String localActSourceId) {

    Objects.requireNonNull(pluginId, "9E68rz1mTJ :: pluginId");
    ActIdUtil.checkOnCorrectChars(pluginId, "C93zK2pW25 :: pluginId");
    Objects.requireNonNull(localActSourceId, "EHW70IoZ01 :: localActSourceId");
    ActIdUtil.checkOnCorrectChars(localActSourceId, "61HuP3iSq4 :: localActSourceId");

    // Holds exactly P and S.
    return new ActSourceId(Map.of(ActId.PLUGIN_ID, pluginId, ActId.ACT_SOURCE_ID, localActSourceId));
  }

  /**
   * Создаёт идентификатор источника для ядра
   *
   * @param localActSourceId идентификатор локального источника
   * @return идентификатор источника ядра
   */
  @SuppressWarnings("unused")
  public static ActSourceId ofCore(String localActSourceId) {
    Objects.requireNonNull(localActSourceId, "V7B11kYkKK :: localActSourceId");
    ActIdUtil.checkOnCorrectChars(localActSourceId, "gY5hyVfBHS :: localActSourceId");

    // Holds only S, so pluginId() returns null.
    return new ActSourceId(Map.of(ActId.ACT_SOURCE_ID, localActSourceId));
  }

  /**
   * Общий метод для получения идентификатора источника
   *
   * @param sourcePluginId уникальный идентификатор плагина, предоставившего дополнительные акты. Может быть null - ядро
   * @param localSourceId  идентификатор локального источника внутри плагина
   * @return идентификатор источника
   * @see #pluginId()
   * @see #localSourceId()
   */
  @SuppressWarnings("unused")
  public static ActSourceId of(String sourcePluginId, String localSourceId) {
    // An empty plugin id is treated like null and gives a core source.
    return sourcePluginId != null && !sourcePluginId.isEmpty()
        ? ofPlugin(sourcePluginId, localSourceId)
        : ofCore(localSourceId);
  }

  /**
   * Уникальный идентификатор плагина, предоставившего дополнительные акты. Если null, то добавились ядром
   *
   * @return идентификатор плагина или null
   */
  public String pluginId() {
    return data.get(ActId.PLUGIN_ID);
  }

  /**
   * Идентификатор поставщика актов внутри источника
   *
   * @return локальный идентификатор источника
   */
  public String localSourceId() {
    return data.get(ActId.ACT_SOURCE_ID);
  }

  @Override
  public String toString() {
    // Keys are sorted, so output does not depend on map order, e.g. ActSourceId{P=`a`,S=`b`}.
    return getClass().getSimpleName() + "{"
        + data.entrySet().stream()
        .sorted(Map.Entry.comparingByKey())
        .map(e -> e.getKey() + "=`" + e.getValue() + "`")
        .collect(Collectors.joining(","))
        + "}";
  }
}
