package kz.evvanix.script.model.update;

import java.util.List;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Display names of an act and of its arguments. args stays null when the act has no argument list.
 */
@ToString
@EqualsAndHashCode
public class ActDisplayNames {
  public String displayName;
  public List<ActArgDisplayName> args;
}
