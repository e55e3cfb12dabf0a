/*
 * Holds one branch of a BlockIfDot: its id, owner and source data, plus a condition expression and
 * a block, which stay null until assigned elsewhere.
 */
package kz.evvanix.script.writes.model.block.con;

import kz.evvanix.script.model.block.con.IfBranch;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class IfBranchDot {
  public final String id;
  public final BlockIfDot owner;
  public final IfBranch data;

  public IfBranchDot(String id, BlockIfDot owner, IfBranch data) {
    this.id = id;
    this.owner = owner;
    this.data = data;
  }

  public ExprDot expr;
  public BlockDot block;
}
