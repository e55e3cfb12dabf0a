/*
 * Looks up action definitions and answers type questions while scripts are translated. It maps
 * base type names to Java classes, finds an action by self type, action id, company and test mode,
 * and checks assignability. TypePrinter and ExprActInputTypeValidator in this document call
 * classByBaseType and isAssignableFrom.
 */
package kz.evvanix.script.writes.model.expr.flow.act;

import java.util.Optional;

import kz.evvanix.script.model.context.act.ActDefinition;
import kz.evvanix.script.model.context.act.CheckMediator;
import kz.evvanix.script.model.context.act.InputTypesValidator;
import kz.evvanix.script.model.expr.flow.act.ActId;
import kz.evvanix.script.model.translate.ValueExtType;
import kz.evvanix.script.writes.model.block.con1.BlockAssignDot;

public interface ActStorage {

  Optional<Class<?>> classByBaseType(String baseType);

  /**
   * actId is the text form of an ActId, as the script stores it.
   */
  Optional<ActDefinition> get(ValueExtType selfType, String actId, String companyId, boolean testMode);

  void checkLeftAndRightTypesAssignability(BlockAssignDot blockAssignDot, ValueExtType left, ValueExtType right,
                                           CheckMediator mediator);

  boolean isAssignableFrom(ValueExtType left, ValueExtType right);

  void validateDynAct(ActId actId, InputTypesValidator validator, String companyId, boolean testMode);
}
