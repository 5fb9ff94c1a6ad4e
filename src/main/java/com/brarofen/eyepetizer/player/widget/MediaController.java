/*
 * Binds the control layout to a FullPlayerController passed to setController, which wires each
 * button to a controller call and subscribes a listener to the controller's event bus. refresh
 * pulls the play state, previous/next availability, full-screen flag, duration and position from
 * the controller into the views, mapping the position onto a bar of 0..SEEK_MAX. show and hide
 * flip a showing flag and the visibility, and show re-arms a delayed hide only while playing.
 * While the thumb is dragged, refresh leaves the time and bar alone, and the seek happens on
 * release.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.player.FullPlayerController;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.player.utils.TimeFormatter;
import com.brarofen.eyepetizer.player.widget.videoplayer.VolumeControllerContainer;

/**
 * The full player's controls over the video: play / pause, previous and next, the time played and
 * the length, a seek bar, the volume (full screen) and full screen. A tap on the video shows them
 * (ControllerContainer); they hide three seconds after, unless paused.
 */
public class MediaController extends RelativeLayout {

  private static final int HIDE_DELAY = 3000;
  /**
   * The bar's resolution: progress is position scaled to 0..1000, so 30000 ms of a 120000 ms video
   * sits at 250.
   */
  private static final int SEEK_MAX = 1000;

  /**
   * Tracks whether the controls are meant to be up; toggle and the event listener read it rather
   * than the view's visibility.
   */
  boolean showing;
  private FullPlayerController controller;
  private VolumeControllerContainer volumeContainer;
  private ImageView playButton;
  private View previousButton;
  private View nextButton;
  private View volumeButton;
  private ImageView fullScreenButton;
  private TextView currentTime;
  private TextView totalTime;
  private SeekBar seekBar;
  /**
   * True from touch start to touch stop; refresh skips the time label and bar then so the thumb is
   * not pulled back under the finger.
   */
  private boolean dragging;
  /**
   * Kept as one instance so removeCallbacks can cancel the exact runnable that postDelayed queued.
   */
  private final Runnable hideTask = this::hide;

  public MediaController(Context context) {
    super(context);
    init(context);
  }

  public MediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.player_media_controller, this, true);
    playButton = findViewById(R.id.controller_play);
    previousButton = findViewById(R.id.controller_previous);
    nextButton = findViewById(R.id.controller_next);
    volumeButton = findViewById(R.id.controller_volume);
    fullScreenButton = findViewById(R.id.controller_fullscreen);
    currentTime = findViewById(R.id.controller_current_time);
    totalTime = findViewById(R.id.controller_total_time);
    seekBar = findViewById(R.id.controller_seekbar);
    seekBar.setMax(SEEK_MAX);
    // Starts hidden; only show makes it visible.
    setVisibility(GONE);
  }

  /**
   * Until this is called, refresh returns early and the buttons have no listeners.
   */
  public void setController(FullPlayerController controller) {
    this.controller = controller;
    controller.getEventBus().register(new PlayerEventListener());
    playButton.setOnClickListener(v -> {
      if (controller.isPlaying()) {
        controller.pause();
      } else {
        controller.resume();
      }
      // show re-reads the state, so the auto-hide is armed only if the controller reports playing
      // by then.
      show();
    });
    previousButton.setOnClickListener(v -> controller.playPrevious());
    nextButton.setOnClickListener(v -> controller.playNext());
    fullScreenButton.setOnClickListener(v -> controller.setFullScreen(!controller.isFullScreen()));
    volumeButton.setOnClickListener(v -> {
      if (volumeContainer != null) {
        volumeContainer.show();
      }
    });
    seekBar.setOnSeekBarChangeListener(new SeekListener());
    refresh();
  }

  public void setVolumeContainer(VolumeControllerContainer volumeContainer) {
    this.volumeContainer = volumeContainer;
  }

  public void toggle() {
    if (showing) {
      hide();
    } else {
      show();
    }
  }

  public void show() {
    showing = true;
    setVisibility(VISIBLE);
    refresh();
    // Cancelling before posting keeps at most one pending hide, so each show pushes the hide back
    // a full three seconds.
    removeCallbacks(hideTask);
    if (controller != null && controller.isPlaying()) {
      postDelayed(hideTask, HIDE_DELAY);
    }
  }

  public void hide() {
    showing = false;
    removeCallbacks(hideTask);
    setVisibility(GONE);
  }

  private void refresh() {
    if (controller == null) {
      return;
    }
    playButton.setSelected(controller.isPlaying());
    // INVISIBLE keeps the button's space so the other controls do not shift; the volume button
    // uses GONE and collapses outside full screen.
    previousButton.setVisibility(controller.getPreviousVideo() != null ? VISIBLE : INVISIBLE);
    nextButton.setVisibility(controller.getNextVideo() != null ? VISIBLE : INVISIBLE);
    volumeButton.setVisibility(controller.isFullScreen() ? VISIBLE : GONE);
    fullScreenButton.setSelected(controller.isFullScreen());
    int duration = controller.getDuration();
    int position = controller.getPlayPosition();
    totalTime.setText(TimeFormatter.formatTime(duration));
    if (!dragging) {
      currentTime.setText(TimeFormatter.formatTime(position));
      // The long cast keeps position * 1000 from overflowing int: 2400000 ms (40 min) times 1000
      // is 2.4e9, past the int range. A duration of 0 gives 0 instead of dividing by zero.
      seekBar.setProgress(duration > 0 ? (int) ((long) position * SEEK_MAX / duration) : 0);
    }
  }

  private final class PlayerEventListener implements EventBus.EventSubscriber {
    @Override
    public void call(Event event) {
      // The cast runs only for state events, thanks to the && order. A pause while showing calls
      // show, which cancels the auto-hide and does not re-arm it, so the controls stay up while
      // paused.
      if (event.getType() == FullPlayerController.EVENT_STATE && (Integer) event.getData() == PlayerEngine.STATE_PAUSED
          && showing) {
        show();
      } else if (showing) {
        refresh();
      }
    }
  }

  private final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      // Only user moves relabel the time: progress 500 of a 120000 ms video shows 60000 ms.
      if (fromUser) {
        currentTime.setText(TimeFormatter.formatTime((long) controller.getDuration() * progress / SEEK_MAX));
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
      dragging = true;
      // No auto-hide while the user is dragging.
      removeCallbacks(hideTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
      dragging = false;
      // One seek on release rather than one per move; show then restarts the hide timer.
      controller.seekTo((int) ((long) controller.getDuration() * bar.getProgress() / SEEK_MAX));
      show();
    }
  }
}
