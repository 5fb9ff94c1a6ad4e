/*
 * Hosts the auto-play controls overlay: it inflates the controller layout, binds its views,
 * toggles the media controller on each tap, and shows a loading bar while the video opens or
 * buffers. setController hands the PlayerController to the media controller, registers a state
 * listener that drives the loading bar, and attaches a layout listener to the media controller.
 * Each global layout of that controller, and each setVisibility call here, recomputes whether the
 * controls count as visible and reports any change to the PlayerController.
 */
package com.brarofen.eyepetizer.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.PlayerController;
import com.brarofen.eyepetizer.player.PlayerEngine;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaSeekContainer;

public class AutoPlayControllerContainer extends RelativeLayout {

  /**
   * Last combined visibility reported to the controller; it starts false, so the first refresh
   * that finds the controls shown reports true.
   */
  private boolean controlsVisible;

  PlayerController controller;
  int playerState;

  @BindView(R.id.loading_bar) ProgressBar loadingBar;

  @BindView(R.id.controlbar_mediacontroller) AutoPlayMediaController mediaController;

  @BindView(R.id.media_seek_container) MediaSeekContainer seekContainer;

  public AutoPlayControllerContainer(Context context) {
    super(context);
    // The listener registers itself as this view's click listener in its own constructor, so the
    // instance is not kept in a field.
    new TapToggleListener(this);
    initView(context);
  }

  public AutoPlayControllerContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    new TapToggleListener(this);
    initView(context);
  }

  public AutoPlayControllerContainer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    new TapToggleListener(this);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.mvp_portal_video_player_controller, this, true);
    ButterKnife.bind(this);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public void setController(PlayerController controller) {
    this.controller = controller;
    mediaController.setController(controller);
    // Each global layout of the media controller re-runs refreshVisibility, which picks up show
    // and hide changes made on it.
    mediaController.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this));

    // Applies the current state at once, because the listener added next only reports later
    // changes.
    updateLoadingBar(controller.getPlayerState());
    controller.getListenerRegistry().addListener(new ContainerPlayerListener(this));
  }

  @Override public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    refreshVisibility();
  }

  // Notifies the controller only when the combined visibility actually changes.
  final void refreshVisibility(){
    // Controls count as visible only when the media controller is showing and this container
    // itself is VISIBLE; either one hidden makes the result false.
    boolean visible = mediaController.isShowing() && getVisibility() == VISIBLE;
    if(controlsVisible != visible){
      controlsVisible = visible;
      // Before setController runs, the new value is stored but not reported.
      if(controller != null)
        controller.setControlsVisible(controlsVisible);
    }
  }

  /**
   * The bar shows while the video opens (after idle, before prepared) and while it buffers.
   */
  private void updateLoadingBar(int playerState) {
    // Keeps the latest state in the field so it matches what the bar was last set for.
    this.playerState = playerState;
    // IDLE and PREPARED themselves fall outside the strict bounds, so they hide the bar along with
    // every other state except BUFFERING.
    if(this.playerState < PlayerEngine.STATE_PREPARED && this.playerState > PlayerEngine.STATE_IDLE
        || this.playerState == PlayerEngine.STATE_BUFFERING) {
      loadingBar.setVisibility(VISIBLE);
    } else {
      loadingBar.setVisibility(GONE);
    }
  }

  /** A tap on the video shows or hides its controls. */
  static final class TapToggleListener implements View.OnClickListener {
    private final AutoPlayControllerContainer container;

    TapToggleListener(AutoPlayControllerContainer container) {
      this.container = container;
      container.setOnClickListener(this);
    }

    /**
     * Toggles on the media controller's own shown flag, not on its view visibility.
     */
    @Override public void onClick(View v) {
      if (container.mediaController.isShowing()) {
        container.mediaController.hide();
      } else {
        container.mediaController.show();
      }
    }
  }

  static final class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AutoPlayControllerContainer container;

    ContainerLayoutListener(AutoPlayControllerContainer container) {
      this.container = container;
    }

    @Override public void onGlobalLayout() {
      container.refreshVisibility();
    }
  }

  static final class ContainerPlayerListener implements PlayerController.Listener {
    private final AutoPlayControllerContainer container;

    ContainerPlayerListener(AutoPlayControllerContainer container) {
      this.container = container;
    }

    @Override public void onStateChanged(int state) {
      container.updateLoadingBar(state);
    }
  }
}
