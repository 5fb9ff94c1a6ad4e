package com.brarofen.eyepetizer.util;

import android.graphics.Rect;
import android.view.View;

/**
 * How much of a view the user can see.
 */
public final class ViewVisibilityUtil {

  private ViewVisibilityUtil() {
  }

  /** The visible area of the view on the screen in square pixels, 0 when it is hidden or off screen. */
  public static int getVisibleArea(View view) {
    Rect rect = new Rect();
    if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
      return 0;
    }
    return rect.width() * rect.height();
  }
}
