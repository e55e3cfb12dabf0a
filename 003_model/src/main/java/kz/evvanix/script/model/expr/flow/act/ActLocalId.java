package kz.evvanix.script.model.expr.flow.act;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import lombok.EqualsAndHashCode;

/**
 * Local half of a dynamic act id: everything but the kind (`K`) and the source (`P`, `S`), that is
 * the field code (`F`) and the extra parameters. {@link ActId#dynamic(ActSourceId, ActLocalId)}
 * puts the halves back together.
 */
@EqualsAndHashCode
public class ActLocalId {

  private ActLocalId(Map<String, String> data) {
    this.data = data;
  }

  /**
   * Immutable
   */
  public final Map<String, String> data;

  /**
   * Local id holding only the field code
   */
  public static ActLocalId dyn(String fieldCode) {
    Objects.requireNonNull(fieldCode, "p4Lx8QwT2e :: fieldCode");
    ActIdUtil.checkOnCorrectChars(fieldCode, "Vb7nR3kZ0s :: fieldCode");
    return new ActLocalId(Map.of(ActId.FIELD_CODE, fieldCode));
  }

  /**
   * Takes all entries of the id except `K`, `P` and `S`. Meant for DYN ids; for a FIX id the result
   * holds `T` and `F`.
   */
  public static ActLocalId from(ActId actId) {
    Map<String, String> data = new HashMap<>(actId.data);
    data.remove(ActId.KIND);
    data.remove(ActId.PLUGIN_ID);
    data.remove(ActId.ACT_SOURCE_ID);
    return new ActLocalId(Map.copyOf(data));
  }
}
