/*
 * Turns an if block, with optional else-if and else branches, into a Java if statement.
 * Preparation resolves the condition expression, the then block and each branch's expression and
 * block from the script's ids. Each block it finds gets its up link pointed at this node. Branches
 * are ordered by their order value and checked so that an expression-less else can only come last,
 * and only once. Writing reads ifExpr, then and branches as preparation left them, skips any part
 * that is null, indents each body four tab levels, and then continues with the down block.
 */
package kz.evvanix.script.writes.model.block.con1;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import kz.evvanix.script.model.block.con1.BlockIf;
import kz.evvanix.script.trans.PrgContext;
import kz.evvanix.script.writes.LineRange;
import kz.evvanix.script.writes.TextGather;
import kz.evvanix.script.writes.model.PreparedIds;
import kz.evvanix.script.writes.model.ScriptDot;
import kz.evvanix.script.writes.model.block.BlockDot;
import kz.evvanix.script.writes.model.expr.ExprDot;

public class BlockIfDot extends BlockConDot {//27b5X5WUE2
  public final String id;
  public final BlockIf data;
  public final ScriptDot top;

  /**
   * Stays null when the condition id is missing, already used or not found; the writer then prints
   * nothing between the parentheses.
   */
  public ExprDot ifExpr;
  /**
   * Optional: a null thenBlockId is not an error and gives an empty body.
   */
  public BlockDot then;

  /**
   * Starts empty so writing still works when data has no branches or preparation never reaches
   * them.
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
  protected void prepareOtherReferences(PreparedIds preparedIds, PrgContext prgContext) {
    // Each helper returns only from itself on a failure, so a bad condition still lets the then
    // block and the branches be prepared.
    prepareIfExpr(preparedIds, prgContext);
    prepareBlockThen(preparedIds, prgContext);
    prepareBranches(preparedIds, prgContext);
  }

  private void prepareIfExpr(PreparedIds preparedIds, PrgContext prgContext) {
    String ifExprId = data.ifExprId;

    if (ifExprId == null) {
      top.diagnostic.blockIf_ifExprId__isNull(this);
      return;
    }

    // A condition id already present in preparedIds.expressionIds is reported as already used
    // instead of being prepared twice.
    if (preparedIds.expressionIds.contains(ifExprId)) {
      top.diagnostic.blockIf_ifExprId__alreadyUsed(this);
      return;
    }

    ExprDot ifExpr = top.findExprById(ifExprId).orElse(null);
    if (ifExpr == null) {
      top.diagnostic.blockIf_ifExprId__notFound(this);
      return;
    }
    this.ifExpr = ifExpr;
    ifExpr.prepareReferences(preparedIds, prgContext);
  }

  private void prepareBlockThen(PreparedIds preparedIds, PrgContext prgContext) {
    String thenBlockId = data.thenBlockId;

    if (thenBlockId == null) return;

    if (preparedIds.blockIds.contains(thenBlockId)) {
      top.diagnostic.blockIf_thenBlockId__alreadyUsed(this);
      return;
    }

    BlockDot thenBlock = top.findBlockById(thenBlockId).orElse(null);
    if (thenBlock == null) {
      top.diagnostic.blockIf_thenBlockId__notFound(this);
      return;
    }

    // The up link is set before the then block prepares itself, so that block already sees this if
    // as its parent.
    thenBlock.up = this;

    then = thenBlock;

    thenBlock.prepareReferences(preparedIds, prgContext);
  }

  private void prepareBranches(PreparedIds preparedIds, PrgContext prgContext) {
    if (data.branches == null) return;

    // Sorted by each branch's order value. The branch map key becomes the IfBranchDot id.
    branches = data.branches.entrySet().stream()
      .sorted(Comparator.comparing(x -> x.getValue().order))
      .map(b -> new IfBranchDot(b.getKey(), this, b.getValue()))
      .collect(Collectors.toList());

    if (branches.isEmpty()) return;

    // a branch without expression (else) is allowed only once and only as the last one
    if (branches.get(branches.size() - 1).data.hasExpr) {
      for (int i = 0; i < branches.size() - 1; i++) {
        if (!branches.get(i).data.hasExpr) {
          top.diagnostic.blockIf__elseIsNotLast(this, i + 1);
          return;
        }
      }
    } else {
      for (int i = 0; i < branches.size() - 1; i++) {
        if (!branches.get(i).data.hasExpr) {
          top.diagnostic.blockIf__doubleElse(this, i + 1, branches.size());
          return;
        }
      }
    }

    // Branch numbers start at 1 and are the numbers reported in the diagnostics.
    int branchIndex = 0;

    for (IfBranchDot branch : branches) {
      branchIndex++;

      // An else branch (hasExpr false) skips the expression lookup but may still have a block.
      if (branch.data.hasExpr) {
        if (branch.data.exprId == null) {
          top.diagnostic.blockIf_branch_exprId__isNull(this, branchIndex);
          return;
        }


        if (preparedIds.expressionIds.contains(branch.data.exprId)) {
          top.diagnostic.blockIf_branch_exprId__alreadyUsed(this, branchIndex);
          return;
        }

        ExprDot expr = top.findExprById(branch.data.exprId).orElse(null);
        if (expr == null) {
          top.diagnostic.blockIf_branch_exprId__notFound(this, branchIndex);
          return;
        }

        branch.expr = expr;

        expr.prepareReferences(preparedIds, prgContext);
      }

      // A branch with no blockId has an empty body; this is not reported.
      if (branch.data.blockId != null) {

        if (preparedIds.blockIds.contains(branch.data.blockId)) {
          top.diagnostic.blockIf_branch_blockId__alreadyUsed(this, branchIndex);
          return;
        }
        BlockDot block = top.findBlockById(branch.data.blockId).orElse(null);
        if (block == null) {
          top.diagnostic.blockIf_branch_blockId__notFound(this, branchIndex);
          return;
        }

        branch.block = block;

        block.up = this;

        block.prepareReferences(preparedIds, prgContext);
      }

    }

  }

  @Override
  public void writeSrcCode(TextGather m, PrgContext prgContext) {
    LineRange lineRange = m.begin();

    m.tb(prgContext.tab).prn();
    m.tb(prgContext.tab).prn("//k1e6cp1Z0w BlockIf");


    // The condition is written on its own lines between "if (" and ") {", one tab deeper.
    m.tb(prgContext.tab).prn("if (");

    prgContext.tab++;
    if (ifExpr != null) {
      ifExpr.writeSrcCode(m, prgContext);
    }
    prgContext.tab--;


    m.tb(prgContext.tab).prn(") {");
    // Bodies are indented by four tab levels, and the same amount is removed afterwards.
    prgContext.tab += 4;

    if (then != null) {
      then.writeSrcCode(m, prgContext);
    }

    prgContext.tab -= 4;
    // pr leaves the line open, so the next " else" lands on the same line as the closing brace.
    m.tb(prgContext.tab).pr("}");

    for (IfBranchDot branch : branches) {

      // Only a branch whose expression was resolved is written as else if; any other branch is
      // written as a plain else.
      if (branch.expr != null) {
        m.prn(" else if (");

        prgContext.tab++;
        branch.expr.writeSrcCode(m, prgContext);
        prgContext.tab--;

        m.tb(prgContext.tab).prn(") {");
        prgContext.tab += 4;

        if (branch.block != null) {
          branch.block.writeSrcCode(m, prgContext);
        }

        prgContext.tab -= 4;
        m.tb(prgContext.tab).pr("}");
      } else {
        m.prn(" else {");
        prgContext.tab += 4;

        if (branch.block != null) {
          branch.block.writeSrcCode(m, prgContext);
        }

        prgContext.tab -= 4;
        m.tb(prgContext.tab).pr("}");
      }

    }

    // Ends the line left open by the last closing brace.
    m.prn();

    // The range is closed before the down block is written, so the following statements are
    // outside it.
    lineRange.endOverDot(this);

    if (down != null) {
      down.writeSrcCode(m, prgContext);
    }
  }

  public BlockIfDot(String id, BlockIf data, ScriptDot top) {
    this.id = id;
    this.data = data;
    this.top = top;
  }
}
