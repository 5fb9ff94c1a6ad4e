package com.brarofen.eyepetizer.player;

/**
 * What the player's info overlay shows over the video.
 */
public enum PlayerInfoType {
  /**
   * Posted as the data of FullPlayerController.EVENT_INFO.
   */
  NONE, GUIDE, GUIDE_VR, START_WITHOUT_WIFI, END, SHARE, ERROR, ALERT_NO_WIFI, ALERT_PLAY_NEXT,
  ALERT_PLAY_PRE
}
