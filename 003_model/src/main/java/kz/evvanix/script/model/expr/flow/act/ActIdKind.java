package kz.evvanix.script.model.expr.flow.act;

import java.util.Optional;

/**
 * Вид (генезис) идентификатора акта
 */
public enum ActIdKind {

  /**
   * Фиксированный акт, задаётся базовым типом и кодом поля
   */
  FIX,

  /**
   * Динамический акт, задаётся источником актов и кодом поля
   */
  DYN,
  ;

  /**
   * Turns a null or unknown name into an empty Optional instead of throwing, which ActId.parse
   * relies on.
   */
  public static Optional<ActIdKind> parse(String strName) {
    try {
      return Optional.of(valueOf(strName));
    } catch (IllegalArgumentException | NullPointerException ignore) {
      return Optional.empty();
    }
  }
}
