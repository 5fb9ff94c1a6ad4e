package com.brarofen.eyepetizer.util;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

/**
 * Helpers for views.
 */
public final class ViewUtils {

  private ViewUtils() {
  }

  /** Dims a picture behind text, so the text stands out on it. */
  public static void prepareBackground(View view) {
    // Other views are left as they are; the filter is 60% black (0x99 of 0xFF).
    if (view instanceof ImageView) {
      ((ImageView) view).setColorFilter(Color.argb(0x99, 0, 0, 0));
    }
  }
}
