package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.model.Video;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.ActivityStateChecker;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * A video card: the video with its cover, author, counts and the list it was opened from.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class VideoModel extends Model implements Serializable {
  private static final long serialVersionUID = -1583913207346208745L;

  @Expose private int id;
  @Expose private long date;
  @Expose private int idx;
  @Expose private String title;
  @Expose private String description;
  @Expose private String descriptionEditor;
  @Expose private String category;
  @Expose private int duration;
  @Expose private String playUrl;
  @Expose private List<TagModel> tags;
  @Expose private String url;
  @Expose private String resourceType;
  @Expose private String onlineStatus;
  @Expose private boolean daily;
  @Expose private Cover cover;
  @Expose private Author author;
  @Expose private Owner owner;
  @Expose private Consumption consumption;
  @Expose private WebUrl webUrl;
  @Expose private WaterMarks waterMarks;
  @Expose private Label label;
  @Expose private CampaignModel campaign;
  @Expose private boolean collected;
  @Expose private VideoType type;
  private transient VideoListType videoListType;
  private transient DataListHelper helper;
  private transient boolean expended;
  private transient boolean played;
  private transient int currentVideoPosition;

  /** A video kept on the device, as far as the stored entity holds it. */
  public VideoModel(Video video) {
    id = video.getApiId();
    date = video.getDate();
    idx = video.getIdx();
    title = video.getTitle();
    description = video.getDescription();
    category = video.getCategory();
    duration = video.getDuration();
    playUrl = video.getPlayUrl();
    cover = new Cover();
    cover.feed = video.getCoverForFeed();
    cover.detail = video.getCoverForDetail();
    cover.blurred = video.getCoverBlurred();
    cover.sharing = video.getCoverForSharing();
    consumption = new Consumption();
    consumption.replyCount = video.getReplyCount();
    webUrl = new WebUrl();
    webUrl.raw = video.getRawWebUrl();
    webUrl.forWeibo = video.getWebUrl();
    author = AppUtils.fromJson(video.getAuthorJSON(), Author.class);
    videoListType = video.getFunctionType();
  }

  public VideoListType getFunctionType() {
    return videoListType;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_CARD;
  }

  @Override
  public long getModelId() {
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    return cover == null ? null : cover.feed;
  }

  /** A tap opens the video's detail, in the list it was shown in. */
  @Override
  public Action getAction() {
    return view -> ActivityStateChecker.open(view.getContext(), helper, this, getPosition());
  }

  public enum VideoType {
    NORMAL, VR_360
  }

  @Data
  public static class Cover implements Serializable {
    private static final long serialVersionUID = 4932640470286612591L;
    @Expose private String feed;
    @Expose private String detail;
    @Expose private String blurred;
    @Expose private String sharing;
    @Expose private String homepage;
  }

  @Data
  public static class Author implements Serializable {
    private static final long serialVersionUID = -2395187392385738003L;
    @Expose private long id;
    @Expose private String icon;
    @Expose private String name;
    @Expose private String description;
    @Expose private FollowModel follow;
  }

  /** The user who posted a video of their own. */
  @Data
  public static class Owner implements Serializable {
    private static final long serialVersionUID = 6702335842180325437L;
    @Expose private int uid;
    @Expose private String nickname;
    @Expose private String avatar;
    @Expose private String description;
    @Expose private String actionUrl;
    @Expose private boolean ifPgc;
    @Expose private boolean followed;
  }

  @Data
  public static class Consumption implements Serializable {
    private static final long serialVersionUID = 6520964468040433498L;
    @Expose private int collectionCount;
    @Expose private int shareCount;
    @Expose private int replyCount;
  }

  @Data
  public static class WebUrl implements Serializable {
    private static final long serialVersionUID = 3050484520187349155L;
    @Expose private String raw;
    @Expose private String forWeibo;
  }

  /** The marks drawn on the video's share image, by where they go. */
  @Data
  public static class WaterMarks implements Serializable {
    private static final long serialVersionUID = 2317462210493685021L;
    @Expose private String center;
    @Expose private String topLeft;
    @Expose private String topRight;
    @Expose private String bottomLeft;
    @Expose private String bottomRight;
  }
}
