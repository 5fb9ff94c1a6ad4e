package com.brarofen.eyepetizer.player.utils;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * Times as the player shows them, and its warning before playing over a cellular network.
 */
public final class TimeFormatter {

  private TimeFormatter() {
  }

  /** A time in milliseconds as minutes:seconds, with the hours in front when there are any. */
  public static String formatTime(long millis) {
    // Truncates to whole seconds: 61,999 ms shows as 61 s.
    return com.brarofen.eyepetizer.util.TimeFormatter.formatDuration(millis / 1000);
  }

  public static String format(int millis) {
    return formatTime(millis);
  }

  /**
   * The warning that playing the rest of the video uses mobile data, with the minutes left from
   * the position (ms); empty when nothing is left.
   */
  public static String cellularAlertText(VideoModel video, String definition, int position) {
    // The video's duration is in seconds and the position in ms; 300 s at 90,000 ms leaves 210,000
    // ms. A negative position counts as 0.
    long left = video.getDuration() * 1000L - Math.max(0, position);
    if (left <= 0) {
      return "";
    }
    return EyepetizerApplication.getInstance().getResources().getString(R.string.player_cellular_alert,
        formatTime(left));
  }

  /** The cellular warning of an inline player: only over a mobile network, from its start. */
  public static String buildCellularAlertText(VideoModel video, int networkType, int videoState) {
    // Counts from position 0, so the warning names the whole length.
    return networkType == NetworkUtil.NETWORK_MOBILE ? cellularAlertText(video, null, 0) : "";
  }
}
