package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.PlayerController2;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaSeekContainer;
import com.brarofen.eyepetizer.player.widget.videoplayer.PlayerCallback;
import com.brarofen.eyepetizer.player.widget.videoplayer.VolumeControllerContainer;

/**
 * Player overlay hosting media controls, seek, loading bar, and the volume and brightness gesture
 * panels.
 */
public class ControllerContainer extends RelativeLayout {

  @BindView(R.id.mediaController) MediaController mediaController;
  @BindView(R.id.seek) MediaSeekContainer seekContainer;
  @BindView(R.id.progress_bar) ProgressBar loadingBar;
  @BindView(R.id.volume_container) VolumeControllerContainer volumeContainer;
  @BindView(R.id.brightness_container) BrightnessControllerContainer brightnessContainer;

  private boolean controlsVisible;
  int playState;
  PlayerController2 controller;

  public ControllerContainer(Context context) {
    super(context);
    init(context);
  }

  public ControllerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ControllerContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  /**
   * Field initialisers run after super() and before init(), so this listener exists before any
   * touch can be dispatched.
   */
  private final PlayerCallback touchListener = new ControllerTouchListener(this);

  /**
   * Needs setController() to have been called first, since controller is read here. Gesture panels
   * work only in full screen. Leaving full screen hides seek and disables both panels, which also
   * hides them.
   */
  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    if (controller.isFullScreen()) {
      brightnessContainer.setDisabled(false);
      volumeContainer.setDisabled(false);
    } else {
      seekContainer.hide(false);
      brightnessContainer.setDisabled(true);
      volumeContainer.setDisabled(true);
    }
  }

  private void updatePlayState(int playState) {
    this.playState = playState;
    // show the loading bar for play states 1-11 and 22
    if ((this.playState < 12 &&
        this.playState > 0) ||
        this.playState == 22) {
      loadingBar.setVisibility(VISIBLE);
    } else {
      loadingBar.setVisibility(GONE);
    }
  }

  private void init(Context context) {
    // Binding must follow inflation, because the bound ids live in the inflated children.
    LayoutInflater.from(context).inflate(2130903244, this, true);
    ButterKnife.bind(this);
  }

  /**
   * Each call registers new event listeners, so calling it again adds duplicates. The current play
   * state is applied once here. Events keep it current afterwards.
   */
  public void setController(PlayerController2 controller) {
    this.controller = controller;
    this.controller.getEventBus().register(new ControllerPlayerEventListener(this));
    mediaController.setController(controller);
    mediaController.setVolumeContainer(volumeContainer);
    mediaController.getViewTreeObserver().addOnGlobalLayoutListener(new ControllerLayoutListener(this));
    updatePlayState(controller.getPlayState());
    controller.getEventBus().register(new ControllerPlayStateListener(this));
  }

  /**
   * The controller is told only on a change. A change made while controller is null is recorded
   * but never reported later.
   */
  final void updateControlsVisibility() {
    boolean visible = mediaController.showing && getVisibility() == VISIBLE;
    if (controlsVisible != visible) {
      controlsVisible = visible;
      if (controller != null) {
        controller.setControlsVisible(controlsVisible);
      }
    }
  }

  /**
   * Controls count as visible only when this view and the media controller are both showing.
   */
  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    updateControlsVisibility();
  }

  public final void dispatchTouch(MotionEvent event) {
    touchListener.onTouch(this, event);
  }

  public final boolean isControlsVisible() {
    return controlsVisible;
  }
}
