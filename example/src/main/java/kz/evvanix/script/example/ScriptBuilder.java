package kz.evvanix.script.example;

import kz.evvanix.script.model.ScriptDef;
import kz.evvanix.script.model.block.Block;
import kz.evvanix.script.model.block.con1.BlockCon;
import kz.evvanix.script.model.block.con1.BlockExit;
import kz.evvanix.script.model.block.con1.BlockIf;
import kz.evvanix.script.model.block.con1.BlockSetVar;
import kz.evvanix.script.model.block.con1.IfBranch;
import kz.evvanix.script.model.block.enums.BlockExitType;
import kz.evvanix.script.model.block.enums.SetVarType;
import kz.evvanix.script.model.block.fix.BlockFixEntryPoint;
import kz.evvanix.script.model.expr.Expr;
import kz.evvanix.script.model.expr.enums.GetVarType;
import kz.evvanix.script.model.expr.enums.OpType;
import kz.evvanix.script.model.expr.flow.ExprOp;
import kz.evvanix.script.model.expr.flow.ExprVar;
import kz.evvanix.script.model.expr.flow.MoreOp;

/**
 * Builds a script in code, as the host's editor would store it: blocks and expressions by id.
 */
public class ScriptBuilder {
  public final ScriptDef def = new ScriptDef();

  public ScriptBuilder entry(String downBlockId) {
    return block("entry", BlockFixEntryPoint.of(0, 0, downBlockId));
  }

  public ScriptBuilder block(String id, Block block) {
    def.blocks.put(id, block);
    return this;
  }

  /**
   * Adds a block that goes on to the block downBlockId.
   */
  public ScriptBuilder block(String id, BlockCon block, String downBlockId) {
    block.downBlockId = downBlockId;
    return block(id, block);
  }

  public ScriptBuilder expr(String id, Expr expr) {
    def.expressions.put(id, expr);
    return this;
  }

  public static BlockSetVar setVar(SetVarType varType, String name, String valueExprId) {
    BlockSetVar ret = new BlockSetVar();
    ret.varType = varType;
    ret.varName = varType == SetVarType.LocalCreate ? name : null;
    ret.blockId = varType == SetVarType.LocalRef ? name : null;
    ret.externVarId = varType == SetVarType.ExternRef ? name : null;
    ret.valueExprId = valueExprId;
    return ret;
  }

  /**
   * Reads an extern variable (a field of the module BO) or the local variable defined by a block.
   */
  public static ExprVar var(GetVarType varType, String id) {
    ExprVar ret = new ExprVar();
    ret.varType = varType;
    ret.externVarId = varType == GetVarType.Extern ? id : null;
    ret.blockId = varType == GetVarType.Local ? id : null;
    return ret;
  }

  /**
   * An operation; more holds further pairs of an operation and an expression id, in order.
   */
  public static ExprOp op(String leftExprId, OpType opType, String rightExprId, Object... more) {
    ExprOp ret = new ExprOp();
    ret.opType = opType;
    ret.leftExprId = leftExprId;
    ret.rightExprId = rightExprId;
    for (int i = 0; i < more.length; i += 2) {
      MoreOp moreOp = new MoreOp();
      moreOp.opType = (OpType) more[i];
      moreOp.exprId = (String) more[i + 1];
      moreOp.order = i;
      ret.more.put("m" + i, moreOp);
    }
    return ret;
  }

  /**
   * An if; branches holds pairs of a condition id (null for the else) and a block id, in order.
   */
  public static BlockIf ifThen(String ifExprId, String thenBlockId, String... branches) {
    BlockIf ret = new BlockIf();
    ret.ifExprId = ifExprId;
    ret.thenBlockId = thenBlockId;
    for (int i = 0; i < branches.length; i += 2) {
      IfBranch branch = new IfBranch();
      branch.exprId = branches[i];
      branch.hasExpr = branches[i] != null;
      branch.blockId = branches[i + 1];
      branch.order = i;
      ret.branches.put("b" + i, branch);
    }
    return ret;
  }

  /**
   * An exit: from a loop (the loop's block id) or, by an arrow, from the script (the arrow id).
   */
  public static BlockExit exit(BlockExitType exitType, String circleBlockIdOrArrowId) {
    BlockExit ret = new BlockExit();
    ret.exitType = exitType;
    boolean fromCircle = exitType == BlockExitType.FROM_CIRCLE || exitType == BlockExitType.FROM_CIRCLE_ITER;
    ret.circleBlockId = fromCircle ? circleBlockIdOrArrowId : null;
    ret.targetArrowId = fromCircle ? null : circleBlockIdOrArrowId;
    return ret;
  }
}
