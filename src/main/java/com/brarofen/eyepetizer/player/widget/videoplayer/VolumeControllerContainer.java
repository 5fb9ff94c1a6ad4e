package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.VerticalSeekBar;

/**
 * The music volume as an upright bar: an up- or downward swipe of 50 px or more steps it one
 * notch; the bar fades a second after the last change. Disabled, it hides and does nothing.
 */
public class VolumeControllerContainer extends LinearLayout {

  /**
   * Swipe distance in pixels for one volume notch; shorter moves do nothing.
   */
  private static final int SWIPE_STEP = 50;

  private final Runnable hideTask = () -> hide(true);
  private VerticalSeekBar seekBar;
  private boolean disabled;

  public VolumeControllerContainer(Context context) {
    super(context);
  }

  public VolumeControllerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    seekBar = findViewById(R.id.volume_seekbar);
    setVisibility(GONE);
  }

  private AudioManager audio() {
    return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
  }

  /** Negative y (an upward swipe) raises the volume. */
  public void setVolume(float y) {
    // Each call with |y| of at least 50 steps just one notch, so y = -180 raises the volume once,
    // not three times.
    if (disabled || Math.abs(y) < SWIPE_STEP) {
      return;
    }
    AudioManager audio = audio();
    // Flags 0: the system's own volume panel is not shown; this bar is shown instead.
    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, y < 0 ? AudioManager.ADJUST_RAISE
        : AudioManager.ADJUST_LOWER, 0);
    show();
  }

  public void show() {
    if (disabled) {
      return;
    }
    AudioManager audio = audio();
    // Max and current volume are read on every show, because hardware keys can change the volume
    // meanwhile.
    seekBar.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    seekBar.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    // Cancels a fade in progress so its end action cannot hide the bar that is being shown now.
    animate().cancel();
    setAlpha(1f);
    setVisibility(VISIBLE);
    // Restarting the timer keeps the bar up until one second after the latest change.
    removeCallbacks(hideTask);
    postDelayed(hideTask, 1000);
  }

  public void hide(boolean animated) {
    // Drops any pending timed hide, because this call replaces it.
    removeCallbacks(hideTask);
    if (animated && getVisibility() == VISIBLE) {
      animate().alpha(0f).setDuration(500).withEndAction(() -> setVisibility(GONE)).start();
    } else {
      setVisibility(GONE);
    }
  }

  public boolean isDisabled() {
    return disabled;
  }

  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
    if (disabled) {
      // Hides at once, without a fade. Enabling again does not show the bar; the next swipe does.
      hide(false);
    }
  }
}
