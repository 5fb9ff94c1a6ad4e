package com.brarofen.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Helpers for intents.
 */
public final class IntentUtils {

  private IntentUtils() {
  }

  /** Starts the intent's screen; false when no screen takes it. */
  public static boolean launchIntent(Context context, Intent intent) {
    try {
      context.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException | SecurityException e) {
      return false;
    }
  }
}
