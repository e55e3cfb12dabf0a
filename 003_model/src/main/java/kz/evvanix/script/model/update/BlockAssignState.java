/*
 * A per-block assignment flag; Lombok's equals lets the delta code detect when it changes.
 */
package kz.evvanix.script.model.update;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class BlockAssignState {
  public boolean hideRightExpr;
}
