/*
 * Persists a video as a Sugar ORM record that either holds copied API fields or carries a whole
 * VideoModel as JSON. The VideoModel constructor keeps only the id and the serialized model.
 * convertToVideoModel turns the record back into a VideoModel, using the JSON when present and
 * otherwise building one from this record's own fields. Records are matched by apiId through
 * getItemId.
 */
package com.brarofen.eyepetizer.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.util.AppUtils;
import com.orm.dsl.Ignore;
import com.orm.SugarRecord;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.PageItem;

import java.io.Serializable;

import lombok.Data;

@Data
public class Video extends SugarRecord implements PageItem, Serializable {

  /**
   * API
   */
  private int apiId;
  private long date;
  @Ignore
  private int idx;
  private String title;
  private String description;
  private String category;
  private int duration;

  private String coverForFeed;
  private String coverForDetail;
  private String coverBlurred;
  private String coverForSharing;

  private String playUrl;

  private int replyCount;

  private String playInfoJSON;
  private String authorJSON;

  private String webUrl;
  private String rawWebUrl;

  /**
   * LocalVideo
   */
  @Ignore
  private int pageIndex;
  @Ignore
  private int itemIndex;
  /**
   * Saved with the record and set onto the deserialized model in convertToVideoModel, so the
   * stored list type overrides the one in the JSON.
   */
  private VideoListType functionType;

  private String videoModelJson;

  private static final long serialVersionUID = 4608617515601185231L;

  public Video() {

  }

  public Video(VideoModel model) {
    this.apiId = model.getId();

    // All other fields stay at their defaults; this JSON is the full copy that convertToVideoModel
    // reads back.
    videoModelJson = AppUtils.toJson(model);
  }

  public VideoModel convertToVideoModel() {
    VideoModel videoModel;

    // TextUtils.isEmpty treats null and "" alike, so records filled field by field take this
    // branch.
    if (TextUtils.isEmpty(videoModelJson)) {
      videoModel = new VideoModel(this);
    } else {
      videoModel = AppUtils.fromJson(videoModelJson, VideoModel.class);
      videoModel.setVideoListType(functionType);

      // Falls back to this record's description only when the JSON left the editor text null; an
      // empty string is kept.
      if (videoModel.getDescriptionEditor() == null) {
        videoModel.setDescriptionEditor(this.description);
      }
    }

    return videoModel;
  }

  @Override
  public int getItemId() {
    return this.apiId;
  }

  public boolean isSameItemId(Video video) {
    // A null argument or a differing apiId gives false; two records with equal apiId match even if
    // their other fields differ.
    if (null == video || this.getItemId() != video.getItemId()) {
      return false;
    }
    return true;
  }

}
