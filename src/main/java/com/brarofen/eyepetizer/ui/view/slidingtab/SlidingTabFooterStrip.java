/*
 * Draws, under a row of tab views, a border line the full width of the strip and an indicator
 * under the selected tab. SlidingTabLayout feeds it the pager's position and scroll offset through
 * onViewPagerPageChanged, and each call asks for a redraw. While the pager is between two pages,
 * onDraw moves the indicator's edges and blends its colour toward the next tab in step with the
 * offset.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs of a SlidingTabLayout. It draws a thin line along its bottom and, under the
 * selected tab, an indicator that follows the pager as it scrolls.
 */
public class SlidingTabFooterStrip extends LinearLayout {

  private static final int DEFAULT_INDICATOR_COLOR = 0xFF222222;
  private static final int BORDER_COLOR = 0x1A000000;

  private final Paint indicatorPaint = new Paint();
  private final Paint borderPaint = new Paint();
  private final int indicatorHeight;
  private final int borderHeight;
  private SlidingTabLayout.TabColorizer colorizer;
  private int selectedPosition;
  private float selectionOffset;

  public SlidingTabFooterStrip(Context context) {
    this(context, null);
  }

  public SlidingTabFooterStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    // LinearLayout skips onDraw by default; without this neither the border nor the indicator
    // would be drawn.
    setWillNotDraw(false);
    setOrientation(HORIZONTAL);
    float density = getResources().getDisplayMetrics().density;
    indicatorHeight = Math.round(2 * density);
    // Kept at one pixel or more: at density 0.75, 0.5 * 0.75 rounds to 0, so the border gets 1.
    borderHeight = Math.max(1, Math.round(0.5f * density));
    borderPaint.setColor(BORDER_COLOR);
  }

  public void setCustomTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
    this.colorizer = colorizer;
    invalidate();
  }

  /**
   * positionOffset runs from 0 (on the page at position) toward 1 (on the next page).
   */
  void onViewPagerPageChanged(int position, float positionOffset) {
    selectedPosition = position;
    selectionOffset = positionOffset;
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    int height = getHeight();
    canvas.drawRect(0, height - borderHeight, getWidth(), height, borderPaint);
    // Before any tabs are made, or when the position is past the last tab, only the border is
    // drawn.
    if (getChildCount() == 0 || selectedPosition >= getChildCount()) {
      return;
    }
    View selected = getChildAt(selectedPosition);
    int left = selected.getLeft();
    int right = selected.getRight();
    int color = indicatorColor(selectedPosition);
    // Example: offset 0.25 between tabs whose left edges are 0 and 100 gives a left edge of 0.25 *
    // 100 + 0.75 * 0 = 25.
    if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
      View next = getChildAt(selectedPosition + 1);
      // The next tab's colour goes first, so offset 0 keeps the current tab's colour and offset
      // near 1 reaches the next one's.
      color = blend(indicatorColor(selectedPosition + 1), color, selectionOffset);
      left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
      right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
    }
    indicatorPaint.setColor(color);
    canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
  }

  private int indicatorColor(int position) {
    return colorizer == null ? DEFAULT_INDICATOR_COLOR : colorizer.getIndicatorColor(position);
  }

  /**
   * Mixes each ARGB channel on its own, weighting color1 by ratio and color2 by 1 - ratio.
   */
  private static int blend(int color1, int color2, float ratio) {
    float inverse = 1f - ratio;
    return Color.argb((int) (Color.alpha(color1) * ratio + Color.alpha(color2) * inverse),
        (int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
        (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
        (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
  }
}
