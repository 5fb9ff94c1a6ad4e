package com.brarofen.eyepetizer.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * Plays one local video file in the given layout, over android.media.MediaPlayer. Calls that come
 * before the player is ready (seek, play, volume) are kept and applied once it is.
 */
public class VideoPlayerController implements SurfaceHolder.Callback {

  /** Told on the main thread when the video has played to its end, or cannot be played. */
  public interface Callback {
    void onCompletion();

    void onError();
  }

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final RelativeLayout container;
  private final SurfaceView surfaceView;
  private MediaPlayer mediaPlayer;
  private SurfaceHolder surfaceHolder;
  private Callback callback;
  private boolean prepared;
  private boolean playWhenPrepared;
  private int pendingSeek = -1;
  private float leftVolume = 1f;
  private float rightVolume = 1f;

  public VideoPlayerController(RelativeLayout container) {
    this.container = container;
    surfaceView = new SurfaceView(container.getContext());
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    container.addView(surfaceView, 0, params);
    surfaceView.getHolder().addCallback(this);
  }

  /**
   * Loads the file at the path; a path that is missing or unreadable ends in onError. A 360° video
   * plays flat: this player has no view that turns with the device.
   */
  public void load(boolean vr360, String path) {
    releasePlayer();
    if (TextUtils.isEmpty(path)) {
      handler.post(this::notifyError);
      return;
    }
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(mp -> onPrepared());
    mediaPlayer.setOnCompletionListener(mp -> {
      if (callback != null) {
        callback.onCompletion();
      }
    });
    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
      notifyError();
      return true;
    });
    try {
      mediaPlayer.setDataSource(path);
      mediaPlayer.setVolume(leftVolume, rightVolume);
      if (surfaceHolder != null) {
        mediaPlayer.setDisplay(surfaceHolder);
      }
      mediaPlayer.prepareAsync();
    } catch (IOException | RuntimeException e) {
      handler.post(this::notifyError);
    }
  }

  public void seekTo(int positionMs) {
    if (prepared) {
      mediaPlayer.seekTo(positionMs);
    } else {
      pendingSeek = positionMs;
    }
  }

  public void play() {
    if (prepared) {
      mediaPlayer.start();
    } else {
      playWhenPrepared = true;
    }
  }

  public void setVolume(float left, float right) {
    leftVolume = left;
    rightVolume = right;
    if (mediaPlayer != null) {
      mediaPlayer.setVolume(left, right);
    }
  }

  public void setPlayerCallback(Callback callback) {
    this.callback = callback;
  }

  public void release() {
    releasePlayer();
    handler.removeCallbacksAndMessages(null);
    callback = null;
    surfaceView.getHolder().removeCallback(this);
    container.removeView(surfaceView);
  }

  private void onPrepared() {
    prepared = true;
    if (pendingSeek >= 0) {
      mediaPlayer.seekTo(pendingSeek);
      pendingSeek = -1;
    }
    if (playWhenPrepared) {
      playWhenPrepared = false;
      mediaPlayer.start();
    }
  }

  private void notifyError() {
    releasePlayer();
    if (callback != null) {
      callback.onError();
    }
  }

  private void releasePlayer() {
    prepared = false;
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override public void surfaceCreated(SurfaceHolder holder) {
    surfaceHolder = holder;
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(holder);
    }
  }

  @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceHolder = null;
    if (mediaPlayer != null) {
      mediaPlayer.setDisplay(null);
    }
  }
}
