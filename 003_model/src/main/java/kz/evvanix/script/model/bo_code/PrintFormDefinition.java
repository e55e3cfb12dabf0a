/*
 * Read-only view of a print form that exposes its id, code and name.
 */
package kz.evvanix.script.model.bo_code;

public interface PrintFormDefinition {
  String id();
  String code();
  String name();
}
