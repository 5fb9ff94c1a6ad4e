package com.brarofen.eyepetizer.player;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The player of the detail screen: the full player, placed in the screen's layout.
 */
public class VideoPlayer extends VideoPlayerController {

  public VideoPlayer(Context context) {
    super(context);
  }

  /**
   * The player is its own engine.
   */
  public PlayerEngine getEngine() {
    return this;
  }

  /**
   * Before the video is prepared, the position is kept and applied once it is.
   */
  public void setCurrentPosition(int positionMs) {
    seekTo(positionMs);
  }

  public void onConfigurationChanged(Configuration configuration) {
    applyConfiguration(configuration);
  }
}
