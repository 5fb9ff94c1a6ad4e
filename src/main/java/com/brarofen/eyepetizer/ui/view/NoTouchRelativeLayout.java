package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that keeps the touches reaching it from the views under it.
 */
public class NoTouchRelativeLayout extends RelativeLayout {

  public NoTouchRelativeLayout(Context context) {
    super(context);
  }

  public NoTouchRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Consumes every touch that reaches this layout, so none falls through to views behind it;
    // children still get theirs first.
    return true;
  }
}
