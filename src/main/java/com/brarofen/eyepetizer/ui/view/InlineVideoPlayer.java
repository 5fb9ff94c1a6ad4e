/*
 * Plays a video from a URL inside a TextureView through a MediaPlayer that is created on the first
 * play() and prepared asynchronously. The view stays invisible until the player actually starts,
 * and release() hides it again. The wanted flag records whether playback has been asked for, so a
 * prepare that finishes after pause() does not start the video. The position field carries the
 * place across pause and release, and the player seeks to it once it is prepared. The Surface
 * comes from the texture view's listener callbacks and is handed to the player whenever both
 * exist, whichever of them comes first.
 */
package com.brarofen.eyepetizer.ui.view;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.brarofen.base.log.Log;

import java.io.IOException;

/**
 * A video that plays inside a list item: a MediaPlayer drawn into a TextureView that covers the
 * item's cover picture while it plays. It keeps its place across pauses and loops at the end.
 */
final class InlineVideoPlayer implements TextureView.SurfaceTextureListener {

  private static final String TAG = InlineVideoPlayer.class.getSimpleName();

  private final TextureView textureView;
  private MediaPlayer player;
  private Surface surface;
  private String url;
  private int position;
  private boolean prepared;
  /**
   * Set by play() and cleared by pause() and release(); the prepared listener reads it to decide
   * whether to start.
   */
  private boolean wanted;
  private boolean muted;

  InlineVideoPlayer(TextureView textureView) {
    this.textureView = textureView;
    textureView.setSurfaceTextureListener(this);
    textureView.setVisibility(View.INVISIBLE);
  }

  /** The video to play, from the position in ms; a new one stops the one before. */
  void setSource(String url, int position) {
    // TextUtils.equals treats two nulls as equal, so passing the same URL again keeps the current
    // player and its place, and the new position is ignored.
    if (!TextUtils.equals(this.url, url)) {
      release();
      this.url = url;
      this.position = position;
    }
  }

  void setMuted(boolean muted) {
    this.muted = muted;
    if (player != null) {
      player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
    }
  }

  boolean hasSource() {
    return !TextUtils.isEmpty(url);
  }

  /**
   * Reports the request, not the player: this is true right after play() even while the player is
   * still preparing.
   */
  boolean isPlaying() {
    return wanted;
  }

  void play() {
    if (!hasSource()) {
      return;
    }
    wanted = true;
    if (player == null) {
      prepare();
    } else if (prepared && !player.isPlaying()) {
      player.start();
      textureView.setVisibility(View.VISIBLE);
    }
  }

  private void prepare() {
    player = new MediaPlayer();
    player.setLooping(true);
    player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
    if (surface != null) {
      player.setSurface(surface);
    }
    player.setOnPreparedListener(mp -> {
      prepared = true;
      // A position of 0 plays from the start without a seek.
      if (position > 0) {
        mp.seekTo(position);
      }
      if (wanted) {
        mp.start();
        textureView.setVisibility(View.VISIBLE);
      }
    });
    player.setOnErrorListener((mp, what, extra) -> {
      Log.e(TAG, "cannot play %s: %d %d", url, what, extra);
      // release() saves the position first, so a later play() retries from the same place;
      // returning true marks the error as handled, which keeps MediaPlayer from also calling a
      // completion listener.
      release();
      return true;
    });
    try {
      player.setDataSource(url);
      player.prepareAsync();
    } catch (IOException | RuntimeException e) {
      Log.e(TAG, "cannot play %s: %s", url, e.getMessage());
      release();
    }
  }

  void pause() {
    wanted = false;
    // Read before pausing so that a later re-prepare, or a call to getPosition() after release,
    // resumes from here.
    position = getPosition();
    if (player != null && prepared && player.isPlaying()) {
      player.pause();
    }
  }

  /** The place in the video in ms. */
  int getPosition() {
    // Before preparing, or after release, this is the remembered value, e.g. the position given to
    // setSource.
    return player != null && prepared ? player.getCurrentPosition() : position;
  }

  /** Lets go of the player; playing again starts where it was. */
  void release() {
    if (player != null) {
      // Taken before release(), since the player can no longer be asked once it is released.
      position = getPosition();
      player.release();
      player = null;
    }
    // These are cleared even when there is no player, so a pending prepare cannot later start
    // playback.
    prepared = false;
    wanted = false;
    textureView.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
    surface = new Surface(texture);
    if (player != null) {
      player.setSurface(surface);
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
    if (player != null) {
      // The player is detached before the Surface is released so it stops drawing into it.
      player.setSurface(null);
    }
    surface.release();
    surface = null;
    // Returning true lets the TextureView release the SurfaceTexture itself.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture texture) {
  }
}
