package kz.evvanix.script.model.translate;

/**
 * Scope of a diagnostic message: one block, one expression or the whole script.
 */
public enum ScriptDiagnosticPlace {

  /**
   * Диагностические сообщения привязанны к конкретному блоку
   */
  BLOCK,

  /**
   * Диагностические сообщения привязанны к конкретному выражению
   */
  EXPR,

  /**
   * Диагностические сообщения привязанны ко всему скрипту
   */
  SCRIPT,
}
