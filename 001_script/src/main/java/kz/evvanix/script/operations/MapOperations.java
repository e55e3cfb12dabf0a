/*
 * Builds immutable maps from flat key-value argument lists and drops every pair whose value is
 * null. Both of(Object...) and ofLinked share toEntries, which checks and filters the pairs. The
 * map from of has no set order, while ofLinked keeps argument order.
 */
package kz.evvanix.script.operations;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapOperations {

  public static final String of = "of";

  /**
   * Строит словарь
   *
   * @return словарь
   */
  public static <K, V>
  Map<K, V> of() {
    return Map.of();
  }

  /**
   * Строит словарь
   *
   * @param keyValues пары ключ-значение. Длина этого массива - чётная. Записи, со null в значении,
   *                  пропускаются
   * @param <K>       тип ключа
   * @param <V>       тип значения
   * @return словарь
   */
  public static <K, V>
  Map<K, V> of(Object... keyValues) {
    return Map.ofEntries(toEntries(keyValues));
  }

  @SuppressWarnings("unchecked")
  private static Map.Entry[] toEntries(Object... keyValues) {
    // An odd count would leave a key with no value, so it is rejected before any pairing.
    if (keyValues.length % 2 != 0) {
      throw new IllegalArgumentException("66SYZy1b53 :: Количество аргументов должно быть чётным");
    }

    int pairCount = keyValues.length / 2;
    int notNullCount = 0;
    // The first pass only counts non-null values so the array is sized exactly; e.g.
    // (a,1,b,null,c,3) has 3 pairs and gives 2 entries.
    for (int i = 0; i < pairCount; i++) {
      Object value = keyValues[2 * i + 1];
      if (value != null) notNullCount++;
    }

    if (notNullCount == 0) {
      return new Map.Entry[]{};
    }

    Map.Entry[] entries = new Map.Entry[notNullCount];
    int index = 0;

    for (int i = 0; i < pairCount; i++) {
      Object value = keyValues[2 * i + 1];
      if (value == null) continue;
      // Map.entry throws on a null key, and Map.ofEntries in of rejects repeated keys.
      entries[index++] = Map.entry(keyValues[2 * i + 0], value);
    }

    return entries;
  }

  @SuppressWarnings("unchecked")
  public static <K, V>
  Map<K, V> ofLinked(Object... keyValues) {

    Map<K, V> map = new LinkedHashMap<>();

    // Here a repeated key does not throw; the later value replaces the earlier one and keeps the
    // first position.
    for (Map.Entry<K, V> e : toEntries(keyValues)) {
      map.put(e.getKey(), e.getValue());
    }

    return Collections.unmodifiableMap(map);
  }

}
