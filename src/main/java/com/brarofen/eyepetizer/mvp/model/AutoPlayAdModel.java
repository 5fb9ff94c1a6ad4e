/*
 * Wraps a VideoAdInfo as an auto-play list ad, adding one ad label, a mute flag, a playback start
 * position and a play count capped at three. The play count outlives the instance through a JSON
 * PlayInfo record kept under a single preference key. The constructor restores the count only when
 * the record's id matches this ad and the current time lies inside the record's window.
 * setPlayCount rewrites the record on each change. Because there is one key, a newer ad's record
 * replaces an older one's.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LabelModel;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AutoPlayAdModel extends Model implements LabelModel {

  VideoAdInfo mVideoAdInfo;
  List<LabelNew> mLabelList;
  /**
   * New instances start muted, and toggleMute flips the flag.
   */
  boolean mIsMute = true;
  int mPlayCount;
  int mPlayStartPosition;

  static final int MAX_PLAY_COUNT = 3;

  public AutoPlayAdModel(VideoAdInfo videoAdInfo) {
    this.mVideoAdInfo = videoAdInfo;
    mLabelList = new ArrayList<>();
    LabelNew label = new LabelNew();
    label.setText(EyepetizerApplication.getResourceString(R.string.ad));
    mLabelList.add(label);
    // Restore the stored play count only if it belongs to this ad and its time window is still open
    PlayInfo playInfo =
        AppUtils.fromJson(
            PreferenceUtil.getString("list_auto_play_ad_play_info"), PlayInfo.class);
    long currentTime = System.currentTimeMillis();
    // A null record, or one for another ad or an expired window, leaves the count at zero.
    if (playInfo != null
        && playInfo.startTime <= currentTime
        && playInfo.endTime >= currentTime
        && playInfo.id == mVideoAdInfo.getId()) {
      mPlayCount = playInfo.playCount;
    }
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.AUTO_PLAY_AD;
  }

  @Override
  public String getCoverImageUrl() {
    return mVideoAdInfo.getIcon();
  }

  @Override
  public CharSequence getTitle() {
    return mVideoAdInfo.getTitle();
  }

  @Override
  public CharSequence getDescription() {
    return mVideoAdInfo.getDescription();
  }

  @Override
  public Label getLabel() {
    return null;
  }

  @Override
  public List<LabelNew> getLabelList() {
    return mLabelList;
  }

  @Override
  public List<AdTrackModel> getAdTrack() {
    return mVideoAdInfo.getAdTrack();
  }

  @Override
  public String getActionUrl() {
    return mVideoAdInfo.getActionUrl();
  }

  public String getVideoCover() {
    return mVideoAdInfo.getImageUrl();
  }

  /**
   * Returns the cached file path only when the ad has a URL and the file exists and is readable.
   * Otherwise it returns an empty string, never null.
   */
  public String getOfflinePath() {
    if (!TextUtils.isEmpty(mVideoAdInfo.getUrl())) {
      File file = new File(AppUtils.adVideoPath(mVideoAdInfo));
      if (file.exists() && file.canRead()) {
        return file.getPath();
      }
    }
    return "";
  }

  public boolean isMute() {
    return mIsMute;
  }

  public void toggleMute() {
    this.mIsMute = !this.mIsMute;
  }

  public int getPlayCount() {
    return mPlayCount;
  }

  /**
   * Skips the preference write when the count is unchanged. The saved window uses the ad's own
   * start and end times, so the record stops applying once the ad expires.
   */
  public void setPlayCount(int playCount) {
    if (this.mPlayCount == playCount) {
      return;
    }
    this.mPlayCount = playCount;
    PlayInfo playInfo = new PlayInfo();
    playInfo.startTime = mVideoAdInfo.getStartTime();
    playInfo.endTime = mVideoAdInfo.getEndTime();
    playInfo.playCount = this.mPlayCount;
    playInfo.id = mVideoAdInfo.getId();
    PreferenceUtil.putString(
        "list_auto_play_ad_play_info", AppUtils.toJson(playInfo));
  }

  public int getPlayStartPosition() {
    return mPlayStartPosition;
  }

  public void setPlayStartPosition(int playStartPosition) {
    this.mPlayStartPosition = playStartPosition;
  }

  /**
   * Counts 0 to 2 still allow playback, and a count of 3 or more marks playback as finished.
   */
  public boolean isPlayFinished() {
    if (mPlayCount >= MAX_PLAY_COUNT) {
      return true;
    }
    return false;
  }

  /**
   * Both bounds are inclusive, so an ad is valid at exactly its start or end millisecond.
   */
  public boolean isTimeValid() {
    long currentTime = System.currentTimeMillis();
    if (mVideoAdInfo.getStartTime() <= currentTime
        && mVideoAdInfo.getEndTime() >= currentTime) {
      return true;
    }
    return false;
  }

  /**
   * Shape of the JSON record stored under the play-info preference key.
   */
  class PlayInfo {
    public long startTime, endTime;
    public int playCount;
    public int id;

    private PlayInfo() {}
  }
}
