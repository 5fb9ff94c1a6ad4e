// Stand-in for outside code (support library GestureDetectorCompat), written from the app's calls.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureDetectorCompat {
  private final GestureDetector detector;

  public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
    detector = new GestureDetector(context, listener);
  }

  public boolean onTouchEvent(MotionEvent event) {
    return detector.onTouchEvent(event);
  }
}
