// Stand-in for outside code (support library ViewCompat), written from the app's calls.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
  protected ViewCompat() {
  }

  public static boolean canScrollVertically(View view, int direction) {
    return view.canScrollVertically(direction);
  }

  public static void postInvalidateOnAnimation(View view) {
    view.postInvalidateOnAnimation();
  }

  public static ViewPropertyAnimatorCompat animate(View view) {
    return new ViewPropertyAnimatorCompat(view.animate());
  }
}
