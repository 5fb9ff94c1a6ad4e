package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that reports when it is asked to scroll while already at the top.
 */
public class VerticalOverScrollDetectRecyclerView extends RecyclerView {

  public interface OverScrollListener {
    void onTopOverScroll();
  }

  private OverScrollListener callback;

  public VerticalOverScrollDetectRecyclerView(Context context) {
    super(context);
  }

  public VerticalOverScrollDetectRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalOverScrollDetectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  // Notifies the callback when the list can no longer scroll up.
  @Override
  public final boolean fling(int deltaX, int deltaY) {
    // With no callback, nothing is checked and the call is only forwarded.
    if (callback != null) {
      // Direction -1 means upward; false means the list is at its top.
      if (deltaY < 0 && !ViewCompat.canScrollVertically(this, -1)) {
        callback.onTopOverScroll();
      } else {
        ViewCompat.canScrollVertically(this, 1);
      }
    }

    // The superclass behavior always runs, whether or not the callback fired.
    return super.fling(deltaX, deltaY);
  }

  public void setCallback(OverScrollListener callback) {
    this.callback = callback;
  }
}
