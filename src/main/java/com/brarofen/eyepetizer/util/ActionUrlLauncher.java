package com.brarofen.eyepetizer.util;

import android.content.Context;

/**
 * Launches the screen of an action URL; UrlRouter does the work.
 */
public final class ActionUrlLauncher {

  private ActionUrlLauncher() {
  }

  public static boolean launch(Context context, String url) {
    // This answers whatever UrlRouter.open answers and adds no checks.
    return UrlRouter.open(context, url);
  }
}
