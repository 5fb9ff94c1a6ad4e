package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A video ad of the online config, live between its start and end times (epoch ms).
 */
@Data
public class VideoAdInfo implements Serializable {
  private static final long serialVersionUID = -3101858271452853307L;
  @Expose private int id;
  @Expose private VideoAdType videoAdType;
  @Expose private String url;
  @Expose private String imageUrl;
  @Expose private String icon;
  @Expose private String title;
  @Expose private String description;
  @Expose private String actionUrl;
  @Expose private List<AdTrackModel> adTrack;
  @Expose private long startTime;
  @Expose private long endTime;
  /**
   * This defaults to NORMAL when the config omits it.
   */
  @Expose private VideoModel.VideoType videoType = VideoModel.VideoType.NORMAL;
  /** 0 plays the video on Wi-Fi only; any other mode on any network. */
  @Expose private int loadingMode;
  @Expose private boolean showActionButton;
  @Expose private int timeBeforeSkip;
  @Expose private boolean canSkip;
  @Expose private boolean showImage;
  @Expose private int showImageTime;
  /**
   * Transient, so it is neither read from the config nor serialized; it counts plays in this
   * process only.
   */
  private transient int playCount;

  /** Whether the video has played to its end on this device; kept across starts. */
  public boolean isPlayFinished() {
    // This is kept in preferences under the ad's id, not in this object. It survives restarts and
    // copies, and ads with the same id share it.
    return PreferenceUtil.getBoolean("video_ad_play_finished_" + id, false);
  }

  public void setPlayFinished(boolean playFinished) {
    // The flag is written at once, for every instance with this id.
    PreferenceUtil.putBoolean("video_ad_play_finished_" + id, playFinished);
  }

  public enum VideoAdType {
    OPENING, AUTO_PLAY
  }
}
