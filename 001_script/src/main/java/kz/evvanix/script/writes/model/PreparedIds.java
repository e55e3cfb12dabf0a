/*
 * Ids already visited while references are prepared, used to detect cycles.
 */
package kz.evvanix.script.writes.model;

import java.util.HashSet;
import java.util.Set;

public class PreparedIds {
  public final Set<String> blockIds = new HashSet<>();
  public final Set<String> expressionIds = new HashSet<>();
}
