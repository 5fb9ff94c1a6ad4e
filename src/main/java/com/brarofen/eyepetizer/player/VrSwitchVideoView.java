package com.brarofen.eyepetizer.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A view that plays one video, from a file or a URL, over the app's player (VideoPlayerController)
 * with no controls of its own; its owner is told each change of the player's state (PlayerEngine).
 * A 360° video plays flat, as in the player.
 */
public class VrSwitchVideoView extends RelativeLayout implements PlayerEngine.StateListener {

  private VideoPlayerController player;
  private String path;
  private PlayerEngine.StateListener stateChangeListener;

  public VrSwitchVideoView(Context context) {
    super(context);
  }

  public VrSwitchVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Drops what was loaded and loads the video at the path. */
  public void setVideoPath(String path) {
    // Releases first because prepare() only builds a player while none is held; without it, a new
    // path would leave the old video loaded.
    release();
    this.path = path;
    prepare();
  }

  public void setVideoSource(String path) {
    setVideoPath(path);
  }

  /** Loads the video again after a release; nothing when it is loaded. */
  public void prepare() {
    // Does nothing with a player already held or with no path set, so start() and resume() on an
    // empty view are no-ops.
    if (player == null && path != null) {
      player = new VideoPlayerController(this);
      // The view listens before load() so that the first state changes already reach the owner.
      player.addStateListener(this);
      player.load(false, path);
    }
  }

  public void resume() {
    prepare();
  }

  /** Plays, as soon as the video is ready. */
  public void start() {
    prepare();
    if (player != null) {
      player.play();
    }
  }

  public void playVideo() {
    start();
  }

  public void pause() {
    if (player != null) {
      player.pause();
    }
  }

  public void seekTo(int positionMs) {
    if (player != null) {
      player.seekTo(positionMs);
    }
  }

  /** Lets go of the player; prepare() or start() loads the same video again. */
  public void release() {
    if (player != null) {
      player.release();
      // Cleared so that prepare() builds a fresh player; until then the getters below give 0 and
      // STATE_IDLE.
      player = null;
    }
  }

  public void stopVideo() {
    release();
  }

  public int getCurrentPosition() {
    return player == null ? 0 : player.getPlayPosition();
  }

  public int getDuration() {
    return player == null ? 0 : player.getDuration();
  }

  public int getPlayerState() {
    return player == null ? PlayerEngine.STATE_IDLE : player.getState();
  }

  public void setStateChangeListener(PlayerEngine.StateListener listener) {
    stateChangeListener = listener;
  }

  @Override
  public void onStateChanged(int state) {
    if (stateChangeListener != null) {
      stateChangeListener.onStateChanged(state);
    }
  }

  /** The frame at the playing position, or null when it can't be read. */
  public Bitmap getBitmap() {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(path);
      // The position is in ms and getFrameAtTime takes microseconds: 2500 ms gives 2,500,000.
      // After a release the position is 0, so the first frame comes back.
      return retriever.getFrameAtTime(getCurrentPosition() * 1000L);
    } catch (RuntimeException e) {
      return null;
    } finally {
      try {
        retriever.release();
      } catch (Exception ignored) {
        // nothing held
      }
    }
  }
}
