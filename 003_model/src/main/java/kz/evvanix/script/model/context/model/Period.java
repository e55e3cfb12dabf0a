/*
 * Mutable pair of dates. Lombok builds equals and hashCode over both fields.
 */
package kz.evvanix.script.model.context.model;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * A period between two dates.
 */
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
public class Period {
  /**
   * Either date may be null, and nothing here enforces their order.
   */
  public Date firstDate;
  public Date secondDate;
}
