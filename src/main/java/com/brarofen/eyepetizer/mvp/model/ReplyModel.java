/*
 * Holds a reply as the API sends it, under the VIDEO_REPLY template, with the replying user nested
 * and a NORMAL or DELETED status. Its id serves as the model id and its message as the title, so
 * generic card code can show it without knowing this class.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A reply to a video, or to another reply.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ReplyModel extends Model implements Serializable {
  private static final long serialVersionUID = 1280493650227150722L;
  @Expose private long id;
  @Expose private long videoId;
  @Expose private String videoTitle;
  @Expose private String message;
  @Expose private long createTime;
  /**
   * Its own small user type, with a long uid, separate from the user types of other models.
   */
  @Expose private User user;
  @Expose private int likeCount;
  @Expose private boolean liked;
  @Expose private ReplyStatus replyStatus;
  @Expose private String type;
  @Expose private boolean showConversationButton;

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_REPLY;
  }

  @Override
  public long getModelId() {
    return id;
  }

  @Override
  public CharSequence getTitle() {
    return message;
  }

  /**
   * Only these two statuses are declared; code that shows replies can tell a deleted reply from a
   * normal one by this value.
   */
  public enum ReplyStatus {
    NORMAL, DELETED
  }

  @Data
  public static class User implements Serializable {
    private static final long serialVersionUID = -8857546282262962125L;
    @Expose private long uid;
    @Expose private String nickname;
    @Expose private String avatar;
  }
}
