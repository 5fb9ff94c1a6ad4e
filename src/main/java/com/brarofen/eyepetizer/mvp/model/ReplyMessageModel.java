/*
 * A reply shown as a message, adding its own id, title, subtitle, icon, action type and viewed
 * flag to ReplyModel and returning them from the overridden getters.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ReplyMessageModel extends ReplyModel implements Serializable {

  private static final long serialVersionUID = -4071877129458023479L;
  private long replyId;
  private String title;
  private String subTitle;
  private String icon;
  private ReplyActionType replyActionType;
  private boolean viewed;

  /**
   * SerializedName maps the JSON strings reply, like and myReply onto these constants.
   */
  public enum ReplyActionType {
    @SerializedName("reply") REPLY,
    @SerializedName("like") LIKE,
    @SerializedName("myReply") MY_REPLY
  }

  @Override
  public long getModelId() {
    return replyId;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getSubTitle() {
    return subTitle;
  }
}
