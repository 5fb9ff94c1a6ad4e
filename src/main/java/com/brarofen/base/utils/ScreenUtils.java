/*
 * Locks an activity's screen to portrait, whatever way the device is turned.
 */
package com.brarofen.base.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Helpers for the screen's orientation.
 */
public final class ScreenUtils {

  private ScreenUtils() {
  }

  public static void setActivityPortrait(Activity activity) {
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }
}
