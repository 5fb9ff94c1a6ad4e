/*
 * Seek bar that mirrors playback on a 0 to 1000 scale and seeks the player when the user lets go
 * of the thumb. bindController sets the scale and registers listeners for progress, buffering and
 * state, which move the thumb, move the secondary bar and set the enabled flag; subclasses may
 * override it, and setController just calls it.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.brarofen.eyepetizer.player.PlayerController;
import com.brarofen.eyepetizer.player.PlayerEngine;

public class AutoPlayVideoPlayerSeekBar extends SeekBar {

  /**
   * When true, setEnabled always enables the bar, overriding the state listener's request to
   * disable it.
   */
  boolean forceEnabled;

  public AutoPlayVideoPlayerSeekBar(Context context) {
    super(context);
  }

  public AutoPlayVideoPlayerSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoPlayVideoPlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AutoPlayVideoPlayerSeekBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  protected void bindController(PlayerController controller) {
    // Progress and secondary progress are kept in thousandths of the video.
    setMax(1000);
    controller.getListenerRegistry().addListener(new SeekBarProgressListener(this));
    controller.getListenerRegistry().addListener(new SeekBarBufferListener(this));
    controller.getListenerRegistry().addListener(new SeekBarStateListener(this));
    setOnSeekBarChangeListener(new SeekBarChangeListener(controller));
  }

  public void setController(PlayerController controller) {
    bindController(controller);
  }

  @Override public void setEnabled(boolean enabled) {
    if (forceEnabled) {
      super.setEnabled(true);
    } else {
      super.setEnabled(enabled);
    }
  }


  static final class SeekBarProgressListener implements PlayerController.Listener {
    private final AutoPlayVideoPlayerSeekBar bar;

    SeekBarProgressListener(AutoPlayVideoPlayerSeekBar bar) {
      this.bar = bar;
    }

    @Override public void onProgress(int positionMs, int durationMs) {
      // Skips zero or negative durations and leaves the thumb alone while the user presses it. At
      // 30000 ms of 120000 ms it sets 30000 * 1000 / 120000 = 250; the long arithmetic keeps the
      // product from overflowing int.
      if (durationMs > 0 && !bar.isPressed()) {
        bar.setProgress((int) ((long) positionMs * 1000 / durationMs));
      }
    }
  }

  static final class SeekBarBufferListener implements PlayerController.Listener {
    private final AutoPlayVideoPlayerSeekBar bar;

    SeekBarBufferListener(AutoPlayVideoPlayerSeekBar bar) {
      this.bar = bar;
    }

    @Override public void onBufferingUpdate(int percent) {
      // Scales the 0 to 100 percent onto the 0 to 1000 range, so 45 percent becomes 450.
      bar.setSecondaryProgress(percent * 10);
    }
  }

  /** The bar can be dragged once the video is ready, until it ends. */
  static final class SeekBarStateListener implements PlayerController.Listener {
    private final AutoPlayVideoPlayerSeekBar bar;

    SeekBarStateListener(AutoPlayVideoPlayerSeekBar bar) {
      this.bar = bar;
    }

    @Override public void onStateChanged(int state) {
      bar.setEnabled(state >= PlayerEngine.STATE_PREPARED && state < PlayerEngine.STATE_COMPLETED);
    }
  }

  static final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final PlayerController controller;

    SeekBarChangeListener(PlayerController controller) {
      this.controller = controller;
    }

    @Override public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override public void onStopTrackingTouch(SeekBar bar) {
      // Maps the thumb back to milliseconds: progress 250 of a 120000 ms duration seeks to 120000
      // * 250 / 1000 = 30000.
      controller.seekTo((int) ((long) controller.getDuration() * bar.getProgress() / 1000));
    }
  }
}
