/*
 * Supplies dynamic acts under its own id: it lists act records and finds definitions for a source
 * type and company, reads or writes an act on a source object, registers its base types, and
 * checks that a right type can be assigned to a left type.
 */
package kz.evvanix.script.model.context.act;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import kz.evvanix.script.model.context.ScriptContext;
import kz.evvanix.script.model.expr.flow.act.ActLocalId;
import kz.evvanix.script.model.expr.flow.act.ActRecord;
import kz.evvanix.script.model.translate.ValueExtType;

import org.bson.types.ObjectId;

public interface DynamicActSource {
  String id();

  /**
   * The forWrite flag picks acts for writing rather than reading.
   */
  List<ActRecord> listRecords(ValueExtType srcType, ObjectId companyId, boolean forWrite);

  /**
   * Returns an Optional, so callers must handle an act with no definition.
   */
  Optional<ActDynamicDefinition> getDefinition(
    ValueExtType srcType, ActLocalId actId, ObjectId companyId, boolean forWrite);

  Object readAct(ScriptContext context, Object source, ActLocalId actLocalId, Map<String, Object> args);

  void writeAct(ScriptContext context, Object source, ActLocalId actLocalId,
                Map<String, Object> args, Object objToWrite);

  void registerBaseTypes(BaseTypeRegistration registration);

  /**
   * Results of the check go to the given mediator rather than being returned; location is passed
   * in with the two types.
   */
  void checkLeftAndRightTypesAssignability(
    String location, ValueExtType leftType, ValueExtType rightType, CheckMediator checkMediator);
}
