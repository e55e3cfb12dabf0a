package kz.evvanix.script.example;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import kz.evvanix.script.ann.act.ActArgId;
import kz.evvanix.script.ann.act.DisplayName;
import kz.evvanix.script.ann.act.FieldGetter;
import kz.evvanix.script.ann.act.FieldSetter;
import kz.evvanix.script.ann.act.MandatoryValue;
import kz.evvanix.script.ann.act.Readonly;

/**
 * A host's model class whose fields and methods scripts reach as acts (see ActsTest). Fields
 * without a display name are no acts: the test reads them.
 */
public class ActPerson {
  @DisplayName("Name")
  public String name;

  @DisplayName("Nick")
  @Readonly
  public String nick;

  public BigDecimal age, score;
  public final Map<String, Object> notes = new HashMap<>();

  @DisplayName("Age")
  @FieldGetter("age")
  public BigDecimal getAge() {
    return age;
  }

  @FieldSetter("age")
  public void setAge(BigDecimal age) {
    this.age = age;
  }

  @DisplayName("Have a birthday")
  public void birthday() {
    age = age.add(BigDecimal.ONE);
  }

  @DisplayName("Greeting")
  public static String greeting(ActPerson p, @ActArgId("hello") @MandatoryValue String hello) {
    return hello + ", " + p.name;
  }

  @FieldSetter("nick")
  public static void nick(ActPerson p, String nick) {
    p.nick = nick;
  }
}
