/*
 * Gives a filter the self value type and the company id.
 */
package kz.evvanix.script.model.translate;

public interface ActFilterContext {
  ValueExtType selfType();
  String companyId();
}
