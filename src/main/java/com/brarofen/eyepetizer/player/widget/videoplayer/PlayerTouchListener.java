package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of the touches on a player's view.
 */
public interface PlayerTouchListener {
  /**
   * Same signature as View.OnTouchListener's onTouch.
   */
  boolean onTouch(View view, MotionEvent event);
}
