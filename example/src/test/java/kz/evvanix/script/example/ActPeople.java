/*
 * Supplies a bean of acts over people: a person is found by name in the shared byName map, and
 * each other act takes that person as its first parameter. The score setter adds a bonus argument
 * to the assigned value. The either act gets its result type and its input check from the methods
 * named in its annotations.
 */
package kz.evvanix.script.example;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kz.evvanix.mybpm_util_light.ann.script.ScriptObjectFactoryBean;
import kz.evvanix.script.ann.act.ActArgId;
import kz.evvanix.script.ann.act.DisplayName;
import kz.evvanix.script.ann.act.FieldSetter;
import kz.evvanix.script.ann.act.ResultTypeProvider;
import kz.evvanix.script.ann.act.ValidateInputTypes;
import kz.evvanix.script.ann.model.ValueType;
import kz.evvanix.script.model.context.act.InputTypesValidator;
import kz.evvanix.script.model.translate.ActInputTypes;
import kz.evvanix.script.model.translate.ScriptDiagnosticType;
import kz.evvanix.script.model.translate.ValueExtType;

/**
 * A host's bean (see ActsTest): its acts are called on the instance the host's bean supplier gives
 * for the id "people"; the first parameter of each is the act's source.
 */
@ScriptObjectFactoryBean("people")
public class ActPeople {
  public final Map<String, ActPerson> byName = new HashMap<>();

  @DisplayName("Person by name")
  public ActPerson person(String name) {
    return byName.get(name);
  }

  @FieldSetter("score")
  @DisplayName("Score")
  public void score(ActPerson p, @ActArgId("bonus") BigDecimal bonus, BigDecimal score) {
    // Adds the bonus to the assigned value: with bonus 7 and value 7 the score becomes 14. A null
    // value or bonus makes BigDecimal.add throw.
    p.score = score.add(bonus);
  }

  @DisplayName("Either")
  @ResultTypeProvider("eitherType")
  @ValidateInputTypes("eitherCheck")
  public Object either(ActPerson p, @ActArgId("x") Object x) {
    // A null x gives back the person's name; any other x is returned as it is.
    return x == null ? p.name : x;
  }

  public ValueExtType eitherType(ActInputTypes types) {
    // The result type is the type of whatever expression is bound to x.
    return types.argType("x");
  }

  public static void eitherCheck(InputTypesValidator v) {
    ValueExtType x = v.argTypes().get("x").type();
    // A missing or non-text x type adds an error with message code notText; ActsTest binds the
    // number age to x and expects it.
    if (x == null || x.type != ValueType.Text) {
      v.addDiagnosticMessage(ScriptDiagnosticType.ERROR, "notText", "x must be text", Map.of());
    }
  }
}
