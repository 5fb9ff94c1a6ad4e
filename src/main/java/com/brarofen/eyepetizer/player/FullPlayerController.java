package com.brarofen.eyepetizer.player;

import android.support.v4.app.FragmentActivity;

import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * What the full player's controls and overlays ask of the player: its playlist, state and screen
 * mode. Its bus posts EVENT_STATE (data: the state), EVENT_INFO (data: a PlayerInfoType) and
 * EVENT_PROGRESS as they happen.
 */
public interface FullPlayerController {

  /**
   * Bus event codes. EVENT_PROGRESS carries no data; a listener asks getPlayPosition and
   * getDuration.
   */
  int EVENT_STATE = 1;
  int EVENT_INFO = 2;
  int EVENT_PROGRESS = 3;

  EventBus getEventBus();

  FragmentActivity getHostActivity();

  int getPlayState();

  boolean isPlaying();

  void pause();

  void resume();

  /**
   * Position in milliseconds.
   */
  void seekTo(int positionMs);

  int getPlayPosition();

  int getDuration();

  String getVideoDefinition();

  VideoModel getCurrentVideo();

  VideoModel getPreviousVideo();

  VideoModel getNextVideo();

  void playNext();

  void playPrevious();

  void replay();

  /** Plays the video held back for want of Wi-Fi over the mobile network. */
  void playWithoutWifi();

  boolean isFullScreen();

  void setFullScreen(boolean fullScreen);

  void setControlsVisible(boolean visible);

  void onInfoShown();

  void onInfoHidden();

  void onBackPressed();

  /** 1 when the next video plays by itself at the end of one. */
  int getAutoPlayMode();

  void setAutoPlayMode(int mode);
}
