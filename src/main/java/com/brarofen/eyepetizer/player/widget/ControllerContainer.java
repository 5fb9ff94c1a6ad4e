/*
 * Hosts the player's overlay controls (media controller, seek preview, loading bar, and the volume
 * and brightness panels) and feeds them from the player controller. setController must run first.
 * It subscribes to the controller's event bus for state and info events, wires up the media
 * controller and syncs the loading bar with the current play state. Touches reach the gesture
 * listener through dispatchTouch. Size changes enable the volume and brightness panels only in
 * full screen, and the combined visibility of the controls is pushed back to the controller
 * whenever it changes.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.player.FullPlayerController;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.player.PlayerInfoType;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaSeekContainer;
import com.brarofen.eyepetizer.player.widget.videoplayer.PlayerTouchListener;
import com.brarofen.eyepetizer.player.widget.videoplayer.VolumeControllerContainer;

public class ControllerContainer extends RelativeLayout {

  @BindView(R.id.mediaController) MediaController mediaController;
  @BindView(R.id.seek) MediaSeekContainer seekContainer;
  @BindView(R.id.progress_bar) ProgressBar loadingBar;
  @BindView(R.id.volume_container) VolumeControllerContainer volumeContainer;
  @BindView(R.id.brightness_container) BrightnessControllerContainer brightnessContainer;

  /**
   * Last visibility reported to the controller; updateControlsVisibility compares against it, so
   * the controller only hears about changes.
   */
  private boolean controlsVisible;
  int playState;
  FullPlayerController controller;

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
   * Field initializers run before the constructor bodies, so the listener exists once init has
   * run. It reads controller on each touch and does nothing until one is set.
   */
  private final PlayerTouchListener touchListener = new ControllerTouchListener(this);

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Reads controller without a null check, so setController has to run before the first layout
    // pass gives this view a size. Leaving full screen also hides the seek preview at once, and
    // disabling the brightness panel hides it.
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
    // show the loading bar while the video opens or buffers
    if ((this.playState < PlayerEngine.STATE_PREPARED &&
        this.playState > PlayerEngine.STATE_IDLE) ||
        this.playState == PlayerEngine.STATE_BUFFERING) {
      loadingBar.setVisibility(VISIBLE);
    } else {
      loadingBar.setVisibility(GONE);
    }
  }

  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.player_controller_container, this, true);
    ButterKnife.bind(this);
  }

  /**
   * Each call registers two more subscribers on the controller's bus and one more layout listener,
   * alongside any left by an earlier call. The current state is applied before the state
   * subscriber is added.
   */
  public void setController(FullPlayerController controller) {
    this.controller = controller;
    this.controller.getEventBus().register(new ControllerPlayerEventListener(this));
    mediaController.setController(controller);
    mediaController.setVolumeContainer(volumeContainer);
    // The media controller's showing flag can change without any visibility call on this view, so
    // each global layout checks it again.
    mediaController.getViewTreeObserver().addOnGlobalLayoutListener(new ControllerLayoutListener(this));
    updatePlayState(controller.getPlayState());
    controller.getEventBus().register(new ControllerPlayStateListener(this));
  }

  final void updateControlsVisibility() {
    // The controls count as visible only when the media controller is showing and this container
    // itself is VISIBLE.
    boolean visible = mediaController.showing && getVisibility() == VISIBLE;
    if (controlsVisible != visible) {
      controlsVisible = visible;
      if (controller != null) {
        controller.setControlsVisible(controlsVisible);
      }
    }
  }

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

  /**
   * A tap shows or hides the controls; in full screen an upright swipe on the left half steps the
   * brightness and on the right half the volume; a sideways swipe seeks, by the swipe's share of
   * the width times the length.
   */
  static final class ControllerTouchListener implements PlayerTouchListener {
    /**
     * Movement under 20 px on both axes still counts as a tap.
     */
    private static final int TAP_SLOP = 20;
    private final ControllerContainer container;
    private float downX;
    private float downY;
    /**
     * Y position of the last brightness or volume step. It moves with each step, so every further
     * 50 px of drag gives one more step.
     */
    private float anchorY;
    private boolean seeking;
    private boolean swiped;
    private int seekTarget;

    ControllerTouchListener(ControllerContainer container) {
      this.container = container;
    }

    @Override public boolean onTouch(View view, MotionEvent event) {
      FullPlayerController controller = container.controller;
      if (controller == null) {
        return false;
      }
      // dx and dy are offsets from the last ACTION_DOWN; for ACTION_DOWN itself they are stale and
      // unused.
      float dx = event.getX() - downX;
      float dy = event.getY() - downY;
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
          downX = event.getX();
          downY = event.getY();
          anchorY = downY;
          seeking = false;
          swiped = false;
          break;
        case MotionEvent.ACTION_MOVE:
          if (!swiped && Math.abs(dx) < TAP_SLOP && Math.abs(dy) < TAP_SLOP) {
            break;
          }
          // The kind of gesture is fixed at the first move past the slop. If the move is mostly
          // sideways it seeks; otherwise it adjusts brightness or volume for the rest of the
          // gesture.
          if (!swiped) {
            swiped = true;
            seeking = Math.abs(dx) > Math.abs(dy);
          }
          if (seeking) {
            // Example: with a width of 1000 px, duration 200000, position 50000 and a 250 px drag
            // to the right, the target is 50000 + 0.25 × 200000 = 100000, clamped into
            // 0..duration. Math.max(1, width) avoids dividing by zero before layout.
            int duration = controller.getDuration();
            seekTarget = Math.max(0, Math.min(duration,
                controller.getPlayPosition() + (int) (dx / Math.max(1, view.getWidth()) * duration)));
            container.seekContainer.show(seekTarget, duration);
          } else if (controller.isFullScreen() && Math.abs(event.getY() - anchorY) >= 50) {
            if (downX < view.getWidth() / 2f) {
              // Downward drags give positive values, which dim the screen; upward drags brighten
              // it.
              container.brightnessContainer.setBrightness(event.getY() - anchorY);
            } else {
              container.volumeContainer.setVolume(event.getY() - anchorY);
            }
            anchorY = event.getY();
          }
          break;
        case MotionEvent.ACTION_UP:
          // The seek is applied only here; during the drag the preview just shows the target.
          if (seeking) {
            controller.seekTo(seekTarget);
            container.seekContainer.hide(true);
          } else if (!swiped) {
            container.mediaController.toggle();
          }
          break;
        // Other actions, such as a cancel, end the gesture without seeking or toggling.
        default:
          break;
      }
      return true;
    }
  }

  /** The controls step aside while an overlay (the end, an error...) shows. */
  static final class ControllerPlayerEventListener implements EventBus.EventSubscriber {
    private final ControllerContainer container;

    ControllerPlayerEventListener(ControllerContainer container) {
      this.container = container;
    }

    @Override public void call(Event event) {
      if (event.getType() == FullPlayerController.EVENT_INFO && event.getData() != PlayerInfoType.NONE) {
        container.mediaController.hide();
      }
    }
  }

  static final class ControllerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ControllerContainer container;

    ControllerLayoutListener(ControllerContainer container) {
      this.container = container;
    }

    @Override public void onGlobalLayout() {
      container.updateControlsVisibility();
    }
  }

  static final class ControllerPlayStateListener implements EventBus.EventSubscriber {
    private final ControllerContainer container;

    ControllerPlayStateListener(ControllerContainer container) {
      this.container = container;
    }

    @Override public void call(Event event) {
      if (event.getType() == FullPlayerController.EVENT_STATE) {
        // The data of an EVENT_STATE event is the new play state as an Integer.
        container.updatePlayState((Integer) event.getData());
      }
    }
  }
}
