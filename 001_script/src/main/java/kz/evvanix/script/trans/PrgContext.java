/*
 * Mutable state for writing one generated method: its kind, declared local names, context argument
 * name, source script and indent depth.
 */
package kz.evvanix.script.trans;

import java.util.HashSet;
import java.util.Set;

import kz.evvanix.script.writes.model.ScriptDot;

public class PrgContext {
  public PrgType type;
  public final Set<String> localVarNames = new HashSet<>();
  public String scriptContextArg;
  public ScriptDot script;
  public int tab;
}
