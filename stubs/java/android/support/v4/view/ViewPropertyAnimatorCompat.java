// Stand-in for outside code (support library view animator returned by ViewCompat.animate), written from the app's calls.
package android.support.v4.view;

import android.view.ViewPropertyAnimator;

public final class ViewPropertyAnimatorCompat {
  private final ViewPropertyAnimator animator;

  ViewPropertyAnimatorCompat(ViewPropertyAnimator animator) {
    this.animator = animator;
  }

  public ViewPropertyAnimatorCompat alpha(float alpha) {
    animator.alpha(alpha);
    return this;
  }

  public ViewPropertyAnimatorCompat setDuration(long duration) {
    animator.setDuration(duration);
    return this;
  }

  public ViewPropertyAnimatorCompat withLayer() {
    animator.withLayer();
    return this;
  }

  public void start() {
    animator.start();
  }
}
