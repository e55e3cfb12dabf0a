package kz.evvanix.script.model;

import java.util.HashMap;
import java.util.Map;

import kz.evvanix.kafka.model.KafkaModel;
import kz.evvanix.script.model.block.Block;
import kz.evvanix.script.model.expr.Expr;

/**
 * A script: its blocks and expressions, each keyed by its id.
 */
@KafkaModel
public class ScriptDef {
  public Map<String, Block> blocks = new HashMap<>();
  public Map<String, Expr> expressions = new HashMap<>();

  @Override
  public String toString() {
    return "ScriptDef{blocks=" + blocks + ", expressions=" + expressions + '}';
  }
}
