/*
 * Posts and removals share one handler on the main looper. removeCallbacks cancels only runnables
 * queued here that have not run yet, matched by the same Runnable instance.
 */
package com.brarofen.eyepetizer.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread.
 */
public final class HandlerUtil {

  private static final Handler HANDLER = new Handler(Looper.getMainLooper());

  private HandlerUtil() {
  }

  public static void postDelayed(Runnable runnable, long delayMillis) {
    HANDLER.postDelayed(runnable, delayMillis);
  }

  public static void removeCallbacks(Runnable runnable) {
    HANDLER.removeCallbacks(runnable);
  }

  public static void remove(Runnable runnable) {
    removeCallbacks(runnable);
  }
}
