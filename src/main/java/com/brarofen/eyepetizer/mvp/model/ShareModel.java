package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.util.HttpUrlChecker;
import com.brarofen.gson.annotations.Expose;
import com.brarofen.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareModel implements Serializable {
  private static final long serialVersionUID = 8121659245023273162L;
  @SerializedName("WECHAT_MOMENTS")
  @Expose
  private ShareDetail weixinMoment;
  @SerializedName("WECHAT_FRIENDS")
  @Expose
  private ShareDetail weixinChat;
  @SerializedName("WEIBO")
  @Expose
  private ShareDetail weibo;
  @SerializedName("QQ")
  @Expose
  private ShareDetail qq;
  @SerializedName("QQZONE")
  @Expose
  private ShareDetail qqZone;
  @SerializedName("OTHERS")
  @Expose
  private ShareDetail others;

  /**
   * Part of the symmetric equality pattern: equals asks the other object's canEqual, so a subclass
   * that overrides canEqual cannot be equal to a plain ShareModel in either direction.
   */
  public boolean canEqual(Object other) {
    return other instanceof ShareModel;
  }

  /**
   * Two models are equal when all six platform details are pairwise equal, with null equal only to
   * null. Field order here matches hashCode; keep the field sets identical when adding a platform.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ShareModel)) {
      return false;
    }
    ShareModel other = (ShareModel) o;
    if (!other.canEqual((Object) this)) {
      return false;
    }
    ShareDetail this$weixinMoment = this.getWeixinMoment();
    ShareDetail other$weixinMoment = other.getWeixinMoment();
    if (this$weixinMoment == null ? other$weixinMoment != null : !this$weixinMoment.equals(other$weixinMoment)) {
      return false;
    }
    ShareDetail this$weixinChat = this.getWeixinChat();
    ShareDetail other$weixinChat = other.getWeixinChat();
    if (this$weixinChat == null ? other$weixinChat != null : !this$weixinChat.equals(other$weixinChat)) {
      return false;
    }
    ShareDetail this$weibo = this.getWeibo();
    ShareDetail other$weibo = other.getWeibo();
    if (this$weibo == null ? other$weibo != null : !this$weibo.equals(other$weibo)) {
      return false;
    }
    ShareDetail this$qq = this.getQq();
    ShareDetail other$qq = other.getQq();
    if (this$qq == null ? other$qq != null : !this$qq.equals(other$qq)) {
      return false;
    }
    ShareDetail this$qqZone = this.getQqZone();
    ShareDetail other$qqZone = other.getQqZone();
    if (this$qqZone == null ? other$qqZone != null : !this$qqZone.equals(other$qqZone)) {
      return false;
    }
    ShareDetail this$others = this.getOthers();
    ShareDetail other$others = other.getOthers();
    if (this$others == null ? other$others != null : !this$others.equals(other$others)) {
      return false;
    }
    return true;
  }

  public ShareDetail getOthers() {
    return this.others;
  }

  public ShareDetail getQq() {
    return this.qq;
  }

  public ShareDetail getQqZone() {
    return this.qqZone;
  }

  public ShareDetail getWeibo() {
    return this.weibo;
  }

  public ShareDetail getWeixinChat() {
    return this.weixinChat;
  }

  public ShareDetail getWeixinMoment() {
    return this.weixinMoment;
  }

  /**
   * Starts at 1 and folds each field as result * 59 + fieldHash, null counting as 0, so an
   * all-null model hashes to 59^6. Overflow simply wraps, which is harmless for a hash.
   */
  @Override public int hashCode() {
    int result = 1;
    ShareDetail $weixinMoment = this.getWeixinMoment();
    result = result * 59 + ($weixinMoment == null ? 0 : $weixinMoment.hashCode());
    ShareDetail $weixinChat = this.getWeixinChat();
    result = result * 59 + ($weixinChat == null ? 0 : $weixinChat.hashCode());
    ShareDetail $weibo = this.getWeibo();
    result = result * 59 + ($weibo == null ? 0 : $weibo.hashCode());
    ShareDetail $qq = this.getQq();
    result = result * 59 + ($qq == null ? 0 : $qq.hashCode());
    ShareDetail $qqZone = this.getQqZone();
    result = result * 59 + ($qqZone == null ? 0 : $qqZone.hashCode());
    ShareDetail $others = this.getOthers();
    result = result * 59 + ($others == null ? 0 : $others.hashCode());
    return result;
  }

  public void setOthers(ShareDetail others) {
    this.others = others;
  }

  public void setQq(ShareDetail qq) {
    this.qq = qq;
  }

  public void setQqZone(ShareDetail qqZone) {
    this.qqZone = qqZone;
  }

  public void setWeibo(ShareDetail weibo) {
    this.weibo = weibo;
  }

  public void setWeixinChat(ShareDetail weixinChat) {
    this.weixinChat = weixinChat;
  }

  public void setWeixinMoment(ShareDetail weixinMoment) {
    this.weixinMoment = weixinMoment;
  }

  @Override public String toString() {
    return "ShareModel(weixinMoment=" + this.getWeixinMoment() + ", weixinChat=" + this.getWeixinChat() + ", weibo=" + this.getWeibo() + ", qq=" + this.getQq() + ", qqZone=" + this.getQqZone() + ", others=" + this.getOthers() + ")";
  }

  public static class ShareDetail implements Serializable {
    private static final long serialVersionUID = -1407331684337846912L;
    @Expose
    private ShareModel.ShareDetail.SourceType sourceType;
    @Expose
    private ShareModel.ShareDetail.ItemType itemType;
    @Expose
    private ShareModel.ShareDetail.SharePlatform sharePlatform;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String imageUrl;
    @Expose
    private String link;
    @Expose
    private String callbackUrl;

    public boolean canEqual(Object other) {
      return other instanceof ShareModel.ShareDetail;
    }

    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof ShareModel.ShareDetail)) {
        return false;
      }
      ShareModel.ShareDetail other = (ShareModel.ShareDetail) o;
      if (!other.canEqual((Object) this)) {
        return false;
      }
      ShareModel.ShareDetail.SourceType this$sourceType = this.getSourceType();
      ShareModel.ShareDetail.SourceType other$sourceType = other.getSourceType();
      if (this$sourceType == null ? other$sourceType != null : !this$sourceType.equals(other$sourceType)) {
        return false;
      }
      ShareModel.ShareDetail.ItemType this$itemType = this.getItemType();
      ShareModel.ShareDetail.ItemType other$itemType = other.getItemType();
      if (this$itemType == null ? other$itemType != null : !this$itemType.equals(other$itemType)) {
        return false;
      }
      ShareModel.ShareDetail.SharePlatform this$sharePlatform = this.getSharePlatform();
      ShareModel.ShareDetail.SharePlatform other$sharePlatform = other.getSharePlatform();
      if (this$sharePlatform == null ? other$sharePlatform != null : !this$sharePlatform.equals(other$sharePlatform)) {
        return false;
      }
      String this$title = this.getTitle();
      String other$title = other.getTitle();
      if (this$title == null ? other$title != null : !this$title.equals(other$title)) {
        return false;
      }
      String this$description = this.getDescription();
      String other$description = other.getDescription();
      if (this$description == null ? other$description != null : !this$description.equals(other$description)) {
        return false;
      }
      String this$imageUrl = this.getImageUrl();
      String other$imageUrl = other.getImageUrl();
      if (this$imageUrl == null ? other$imageUrl != null : !this$imageUrl.equals(other$imageUrl)) {
        return false;
      }
      // link is read directly rather than through a getter because getShareUrl returns a formatted
      // value, not the raw field; equality and hashing use the raw string.
      String this$link = this.link;
      String other$link = other.link;
      if (this$link == null ? other$link != null : !this$link.equals(other$link)) {
        return false;
      }
      String this$callbackUrl = this.getCallbackUrl();
      String other$callbackUrl = other.getCallbackUrl();
      if (this$callbackUrl == null ? other$callbackUrl != null : !this$callbackUrl.equals(other$callbackUrl)) {
        return false;
      }
      return true;
    }

    public String getCallbackUrl() {
      return this.callbackUrl;
    }

    public String getDescription() {
      return this.description;
    }

    public String getImageUrl() {
      return this.imageUrl;
    }

    public ShareModel.ShareDetail.ItemType getItemType() {
      return this.itemType;
    }

    public ShareModel.ShareDetail.SharePlatform getSharePlatform() {
      return this.sharePlatform;
    }

    /**
     * Returns the link after HttpUrlChecker.formatUrl, not the stored value. Use this for sharing
     * and setLink/the field for the server's raw string.
     */
    public String getShareUrl() {
      return HttpUrlChecker.formatUrl(this.link);
    }

    public ShareModel.ShareDetail.SourceType getSourceType() {
      return this.sourceType;
    }

    public String getTitle() {
      return this.title;
    }

    /**
     * Same 59-multiplier fold as ShareModel.hashCode over the eight fields in equals order, using
     * the raw link rather than getShareUrl.
     */
    @Override public int hashCode() {
      int result = 1;
      ShareModel.ShareDetail.SourceType $sourceType = this.getSourceType();
      result = result * 59 + ($sourceType == null ? 0 : $sourceType.hashCode());
      ShareModel.ShareDetail.ItemType $itemType = this.getItemType();
      result = result * 59 + ($itemType == null ? 0 : $itemType.hashCode());
      ShareModel.ShareDetail.SharePlatform $sharePlatform = this.getSharePlatform();
      result = result * 59 + ($sharePlatform == null ? 0 : $sharePlatform.hashCode());
      String $title = this.getTitle();
      result = result * 59 + ($title == null ? 0 : $title.hashCode());
      String $description = this.getDescription();
      result = result * 59 + ($description == null ? 0 : $description.hashCode());
      String $imageUrl = this.getImageUrl();
      result = result * 59 + ($imageUrl == null ? 0 : $imageUrl.hashCode());
      String $link = this.link;
      result = result * 59 + ($link == null ? 0 : $link.hashCode());
      String $callbackUrl = this.getCallbackUrl();
      result = result * 59 + ($callbackUrl == null ? 0 : $callbackUrl.hashCode());
      return result;
    }

    public void setCallbackUrl(String callbackUrl) {
      this.callbackUrl = callbackUrl;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public void setItemType(ShareModel.ShareDetail.ItemType itemType) {
      this.itemType = itemType;
    }

    public void setLink(String link) {
      this.link = link;
    }

    public void setSharePlatform(ShareModel.ShareDetail.SharePlatform sharePlatform) {
      this.sharePlatform = sharePlatform;
    }

    public void setSourceType(ShareModel.ShareDetail.SourceType sourceType) {
      this.sourceType = sourceType;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    @Override public String toString() {
      return "ShareModel.ShareDetail(sourceType=" + this.getSourceType() + ", itemType=" + this.getItemType() + ", sharePlatform=" + this.getSharePlatform() + ", title=" + this.getTitle() + ", description=" + this.getDescription() + ", imageUrl=" + this.getImageUrl() + ", link=" + this.link + ", callbackUrl=" + this.getCallbackUrl() + ")";
    }

    public static enum ItemType implements Serializable {
      @SerializedName("IMAGE")
      IMAGE,
      @SerializedName("WEB_PAGE")
      WEB_PAGE,
      @SerializedName("VIDEO")
      VIDEO;
    }

    /**
     * Constant names differ from their JSON names (WEIXIN_CHAT is read from "WECHAT_FRIENDS").
     * Gson uses the annotation, while name() and valueOf() use the Java identifier, so do not mix
     * the two.
     */
    public static enum SharePlatform implements Serializable {
      @SerializedName("WECHAT_FRIENDS")
      WEIXIN_CHAT,
      @SerializedName("WECHAT_MOMENTS")
      WEIXIN_MOMENTS,
      @SerializedName("QQ")
      QQ,
      @SerializedName("QQZONE")
      QQZONE,
      @SerializedName("WEIBO")
      WEIBO,
      @SerializedName("OTHERS")
      OTHERS;

      /**
       * Maps a JSON-style platform name, ignoring case, to a constant, for example
       * "wechat_moments" gives WEIXIN_MOMENTS. Anything unmatched, including null
       * (equalsIgnoreCase returns false), gives OTHERS, so this never returns null. Passing a Java
       * constant name such as "WEIXIN_CHAT" also yields OTHERS.
       */
      public static ShareModel.ShareDetail.SharePlatform getSharePlatformFromName(String platformName) {
        if ("WECHAT_FRIENDS".equalsIgnoreCase(platformName)) {
          return ShareModel.ShareDetail.SharePlatform.WEIXIN_CHAT;
        } else if ("WECHAT_MOMENTS".equalsIgnoreCase(platformName)) {
          return ShareModel.ShareDetail.SharePlatform.WEIXIN_MOMENTS;
        } else if ("QQ".equalsIgnoreCase(platformName)) {
          return ShareModel.ShareDetail.SharePlatform.QQ;
        } else if ("QQZONE".equalsIgnoreCase(platformName)) {
          return ShareModel.ShareDetail.SharePlatform.QQZONE;
        } else if ("WEIBO".equalsIgnoreCase(platformName)) {
          return ShareModel.ShareDetail.SharePlatform.WEIBO;
        } else {
          return ShareModel.ShareDetail.SharePlatform.OTHERS;
        }
      }
    }

    public static enum SourceType implements Serializable {
      @SerializedName("VIDEO")
      VIDEO,
      @SerializedName("WEB_PAGE")
      WEB_PAGE,
      @SerializedName("RECOMMEND")
      RECOMMEND,
      @SerializedName("PGC")
      PGC,
      @SerializedName("TAG")
      TAG,
      @SerializedName("UGC_PICTURE")
      UGC_PICTURE,
      @SerializedName("UGC_VIDEO")
      UGC_VIDEO;
    }
  }
}
