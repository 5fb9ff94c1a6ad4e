/*
 * Holds one entry of a user's activity feed. Each is*Type method combines the dynamicType string
 * with checks on the data the entry needs, and isOnline holds the shared video check. Callers can
 * pick a layout from whichever check is true. Lombok adds accessors and field-only equals and
 * hashCode.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One thing a user did: liked or posted a video or picture, followed someone, or replied. A video
 * that went offline shows as such, whatever was done with it.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DynamicInfoModel extends Model implements Serializable {
  private static final long serialVersionUID = -3019532417460918218L;

  /**
   * Each constant is compared exactly, case-sensitively, with dynamicType.
   */
  private static final String TYPE_VIDEO = "video";
  private static final String TYPE_FOLLOW = "follow";
  private static final String TYPE_VIDEO_REPLY = "videoReply";
  private static final String TYPE_UGC_VIDEO = "ugcVideo";
  private static final String TYPE_UGC_PICTURE = "ugcPicture";
  private static final String TYPE_UGC_PICTURE_REPLY = "ugcPictureReply";

  @Expose private String dynamicType;
  @Expose private String text;
  @Expose private User user;
  @Expose private VideoModel simpleVideo;
  @Expose private ReplyModel reply;
  @Expose private BriefCardModel briefCard;
  @Expose private long createDate;

  @Override
  public TemplateType getModelType() {
    return TemplateType.DYNAMIC_INFO;
  }

  @Override
  public long getModelId() {
    // The creation time serves as the id, so two entries created at the same instant share an id,
    // and rebinding by that id touches both.
    return createDate;
  }

  @Override
  public CharSequence getTitle() {
    return text;
  }

  private boolean isOnline() {
    // False when there is no video or its status is exactly "OFFLINE"; any other status, null
    // included, counts as online. Example: status "ONLINE" gives true, while "OFFLINE" gives
    // false.
    return simpleVideo != null && !"OFFLINE".equals(simpleVideo.getOnlineStatus());
  }

  public boolean isVideoType() {
    // Each video-bearing check fails when the video is offline or missing. A "video" entry whose
    // video is offline answers false to every is*Type check.
    return TYPE_VIDEO.equals(dynamicType) && isOnline();
  }

  public boolean isFollowType() {
    // Checks no video status, only that the followed card is present.
    return TYPE_FOLLOW.equals(dynamicType) && briefCard != null;
  }

  public boolean isVideoReplyType() {
    return TYPE_VIDEO_REPLY.equals(dynamicType) && isOnline() && reply != null;
  }

  public boolean isUgcVideoType() {
    return TYPE_UGC_VIDEO.equals(dynamicType) && isOnline();
  }

  public boolean isUgcPictureType() {
    return TYPE_UGC_PICTURE.equals(dynamicType) && isOnline();
  }

  public boolean isUgcPictureReplyType() {
    return TYPE_UGC_PICTURE_REPLY.equals(dynamicType) && isOnline() && reply != null;
  }

  public boolean isReply() {
    // Checks the type alone, so it is true even when the reply is null or the video offline, cases
    // where isVideoReplyType and isUgcPictureReplyType are false.
    return TYPE_VIDEO_REPLY.equals(dynamicType) || TYPE_UGC_PICTURE_REPLY.equals(dynamicType);
  }

  /** The user who did it. */
  @Data
  public static class User implements Serializable {
    private static final long serialVersionUID = 5521473915640285133L;
    @Expose private long uid;
    @Expose private String nickname;
    @Expose private String avatar;
    @Expose private String description;
    @Expose private String actionUrl;
    @Expose private boolean ifPgc;
  }
}
