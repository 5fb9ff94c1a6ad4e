/*
 * Binds one video ad to a muted inline player. bind fills the cover, title and description and
 * sets the ad's URL from 0. play starts the video and reports one exposure per bound model, and a
 * tap reports a click and runs the model's action. The video pauses when the window hides, and the
 * player is released on detach or stopAutoPlay.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ad.track.AdTrackManager;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.AutoPlayVideoAdModel;

/**
 * A video ad tile that plays its video, muted, while it is the tile in view; a tap opens the ad.
 */
public class AutoPlayVideoAdListItem extends FrameLayout {

  private InlineVideoPlayer player;
  private AutoPlayVideoAdModel model;
  /**
   * Set after the first play of the current model is reported; it is cleared only when a different
   * model is bound, so replays and rebinding the same object report no new exposure.
   */
  private boolean exposed;

  public AutoPlayVideoAdListItem(Context context) {
    super(context);
  }

  public AutoPlayVideoAdListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static AutoPlayVideoAdListItem create(Context context) {
    // Inflated with no parent, so the layout's root params are not applied until a caller adds the
    // view.
    return (AutoPlayVideoAdListItem) LayoutInflater.from(context).inflate(R.layout.card_auto_play_video_ad, null);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    player = new InlineVideoPlayer(findViewById(R.id.video_texture));
    player.setMuted(true);
    setOnClickListener(v -> {
      // A tap before any bind does nothing.
      if (model != null) {
        AdTrackManager.getInstance().trackClick(model.getAdTrack());
        model.getAction().run(v);
      }
    });
  }

  public void bind(AutoPlayVideoAdModel model) {
    // Models are compared by reference; only a new object releases the old player and resets
    // exposure.
    if (this.model != model) {
      player.release();
      exposed = false;
    }
    this.model = model;
    ImageLoader.load((ImageView) findViewById(R.id.cover), model.getImageUrl());
    ((TextView) findViewById(R.id.title)).setText(model.getTitle());
    ((TextView) findViewById(R.id.description)).setText(model.getDescription());
    player.setSource(model.getUrl(), 0);
  }

  public void play() {
    // Nothing plays before bind or while the player has no source.
    if (model == null || !player.hasSource()) {
      return;
    }
    player.play();
    if (!exposed) {
      exposed = true;
      AdTrackManager.getInstance().trackExposure(model.getAdTrack());
    }
  }

  public void pause() {
    player.pause();
  }

  /** Stops the video and lets go of its player. */
  public void stopAutoPlay() {
    player.release();
  }

  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if (visibility != VISIBLE) {
      pause();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    player.release();
    super.onDetachedFromWindow();
  }
}
