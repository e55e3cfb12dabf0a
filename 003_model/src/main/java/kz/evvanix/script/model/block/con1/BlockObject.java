/*
 * Block for an object member, identified by objectId, memberId and memberType, with left and right
 * expression ids and arguments keyed by string. The factory sets everything except downBlockId,
 * which down sets fluently afterwards.
 */
package kz.evvanix.script.model.block.con1;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.expr.flow.object.ObjectArg;

@KafkaModel
public class BlockObject extends BlockCon {

  public String leftExprId;
  public String rightExprId;
  public String objectId;
  public String memberId;
  public ObjectMemberType memberType;
  public Map<String, ObjectArg> args = new HashMap<>();

  public static BlockObject of(String leftExprId, String rightExprId, String objectId, String memberId,
                               ObjectMemberType memberType, Map<String, ObjectArg> args) {
    BlockObject ret = new BlockObject();
    ret.leftExprId = leftExprId;
    ret.rightExprId = rightExprId;
    ret.objectId = objectId;
    ret.memberId = memberId;
    ret.memberType = memberType;
    // The given map replaces the default empty map by reference, so later changes the caller makes
    // to that map show through args; passing null leaves args null.
    ret.args = args;
    return ret;
  }

  public BlockObject down(String downBlockId) {
    this.downBlockId = downBlockId;
    return this;
  }

  @Override
  public String toString() {
    return "BlockObject(leftExprId=" + leftExprId + ", rightExprId=" + rightExprId + ", objectId=" + objectId +
      ", memberId=" + memberId + ", memberType=" + memberType + ", args=" + args + ")";
  }
}
