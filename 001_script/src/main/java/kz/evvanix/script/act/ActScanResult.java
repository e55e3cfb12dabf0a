/*
 * Holds what one class scan yields: the fix act definitions that ActRegistrar registers, and the
 * further classes it registers recursively. The constructor stores both collections as passed,
 * without copying.
 */
package kz.evvanix.script.act;

import java.util.List;
import java.util.Set;

import kz.evvanix.script.writes.model.expr.flow.act.ActFixDefinition;

public class ActScanResult {
  public final Set<Class<?>> happenedClasses;
  public final List<ActFixDefinition> actFixDefinitionList;

  private ActScanResult(Set<Class<?>> happenedClasses, List<ActFixDefinition> actFixDefinitionList) {
    this.happenedClasses = happenedClasses;
    this.actFixDefinitionList = actFixDefinitionList;
  }

  public static ActScanResult of(Set<Class<?>> happenedClasses, List<ActFixDefinition> actFixDefinitionList) {
    return new ActScanResult(happenedClasses, actFixDefinitionList);
  }
}
