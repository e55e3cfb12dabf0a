/*
 * Loop block storing the source expression id, the element variable name, the body block id and
 * the inherited next-block id; two factories and two fluent setters fill them.
 */
package kz.evvanix.script.model.block.con1;

import kz.evvanix.kafka.model.KafkaModel;

@KafkaModel
public class BlockForeach extends BlockCon {

  public String elementVarName;
  public String bodyBlockId;
  public String srcExprId;

  public static BlockForeach of(String elementVarName, String srcExprId, String bodyBlockId) {
    BlockForeach ret = new BlockForeach();
    ret.elementVarName = elementVarName;
    ret.srcExprId = srcExprId;
    ret.bodyBlockId = bodyBlockId;
    return ret;
  }

  /**
   * Leaves bodyBlockId null; call body afterwards to set it, as body and down both return this for
   * chaining.
   */
  public static BlockForeach of(String elementVarName, String srcExprId) {
    BlockForeach ret = new BlockForeach();
    ret.elementVarName = elementVarName;
    ret.srcExprId = srcExprId;
    return ret;
  }

  public BlockForeach body(String bodyBlockId) {
    this.bodyBlockId = bodyBlockId;
    return this;
  }

  /**
   * Sets the inherited next-block link, so BlockForeach.of(...).body(...).down(...) builds a
   * complete loop in one expression.
   */
  public BlockForeach down(String downBlockId) {
    this.downBlockId = downBlockId;
    return this;
  }

  @Override
  public String toString() {
    return "BlockForeach(elementVarName=" + elementVarName + ", bodyBlockId=" + bodyBlockId +
      ", srcExprId=" + srcExprId + ")";
  }
}
