/*
 * Tells whether generated code belongs to a top-level script or a method.
 */
package kz.evvanix.script.trans;

public enum PrgType {
  SCRIPT,
  METHOD,
}
