/*
 * Null-or-empty check; a string of spaces counts as non-empty.
 */
package com.jalvibex.library.util;

public final class StringUtils {
  public static boolean isNullOrEmpty(String value) {
    return value == null || value.isEmpty();
  }
}
