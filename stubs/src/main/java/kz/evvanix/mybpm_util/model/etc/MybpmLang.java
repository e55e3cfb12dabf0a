package kz.evvanix.mybpm_util.model.etc;

/**
 * Stand-in for an outside library that no registry serves: the languages of the user interface.
 */
public enum MybpmLang {
  RU, KZ, EN
}
