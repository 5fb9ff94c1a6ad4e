/*
 * Shows a SeekBar turned a quarter turn counter-clockwise. It swaps width and height when
 * measuring and sizing, and rotates the canvas before drawing, so the bar's left-to-right progress
 * runs bottom to top on screen.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that stands upright, its minimum at the bottom.
 */
public class VerticalSeekBar extends SeekBar {

  public VerticalSeekBar(Context context) {
    super(context);
  }

  public VerticalSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The bar is measured as a horizontal one that gets the height spec as its width, and the
    // result is then swapped back.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The SeekBar sizes its track for the unrotated bar, whose width is this view's height.
    super.onSizeChanged(h, w, oldh, oldw);
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    canvas.rotate(-90);
    // After the -90 degree turn the bar's x axis points up; shifting by -height puts x = 0 at the
    // view's bottom and x = height at its top.
    canvas.translate(-getHeight(), 0);
    super.onDraw(canvas);
  }

  @Override
  public synchronized void setProgress(int progress) {
    super.setProgress(progress);
    // Re-runs the size handling with the current size, so the thumb is placed again for the new
    // progress.
    onSizeChanged(getWidth(), getHeight(), 0, 0);
  }
}
