/*
 * Keeps a map next to a separate key set. Presence of a key is decided by the set, and map()
 * builds a fresh copy limited to those keys. Each mutator updates both structures, so their keys
 * stay equal.
 */
package kz.evvanix.script.model.context.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CombinedMapSet<K, V> {

  private final Map<K, V> map = new HashMap<>();
  private final Set<K> set = new HashSet<>();

  public Set<K> keySet() {
    return Collections.unmodifiableSet(set);
  }

  public Map<K, V> map() {
    final Map<K, V> copyMap = new HashMap<>();
    // Each key in the set is copied with its value, including a null value stored by put.
    set.forEach(k -> copyMap.put(k, map.get(k)));
    return Collections.unmodifiableMap(copyMap);
  }

  public void clear() {
    set.clear();
    map.clear();
  }

  public boolean contains(K key) {
    return set.contains(key);
  }

  public V get(K key) {
    return map.get(key);
  }

  /**
   * The set is updated along with the map, so contains() and keySet() report every key that was
   * put.
   */
  public void put(K key, V value) {
    set.add(key);
    map.put(key, value);
  }

  /**
   * The other instance is read through its copied map and its key view, so both of its structures
   * are added in step.
   */
  public void putAll(CombinedMapSet<K, V> combinedMapSet) {
    map.putAll(combinedMapSet.map());
    set.addAll(combinedMapSet.keySet());
  }

  public boolean isEmpty() {
    return set.isEmpty();
  }
}
