package kz.evvanix.script.model.translate;

/**
 * Severity of a diagnostic message, listed from most to least severe.
 */
public enum ScriptDiagnosticType {

  /**
   * Обязательно нужно поменять, так как скрипт нельзя выполнять
   */
  ERROR,

  /**
   * Рекомендовано изменить скрипт
   */
  WARN,

  /**
   * Информация. Можно поменять или не обращать внимание
   */
  INFO,
}
