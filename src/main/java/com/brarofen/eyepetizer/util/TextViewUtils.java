package com.brarofen.eyepetizer.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

/**
 * Measures text against a TextView's lines.
 */
public final class TextViewUtils {

  private TextViewUtils() {
  }

  /** Whether the text, laid out in the view's paint at the width, needs more lines than the view shows. */
  public static boolean exceedsMaxLines(TextView view, String text, int width) {
    // Nothing to lay out, or no width yet, counts as fitting.
    if (text == null || text.isEmpty() || width <= 0) {
      return false;
    }
    int available = width - view.getPaddingLeft() - view.getPaddingRight();
    // At least 1 px, so padding wider than the view still builds a layout.
    StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), view.getPaint(), Math.max(1, available))
        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
        .build();
    return layout.getLineCount() > view.getMaxLines();
  }
}
