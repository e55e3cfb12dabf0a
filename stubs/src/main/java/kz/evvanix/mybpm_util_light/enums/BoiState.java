package kz.evvanix.mybpm_util_light.enums;

/**
 * Stand-in for an outside library that no registry serves: which BO instances a search takes.
 */
public enum BoiState {
  ALL, ACTUAL, ARCHIVED
}
