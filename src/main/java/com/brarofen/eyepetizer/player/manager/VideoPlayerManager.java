package com.brarofen.eyepetizer.player.manager;

import com.brarofen.eyepetizer.player.VideoPlayerController;

/**
 * Knows the player that played last, so that a screen moving on to another video can pause it or
 * let it go.
 */
public final class VideoPlayerManager {

  private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

  /**
   * Only one player is known; setCurrent replaces it without pausing or releasing the previous
   * one.
   */
  private VideoPlayerController current;

  public static VideoPlayerManager getInstance() {
    return INSTANCE;
  }

  public void setCurrent(VideoPlayerController player) {
    current = player;
  }

  public void pause() {
    if (current != null) {
      current.pause();
    }
  }

  /** Lets the player go, so that the video it held does not carry over. */
  public void reset() {
    if (current != null) {
      current.release();
      // Cleared so that later pause() and reset() calls do nothing.
      current = null;
    }
  }
}
