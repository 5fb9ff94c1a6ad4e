package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Helpers for screens and their views.
 */
public final class ActivityUtils {

  private ActivityUtils() {
  }

  /** The layout inflated on its own, with no parent. */
  public static View inflateView(Context context, int layout) {
    return LayoutInflater.from(context).inflate(layout, null);
  }
}
