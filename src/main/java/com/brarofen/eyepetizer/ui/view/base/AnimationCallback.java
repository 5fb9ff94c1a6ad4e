package com.brarofen.eyepetizer.ui.view.base;

/**
 * Told when a view's animation has ended.
 */
public interface AnimationCallback {
  /**
   * Called once the animation has finished.
   */
  void onAnimationEnd();
}
