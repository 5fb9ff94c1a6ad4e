package com.brarofen.eyepetizer.util;

import android.graphics.Rect;
import android.view.View;

/**
 * How much of a view shows on the screen.
 */
public final class ViewVisibilityUtil {

  private ViewVisibilityUtil() {
  }

  /** The area of the view that is on the screen, in square pixels; 0 when none of it is. */
  public static int getVisibleArea(View view) {
    Rect rect = new Rect();
    // A hidden ancestor, or a view wholly off screen, gives 0; otherwise only the clipped rect
    // counts.
    if (view == null || !view.isShown() || !view.getLocalVisibleRect(rect)) {
      return 0;
    }
    return rect.width() * rect.height();
  }
}
