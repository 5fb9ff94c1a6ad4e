/*
 * Seek bar variant that makes itself visible as soon as a controller is bound, and otherwise
 * behaves like AutoPlayVideoPlayerSeekBar.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.player.PlayerController;

public class AutoPlayVideoPlayerMinSeekBar extends AutoPlayVideoPlayerSeekBar {

  public AutoPlayVideoPlayerMinSeekBar(Context context) {
    super(context);
  }

  public AutoPlayVideoPlayerMinSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoPlayVideoPlayerMinSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AutoPlayVideoPlayerMinSeekBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  /**
   * Runs the base wiring first, then forces VISIBLE; the method is final, so subclasses cannot
   * change this step.
   */
  @Override protected final void bindController(PlayerController controller) {
    super.bindController(controller);
    setVisibility(VISIBLE);
  }

}
