/*
 * Mutable holder of an act's descriptive fields, its argument list and its return details.
 */
package kz.evvanix.script.model.expr.flow.act;

import java.util.ArrayList;
import java.util.List;

public class ActDetails {

  public String id;

  public String name;

  public String description;

  /**
   * Starts empty, not null, so arguments can be added straight away.
   */
  public List<ActArgumentDetails> arguments = new ArrayList<>();

  public ActReturnDetails ret;

  @Override
  public String toString() {
    return "ActDetails("
        + "id=" + id
        + ", name=" + name
        + ", description=" + description
        + ", arguments=" + arguments
        + ", ret=" + ret
        + ")";
  }
}
