/*
 * Formats the message with its arguments and writes it to the platform log under the tag, at
 * debug, info or error level.
 */
package com.brarofen.base.log;

/**
 * Logging with format arguments, to the system log.
 */
public final class Log {

  private Log() {
  }

  private static String format(String format, Object... args) {
    // Without arguments the text skips String.format, so a lone % in it can't throw.
    return args == null || args.length == 0 ? format : String.format(format, args);
  }

  public static void d(String tag, String format, Object... args) {
    android.util.Log.d(tag, format(format, args));
  }

  public static void i(String tag, String format, Object... args) {
    android.util.Log.i(tag, format(format, args));
  }

  public static void e(String tag, String format, Object... args) {
    android.util.Log.e(tag, format(format, args));
  }
}
