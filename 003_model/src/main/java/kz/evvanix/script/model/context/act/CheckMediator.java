/*
 * Gives type checks class lookup by base type name, the current error count, a sink for diagnostic
 * messages, and the company id as a string and as an ObjectId.
 */
package kz.evvanix.script.model.context.act;

import java.util.Optional;

import kz.evvanix.script.model.context.diagnostic.ScriptDiagnosticMessageDto;

import org.bson.types.ObjectId;

public interface CheckMediator {
  Optional<Class<?>> classByBaseType(String typeName);

  int errorCount();

  void diagnosticMessage(ScriptDiagnosticMessageDto message);

  String companyStrId();

  ObjectId companyId();
}
