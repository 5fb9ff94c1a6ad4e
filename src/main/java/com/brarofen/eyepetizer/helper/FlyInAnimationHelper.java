package com.brarofen.eyepetizer.helper;

import android.view.View;

/**
 * Flies a screen's view out of the card it was opened from, at (x, y) in the window, and back into
 * it.
 */
public final class FlyInAnimationHelper {

  private static final int DURATION = 300;

  /** Told when the view has flown; animated is false when it did not fly at all. */
  public interface FlyInAnimationCallback {
    void onFinish(boolean animated);
  }

  private FlyInAnimationHelper() {
  }

  /** The view grows from the point to its own size. */
  public static void flyIn(float x, float y, View view) {
    // Pivots are measured from the view's own top-left corner.
    view.setPivotX(x);
    view.setPivotY(y);
    // The view starts invisible and at zero size, so the full view never shows before the
    // animation runs.
    view.setScaleX(0f);
    view.setScaleY(0f);
    view.setAlpha(0f);
    view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION).start();
  }

  /** The view shrinks back into the point; then the callback hears it. */
  public static void flyIn(float x, float y, View view, final FlyInAnimationCallback callback) {
    view.setPivotX(x);
    view.setPivotY(y);
    // callback must not be null. withEndAction does not run when the animation is cancelled, so
    // the callback then hears nothing. It only ever gets true.
    view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
      @Override public void run() {
        callback.onFinish(true);
      }
    }).start();
  }
}
