package com.brarofen.base.utils;

import android.content.Context;

/**
 * Facts about the device.
 */
public final class SystemUtil {

  private SystemUtil() {
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }
}
