package com.brarofen.eyepetizer.ui.view;

import android.content.res.Resources;

/**
 * Sizes of the system's parts of the screen.
 */
public final class ViewUtil {

  private ViewUtil() {
  }

  /** The height of the status bar in pixels, or 0 when the system doesn't name one. */
  public static int getStatusBarHeight() {
    Resources resources = Resources.getSystem();
    int id = resources.getIdentifier("status_bar_height", "dimen", "android");
    // getIdentifier returns 0 when the system has no such resource.
    return id > 0 ? resources.getDimensionPixelSize(id) : 0;
  }
}
