/*
 * Draws the auto-play control bar: a play/pause box, time labels, a seek bar, and fullscreen and
 * mute buttons. show and hide fade the bar in and out and keep a flag that the container reads
 * through isShowing; once shown, the bar hides itself five seconds after it is shown or after the
 * last handled touch. setController passes the controller to the seek bar, wires button clicks to
 * controller calls, and adds listeners so progress updates the time labels and state changes
 * update the play box or hide the bar.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.PlayerController;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.player.utils.TimeFormatter;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.percent.PercentRelativeLayout;

public class AutoPlayMediaController extends PercentRelativeLayout {

  PlayerController controller;

  @BindView(R.id.play_or_pause) CheckBox playOrPause;

  @BindView(R.id.controller_play_view) RelativeLayout controllerPlayView;

  @BindView(R.id.seek_time_min) CustomFontTextView seekTimeMin;

  @BindView(R.id.currentTime) TextView currentTime;

  @BindView(R.id.seekbar) AutoPlayVideoPlayerSeekBar seekBar;

  @BindView(R.id.time) TextView endTime;

  @BindView(R.id.seekbar_container) LinearLayout seekbarContainer;

  @BindView(R.id.fullscreen_switch_mode) ImageView fullscreenSwitchMode;

  @BindView(R.id.fullscreen) ImageView fullscreen;

  @BindView(R.id.mute) ImageView mute;

  /**
   * Posted by show and by handled touches and removed by hide; each post is preceded by a remove,
   * so these paths leave at most one pending hide.
   */
  private Runnable hideRunnable = new ControllerHideRunnable(this);

  /**
   * Logical shown flag checked by show, hide and isShowing, separate from the view's visibility.
   */
  private boolean visible = false;

  /**
   * Current fade, reset before a new one starts so the previous fade is stopped first.
   */
  private Animation fadeAnimation;

  public AutoPlayMediaController(Context context) {
    super(context);
    initView(context);
  }

  public AutoPlayMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public AutoPlayMediaController(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.mvp_portal_video_player_media_controller, this, true);
    setBackgroundColor(EyepetizerApplication.getResourceColor(R.color.video_foreground));
    ButterKnife.bind(this);
    // The bar starts GONE and only show makes it visible.
    setVisibility(GONE);
  }

  public final void show() {
    // Repeat show calls while shown return early and do not restart the five-second timer; handled
    // touches do that instead.
    if (visible) {
      return;
    }
    visible = true;
    // Hide again automatically after five seconds.
    removeCallbacks(hideRunnable);
    postDelayed(hideRunnable, 5000);
    setVisibility(VISIBLE);
    playOrPause.setVisibility(VISIBLE);
    if (fadeAnimation != null) {
      fadeAnimation.reset();
    }
    // Fades alpha from 0 to 1 over 500 ms.
    fadeAnimation = new AlphaAnimation(0, 1);
    fadeAnimation.setDuration(500);
    startAnimation(fadeAnimation);
  }

  final void onPlayerState(int state) {
    if (state == PlayerEngine.STATE_OPENING) {
      currentTime.setText(TimeFormatter.formatTime(0));
      // The model's duration is multiplied by 1000 to match the millisecond values formatTime
      // receives from onProgress; this line reads the controller and its video model.
      endTime.setText(TimeFormatter.formatTime(controller.getVideoModel().getDuration() * 1000));
      // Combines the two labels just set into the compact time label.
      seekTimeMin.setText(getTimeText());
    }

    // From prepared until completed the bar stays, its play box checked while playing or
    // buffering. Any other state, such as opening or completed, hides it.
    if (state >= PlayerEngine.STATE_PREPARED && state < PlayerEngine.STATE_COMPLETED) {
      seekTimeMin.setVisibility(VISIBLE);
      if (state == PlayerEngine.STATE_PLAYING || state == PlayerEngine.STATE_BUFFERING) {
        playOrPause.setChecked(true);
      } else {
        playOrPause.setChecked(false);
      }
    } else {
      // hide returns early when the bar is not showing, so repeated states outside that range do
      // nothing more.
      hide();
    }
  }

  public final void hide() {
    if (!visible) {
      return;
    }
    visible = false;
    removeCallbacks(hideRunnable);
    setVisibility(GONE);
    if (fadeAnimation != null) {
      fadeAnimation.reset();
      fadeAnimation = null;
    }
    // Alpha runs from 1 to 0 over 500 ms, started after the view has already been set GONE.
    fadeAnimation = new AlphaAnimation(1, 0);
    fadeAnimation.setDuration(500);
    startAnimation(fadeAnimation);
  }

  public final boolean isShowing() {
    return visible;
  }

  final String getTimeText() {
    // Joins the current-time and end-time label texts with " / ", so labels "01:05" and "03:20"
    // give "01:05 / 03:20".
    return currentTime.getText().toString() + " / " + endTime.getText().toString();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Only touches that this view or a child handled while the bar is shown push the auto-hide
    // back to five seconds from now.
    boolean result = super.dispatchTouchEvent(event);
    if (result && visible) {
      removeCallbacks(hideRunnable);
      postDelayed(hideRunnable, 5000);
    }
    return result;
  }

  public void setController(PlayerController controller) {
    this.controller = controller;
    seekBar.setController(this.controller);
    // This listener only overrides onProgress; the state listener added below handles state
    // changes.
    this.controller.getListenerRegistry().addListener(new ControllerPlayerListener(this));
    playOrPause.setOnClickListener(new PlayPauseClickListener(this));
    fullscreen.setOnClickListener(new FullscreenClickListener(this));
    mute.setOnClickListener(new MuteClickListener(this));

    // Runs after the controller is assigned because onPlayerState reads it while opening.
    onPlayerState(controller.getPlayerState());
    controller.getListenerRegistry().addListener(new ControllerStateListener(this));
  }

  static final class ControllerHideRunnable implements Runnable {
    private final AutoPlayMediaController controller;

    ControllerHideRunnable(AutoPlayMediaController controller) {
      this.controller = controller;
    }

    @Override public void run() {
      controller.hide();
    }
  }

  /** The time played and the length, as the video plays. */
  static final class ControllerPlayerListener implements PlayerController.Listener {
    private final AutoPlayMediaController view;

    ControllerPlayerListener(AutoPlayMediaController view) {
      this.view = view;
    }

    @Override public void onProgress(int positionMs, int durationMs) {
      view.currentTime.setText(TimeFormatter.formatTime(positionMs));
      view.endTime.setText(TimeFormatter.formatTime(durationMs));
      view.seekTimeMin.setText(view.getTimeText());
    }
  }

  static final class PlayPauseClickListener implements View.OnClickListener {
    private final AutoPlayMediaController view;

    PlayPauseClickListener(AutoPlayMediaController view) {
      this.view = view;
    }

    @Override public void onClick(View v) {
      // Chooses pause or resume from the controller's isPlaying, not from the box's checked state.
      if (view.controller.isPlaying()) {
        view.controller.pauseVideo();
      } else {
        view.controller.resumeVideo();
      }
    }
  }

  static final class FullscreenClickListener implements View.OnClickListener {
    private final AutoPlayMediaController view;

    FullscreenClickListener(AutoPlayMediaController view) {
      this.view = view;
    }

    @Override public void onClick(View v) {
      // Flips fullscreen based on the controller's current value.
      view.controller.setFullScreen(!view.controller.isFullScreen());
    }
  }

  static final class MuteClickListener implements View.OnClickListener {
    private final AutoPlayMediaController view;

    MuteClickListener(AutoPlayMediaController view) {
      this.view = view;
    }

    @Override public void onClick(View v) {
      view.controller.setMute(!view.controller.isMute());
      // The mute icon's selected state follows the controller's value read after the toggle.
      view.mute.setSelected(view.controller.isMute());
    }
  }

  static final class ControllerStateListener implements PlayerController.Listener {
    private final AutoPlayMediaController view;

    ControllerStateListener(AutoPlayMediaController view) {
      this.view = view;
    }

    @Override public void onStateChanged(int state) {
      view.onPlayerState(state);
    }
  }
}
