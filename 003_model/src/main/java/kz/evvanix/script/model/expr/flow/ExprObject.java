/*
 * Expression that addresses a member of an object. It holds the id of a left expression, the
 * object and member ids, and whether the member is a FIELD or a METHOD. It also holds an optional
 * boId and named arguments.
 */
package kz.evvanix.script.model.expr.flow;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.definitions.object.ObjectMemberType;
import kz.evvanix.script.model.expr.Expr;
import kz.evvanix.script.model.expr.flow.object.ObjectArg;

@KafkaModel
public class ExprObject extends Expr {
  public String leftExprId;
  public String objectId;
  public String memberId;
  public ObjectMemberType memberType;

  /**
   * Ид бизнес-объекта, если используется в отношении бизнес-объекта (например вызов метода отдела)
   */
  public String boId;

  /**
   * Starts empty, but of assigns the caller's map reference. Later changes to that map show here,
   * and passing null leaves args null.
   */
  public Map<String, ObjectArg> args = new HashMap<>();

  /**
   * boId is not a parameter, so it stays null until it is set separately after this call.
   */
  public static ExprObject of(
    String leftExprId,
    String objectId,
    String memberId,
    ObjectMemberType memberType,
    Map<String, ObjectArg> args
  ) {
    var ret = new ExprObject();
    ret.leftExprId = leftExprId;
    ret.objectId = objectId;
    ret.memberId = memberId;
    ret.memberType = memberType;
    ret.args = args;
    return ret;
  }

  @Override
  public String toString() {
    return "ExprObject(" +
      "leftExprId=" + leftExprId +
      ", objectId=" + objectId +
      ", memberId=" + memberId +
      ", memberType=" + memberType +
      ", boId=" + boId +
      ", args=" + args +
      ')';
  }
}
