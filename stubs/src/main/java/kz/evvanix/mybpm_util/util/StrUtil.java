package kz.evvanix.mybpm_util.util;

/**
 * Stand-in for an outside library that no registry serves: text helpers.
 */
public class StrUtil {
  public static boolean isEmptyOrNull(String str) {
    return str == null || str.isEmpty();
  }
}
