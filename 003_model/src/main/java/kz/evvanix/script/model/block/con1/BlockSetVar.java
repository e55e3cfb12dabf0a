package kz.evvanix.script.model.block.con1;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.block.enums.SetVarType;

/**
 * varType selects the target: blockId for LocalRef, externVarId for ExternRef, a new variable
 * named varName for LocalCreate.
 */
@KafkaModel
public class BlockSetVar extends BlockCon {

  public SetVarType varType;
  public String varName;
  public String blockId;
  public String externVarId;
  public String valueExprId;

  @Override
  public String toString() {
    return "BlockSetVar(varType=" + varType + ", varName=" + varName + ", blockId=" + blockId +
      ", externVarId=" + externVarId + ", valueExprId=" + valueExprId + ")";
  }
}
