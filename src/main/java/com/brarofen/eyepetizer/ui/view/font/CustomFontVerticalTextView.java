/*
 * Draws a text view's laid-out text turned a quarter counter-clockwise, so it reads from the
 * bottom up. It measures with width and height swapped and draws only the text layout on a rotated
 * canvas.
 */
package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Text in the app's font, turned to read from the bottom up.
 */
public class CustomFontVerticalTextView extends CustomFontTextView {

  public CustomFontVerticalTextView(Context context) {
    super(context);
  }

  public CustomFontVerticalTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measures as horizontal text laid out across the height, then swaps the result back.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.save();
    // Moving to the bottom and turning by -90 degrees makes the text's x axis point up from the
    // view's bottom edge.
    canvas.translate(0, getHeight());
    canvas.rotate(-90);
    // Then the padding is applied in the turned frame, so the text starts inside it.
    canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
    getLayout().draw(canvas);
    canvas.restore();
  }
}
