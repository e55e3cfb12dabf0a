package kz.evvanix.script.model.context.model;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * An option of a single-select field, by ids: the id form of SingleSelectRefCode.
 */
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public class SingleSelectRef {
  public final String boId;
  public final String fieldId;
  public final String optionId;
}
