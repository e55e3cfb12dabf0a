/*
 * Holds one branch of an if block: its id, owning BlockIfDot and data, plus a condition expression
 * and body block that other code assigns.
 */
package kz.evvanix.script.writes.model.block.con1;

import kz.evvanix.script.model.block.con1.IfBranch;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class IfBranchDot {
  public final String id;
  public final BlockIfDot owner;
  public final IfBranch data;
  public ExprDot expr;
  public BlockDot block;

  public IfBranchDot(String id, BlockIfDot owner, IfBranch data) {
    this.id = id;
    this.owner = owner;
    this.data = data;
  }

}
