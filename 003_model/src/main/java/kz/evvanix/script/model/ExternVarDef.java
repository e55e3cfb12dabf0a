/*
 * Lookup contract for bo definitions and their fields by bo id, and for the person bo id of a
 * module.
 */
package kz.evvanix.script.model;

import java.util.List;
import java.util.Optional;

import kz.evvanix.script.model.bo.BoDef;

public interface ExternVarDef {
  Optional<BoDef> getBoDef(String boId);
  List<ExternField> boFields(String boId);
  ExternField boField(String boId, String fieldId);
  String getPersonBoIdByModuleId(String moduleId);
}
