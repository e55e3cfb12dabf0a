/*
 * Translates a stored if block, with ordered else-if and else branches, into Java source.
 * Preparation resolves the condition, an optional then block, and each branch's expression and
 * block by id through top. It rejects ids already present in preparedIds and allows only the last
 * branch to lack an expression. Each resolved dot is prepared in turn. writeSrcCode prints the if,
 * the then body and each branch in order as else if or else, and prints unresolved parts as empty.
 * It closes its line range before writing the down chain.
 */
package kz.evvanix.script.writes.model.block.con;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import kz.evvanix.script.model.block.con.BlockIf;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.trans.SrcTrans;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class BlockIfDot extends BlockConDot {

  public final String id;
  public final BlockIf data;
  public final ScriptDot top;

  /**
   * Null when the condition id is missing or unresolved. The if is then written with empty
   * parentheses.
   */
  public ExprDot ifExpr;
  public BlockDot then;
  /**
   * Holds the branches in ascending order. Each IfBranchDot gets its expr and block filled in
   * during preparation.
   */
  public List<IfBranchDot> branches = new ArrayList<>();


  @Override
  public String id() {
    return id;
  }

  @Override
  public ScriptDot top() {
    return top;
  }

  @Override
  protected boolean hasDown() {
    return true;
  }

  @Override
  protected String getDownBlockId() {
    return data.downBlockId;
  }

  @Override
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {
    // The three steps run independently. Each helper only returns on a problem, so a failure in
    // one still lets the others run.
    prepareIfExpr(preparedIds, prgContext, srcTrans);

    prepareBlockThen(preparedIds, prgContext, srcTrans);

    prepareBranches(preparedIds, prgContext, srcTrans);
  }

  private void prepareIfExpr(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {
    String ifExprId = data.ifExprId;
    if (ifExprId == null) {
      top.diagnostic.blockIf_ifExprId__isNull(this);
      return;
    }
    if (preparedIds.expressionIds.contains(ifExprId)) {
      top.diagnostic.blockIf_ifExprId__alreadyUsed(this);
      return;
    }
    ExprDot ifExpr = top.findExprById(ifExprId);
    if (ifExpr == null) {
      top.diagnostic.blockIf_ifExprId__notFound(this);
      return;
    }
    this.ifExpr = ifExpr;
    ifExpr.prepareReferences(preparedIds, prgContext, srcTrans);
  }

  private void prepareBlockThen(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {
    String thenBlockId = data.thenBlockId;
    // A then block is optional. Without an id, nothing is reported and the if body is written
    // empty.
    if (thenBlockId == null) {
      return;
    }
    if (preparedIds.blockIds.contains(thenBlockId)) {
      top.diagnostic.blockIf_thenBlockId__alreadyUsed(this);
      return;
    }
    BlockDot thenBlock = top.findBlockById(thenBlockId);
    if (thenBlock == null) {
      top.diagnostic.blockIf_thenBlockId__notFound(this);
      return;
    }
    then = thenBlock;
    thenBlock.prepareReferences(preparedIds, prgContext, srcTrans);
  }

  private void prepareBranches(PreparedIds preparedIds, PrgContext prgContext, SrcTrans srcTrans) {
    if (data.branches == null) {
      return;
    }

    // Entries are sorted by their order value, and each map key becomes the branch id. For
    // example, orders 2 and 1 put the branch with order 1 first.
    branches = data.branches.entrySet()
      .stream()
      .sorted(Comparator.comparing(x -> x.getValue().order))
      .map(b -> new IfBranchDot(b.getKey(), this, b.getValue()))
      .collect(Collectors.toList());

    if (branches.isEmpty()) {
      return;
    }

    // When the last branch is an else, any earlier expression-less branch is a second else. For
    // example, [else, if, else] is reported at position 1 of 3.
    if (!branches.get(branches.size() - 1).data.hasExpr) {
      for (int i = 0; i < branches.size() - 1; i++) {
        if (branches.get(i).data.hasExpr) {
          continue;
        }
        top.diagnostic.blockIf__doubleElse(this, i + 1, branches.size());
        return;
      }
    }

    // This catches an else that is followed by more branches. For example, [if, else, if] reports
    // position 2.
    for (int i = 0; i < branches.size() - 1; i++) {
      if (branches.get(i).data.hasExpr) {
        continue;
      }
      top.diagnostic.blockIf__elseIsNotLast(this, i + 1);
      return;
    }

    // Positions in the diagnostics are counted from 1.
    int branchIndex = 0;
    for (IfBranchDot branch : branches) {
      branchIndex++;

      // An else branch skips the expression lookup, so its expr stays null. writeSrcCode relies on
      // that null to print else rather than else if.
      if (branch.data.hasExpr) {

        if (branch.data.exprId == null) {
          top.diagnostic.blockIf_branch_exprId__isNull(this, branchIndex);
          return;
        }

        if (preparedIds.expressionIds.contains(branch.data.exprId)) {
          top.diagnostic.blockIf_branch_exprId__alreadyUsed(this, branchIndex);
          return;
        }

        ExprDot expr = top.findExprById(branch.data.exprId);
        if (expr == null) {
          top.diagnostic.blockIf_branch_exprId__notFound(this, branchIndex);
          return;
        }

        branch.expr = expr;
        expr.prepareReferences(preparedIds, prgContext, srcTrans);
      }

      // A branch block is optional. Without one, the branch is written with an empty body.
      if (branch.data.blockId != null) {
        if (preparedIds.blockIds.contains(branch.data.blockId)) {
          top.diagnostic.blockIf_branch_blockId__alreadyUsed(this, branchIndex);
          return;
        }

        BlockDot block = top.findBlockById(branch.data.blockId);
        if (block == null) {
          top.diagnostic.blockIf_branch_blockId__notFound(this, branchIndex);
          return;
        }

        branch.block = block;
        block.prepareReferences(preparedIds, prgContext, srcTrans);
      }

    }
  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext, SrcTrans srcTrans) {
    LineRange lineRange = m.begin();

    m.tb(prgContext.tab).prn("//k1e6cp1Z0w BlockIf");
    m.tb(prgContext.tab).prn("if (");
    // The condition is written one tab deeper than the if line, while the bodies are indented by
    // four levels.
    prgContext.tab++;
    if (ifExpr != null) {
      ifExpr.writeSrcCode(m, prgContext, srcTrans);
    }
    prgContext.tab--;
    m.tb(prgContext.tab).prn(") {");
    prgContext.tab += 4;
    if (then != null) {
      then.writeSrcCode(m, prgContext, srcTrans);
    }
    prgContext.tab -= 4;
    // pr leaves the line open so a following else if or else lands after the closing brace. The
    // final prn ends that line.
    m.tb(prgContext.tab).pr("}");

    for (IfBranchDot branch : branches) {
      if (branch.expr != null) {
        m.prn(" else if (");
        prgContext.tab++;
        branch.expr.writeSrcCode(m, prgContext, srcTrans);
        prgContext.tab--;
        m.tb(prgContext.tab).prn(") {");
        prgContext.tab += 4;
        if (branch.block != null) {
          branch.block.writeSrcCode(m, prgContext, srcTrans);
        }
        prgContext.tab -= 4;
        m.tb(prgContext.tab).pr("}");
      } else {
        m.prn(" else {");
        prgContext.tab += 4;
        if (branch.block != null) {
          branch.block.writeSrcCode(m, prgContext, srcTrans);
        }
        prgContext.tab -= 4;
        m.tb(prgContext.tab).pr("}");
      }
    }

    m.prn();

    // The range is closed before the down chain is written, so it covers only the if statement
    // itself. The foreach and function blocks close theirs after the down chain.
    lineRange.endOverDot(this);

    if (down != null) {
      down.writeSrcCode(m, prgContext, srcTrans);
    }
  }

  public BlockIfDot(String id, BlockIf data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
