/*
 * Function-call block naming a function by groupId and funcId, with arguments keyed by string in
 * args and the inherited downBlockId link.
 */
package kz.evvanix.script.model.block.con1;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.expr.flow.func.FuncArg;

@KafkaModel
public class BlockFunc extends BlockCon {
  public String groupId;
  public String funcId;
  public Map<String, FuncArg> args = new HashMap<>();

  public static BlockFunc of(String groupId, String funcId, Map<String, FuncArg> args) {
    BlockFunc ret = new BlockFunc();
    ret.groupId = groupId;
    ret.funcId = funcId;
    // Stores the caller's map reference, replacing the default empty map; a null argument leaves
    // args null.
    ret.args = args;
    return ret;
  }

  public BlockFunc down(String downBlockId) {
    this.downBlockId = downBlockId;
    return this;
  }

  @Override
  public String toString() {
    return "BlockFunc(groupId=" + groupId + ", funcId=" + funcId + ", args=" + args + ")";
  }
}
