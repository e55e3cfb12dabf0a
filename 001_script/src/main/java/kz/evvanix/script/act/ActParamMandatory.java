/*
 * Lists the act parameters whose mandatory status subclasses of ActRegistrar decide.
 */
package kz.evvanix.script.act;

public enum ActParamMandatory {
  DESCRIPTION,
}
