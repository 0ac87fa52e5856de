/*
 * Thin wrappers over android.util.Log used by the SDK.
 */
package com.jalvibex.library.util;

import android.util.Log;

public final class Logger {
  public static void logError(String tag, String message, Throwable error) {
    Log.e(tag, message, error);
  }

  public static void logWarning(String tag, String message) {
    Log.w(tag, message);
  }

  /** Logs at info level when important, else at debug level. */
  public static void logMessage(String tag, String message, boolean important) {
    // For example, important=true logs at Log.INFO and false logs at Log.DEBUG.
    Log.println(important ? Log.INFO : Log.DEBUG, tag, message);
  }
}
