package com.brarofen.eyepetizer.player;

import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What an inline player's controls and overlays (the AutoPlay widgets) ask of the player; its
 * registry tells them of the state, the progress and the buffering as they change.
 */
public interface PlayerController {

  /** Told of the player's changes; a listener overrides what it cares for. */
  interface Listener {
    /**
     * Every method is an empty default, so a listener implements only the ones it needs.
     */
    default void onStateChanged(int state) {
    }

    default void onProgress(int positionMs, int durationMs) {
    }

    default void onBufferingUpdate(int percent) {
    }
  }

  /** The listeners of a player. */
  final class ListenerRegistry {
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * A listener is never held twice, so adding it again has no effect and one removal drops it.
     */
    public void addListener(Listener listener) {
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }

    public void removeListener(Listener listener) {
      listeners.remove(listener);
    }

    /**
     * Package-private, so only the player package tells listeners of changes.
     */
    void notifyState(int state) {
      // Iterates over a copy, so a listener may add or remove listeners while it is being told.
      for (Listener listener : new ArrayList<>(listeners)) {
        listener.onStateChanged(state);
      }
    }

    void notifyProgress(int positionMs, int durationMs) {
      for (Listener listener : new ArrayList<>(listeners)) {
        listener.onProgress(positionMs, durationMs);
      }
    }

    void notifyBuffering(int percent) {
      for (Listener listener : new ArrayList<>(listeners)) {
        listener.onBufferingUpdate(percent);
      }
    }
  }

  ListenerRegistry getListenerRegistry();

  int getPlayerState();

  /** The state of the video's media; the same codes as the player's state. */
  int getVideoState();

  VideoModel getVideoModel();

  /** NetworkUtil's type of the network the device is on. */
  int getNetworkType();

  boolean isPlaying();

  void pauseVideo();

  void resumeVideo();

  void replay();

  void playWithoutWifi();

  /**
   * Position in milliseconds.
   */
  void seekTo(int positionMs);

  int getDuration();

  boolean isFullScreen();

  void setFullScreen(boolean fullScreen);

  boolean isMute();

  void setMute(boolean mute);

  void setControlsVisible(boolean visible);
}
