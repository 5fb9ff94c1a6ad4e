/*
 * Holds per-platform share content: ShareModel carries one ShareDetail for each of six platform
 * keys, and each ShareDetail holds a title, description, image URL, link, callback URL and three
 * enum tags for that target. Fields are filled through their serialized-name keys or through
 * setters, and read through getters. No getter returns the raw link; getShareUrl passes it through
 * HttpUrlChecker.formatUrl first. Both classes define value equality over all their fields with a
 * matching hash, so two instances with equal content compare equal.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.util.HttpUrlChecker;
import com.brarofen.gson.annotations.Expose;
import com.brarofen.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so every field type it holds must be too, which the nested ShareDetail is.
 */
public class ShareModel implements Serializable {
  /**
   * Fixed serialization version; changing it makes streams written with the old value fail to
   * deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 8121659245023273162L;
  /**
   * Field names differ from their keys: weixinMoment is bound to WECHAT_MOMENTS and weixinChat to
   * WECHAT_FRIENDS, the same strings that name the SharePlatform constants. A field never set
   * stays null, which equals, hashCode and toString all accept.
   */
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
   * Hook for a symmetric equals: equals asks the other object's canEqual, so a subclass that
   * overrides this to require its own type will not compare equal to a plain ShareModel in either
   * direction.
   */
  public boolean canEqual(Object other) {
    return other instanceof ShareModel;
  }

  /**
   * Compares the six details in declaration order and returns false at the first mismatch; two
   * nulls match, a null and a non-null do not, and non-null pairs use ShareDetail.equals, so
   * equality is by content.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ShareModel)) {
      return false;
    }
    ShareModel other = (ShareModel) o;
    if (!other.canEqual(this)) {
      return false;
    }
    ShareDetail thisWeixinMoment = this.getWeixinMoment();
    ShareDetail otherWeixinMoment = other.getWeixinMoment();
    if (thisWeixinMoment == null ? otherWeixinMoment != null : !thisWeixinMoment.equals(otherWeixinMoment)) {
      return false;
    }
    ShareDetail thisWeixinChat = this.getWeixinChat();
    ShareDetail otherWeixinChat = other.getWeixinChat();
    if (thisWeixinChat == null ? otherWeixinChat != null : !thisWeixinChat.equals(otherWeixinChat)) {
      return false;
    }
    ShareDetail thisWeibo = this.getWeibo();
    ShareDetail otherWeibo = other.getWeibo();
    if (thisWeibo == null ? otherWeibo != null : !thisWeibo.equals(otherWeibo)) {
      return false;
    }
    ShareDetail thisQq = this.getQq();
    ShareDetail otherQq = other.getQq();
    if (thisQq == null ? otherQq != null : !thisQq.equals(otherQq)) {
      return false;
    }
    ShareDetail thisQqZone = this.getQqZone();
    ShareDetail otherQqZone = other.getQqZone();
    if (thisQqZone == null ? otherQqZone != null : !thisQqZone.equals(otherQqZone)) {
      return false;
    }
    ShareDetail thisOthers = this.getOthers();
    ShareDetail otherOthers = other.getOthers();
    if (thisOthers == null ? otherOthers != null : !thisOthers.equals(otherOthers)) {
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
   * Folds the six details in the same order as equals, starting at 1, multiplying by 59 and adding
   * each hash or 0 for null, with silent int overflow. With all six null: 59, 3481, 205379,
   * 12117361, 714924299, then 42180533641 wraps to -769139319.
   */
  @Override public int hashCode() {
    int result = 1;
    ShareDetail weixinMoment = this.getWeixinMoment();
    result = result * 59 + (weixinMoment == null ? 0 : weixinMoment.hashCode());
    ShareDetail weixinChat = this.getWeixinChat();
    result = result * 59 + (weixinChat == null ? 0 : weixinChat.hashCode());
    ShareDetail weibo = this.getWeibo();
    result = result * 59 + (weibo == null ? 0 : weibo.hashCode());
    ShareDetail qq = this.getQq();
    result = result * 59 + (qq == null ? 0 : qq.hashCode());
    ShareDetail qqZone = this.getQqZone();
    result = result * 59 + (qqZone == null ? 0 : qqZone.hashCode());
    ShareDetail others = this.getOthers();
    result = result * 59 + (others == null ? 0 : others.hashCode());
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

  /**
   * Content for one share target; equals, hashCode and toString read the link field directly,
   * while outside callers only get it formatted through getShareUrl.
   */
  public static class ShareDetail implements Serializable {
    private static final long serialVersionUID = -1407331684337846912L;
    @Expose
    private SourceType sourceType;
    @Expose
    private ItemType itemType;
    @Expose
    private SharePlatform sharePlatform;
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
      return other instanceof ShareDetail;
    }

    /**
     * Same scheme as ShareModel.equals over eight fields; the enums compare by identity and the
     * strings by exact, case-sensitive content.
     */
    @Override public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof ShareDetail)) {
        return false;
      }
      ShareDetail other = (ShareDetail) o;
      if (!other.canEqual(this)) {
        return false;
      }
      SourceType thisSourceType = this.getSourceType();
      SourceType otherSourceType = other.getSourceType();
      if (thisSourceType == null ? otherSourceType != null : !thisSourceType.equals(otherSourceType)) {
        return false;
      }
      ItemType thisItemType = this.getItemType();
      ItemType otherItemType = other.getItemType();
      if (thisItemType == null ? otherItemType != null : !thisItemType.equals(otherItemType)) {
        return false;
      }
      SharePlatform thisSharePlatform = this.getSharePlatform();
      SharePlatform otherSharePlatform = other.getSharePlatform();
      if (thisSharePlatform == null ? otherSharePlatform != null : !thisSharePlatform.equals(otherSharePlatform)) {
        return false;
      }
      String thisTitle = this.getTitle();
      String otherTitle = other.getTitle();
      if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) {
        return false;
      }
      String thisDescription = this.getDescription();
      String otherDescription = other.getDescription();
      if (thisDescription == null ? otherDescription != null : !thisDescription.equals(otherDescription)) {
        return false;
      }
      String thisImageUrl = this.getImageUrl();
      String otherImageUrl = other.getImageUrl();
      if (thisImageUrl == null ? otherImageUrl != null : !thisImageUrl.equals(otherImageUrl)) {
        return false;
      }
      // Reads the field, not getShareUrl, so equality compares the raw stored link rather than its
      // formatted form.
      String thisLink = this.link;
      String otherLink = other.link;
      if (thisLink == null ? otherLink != null : !thisLink.equals(otherLink)) {
        return false;
      }
      String thisCallbackUrl = this.getCallbackUrl();
      String otherCallbackUrl = other.getCallbackUrl();
      if (thisCallbackUrl == null ? otherCallbackUrl != null : !thisCallbackUrl.equals(otherCallbackUrl)) {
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

    public ItemType getItemType() {
      return this.itemType;
    }

    public SharePlatform getSharePlatform() {
      return this.sharePlatform;
    }

    /**
     * Callers get the link only after HttpUrlChecker.formatUrl; how a null or unusual link is
     * handled is decided there.
     */
    public String getShareUrl() {
      return HttpUrlChecker.formatUrl(this.link);
    }

    public SourceType getSourceType() {
      return this.sourceType;
    }

    public String getTitle() {
      return this.title;
    }

    /**
     * Same 59-multiplier fold as ShareModel.hashCode over the eight fields in equals order,
     * including the raw link, so details that are equal hash equally.
     */
    @Override public int hashCode() {
      int result = 1;
      SourceType sourceType = this.getSourceType();
      result = result * 59 + (sourceType == null ? 0 : sourceType.hashCode());
      ItemType itemType = this.getItemType();
      result = result * 59 + (itemType == null ? 0 : itemType.hashCode());
      SharePlatform sharePlatform = this.getSharePlatform();
      result = result * 59 + (sharePlatform == null ? 0 : sharePlatform.hashCode());
      String title = this.getTitle();
      result = result * 59 + (title == null ? 0 : title.hashCode());
      String description = this.getDescription();
      result = result * 59 + (description == null ? 0 : description.hashCode());
      String imageUrl = this.getImageUrl();
      result = result * 59 + (imageUrl == null ? 0 : imageUrl.hashCode());
      String link = this.link;
      result = result * 59 + (link == null ? 0 : link.hashCode());
      String callbackUrl = this.getCallbackUrl();
      result = result * 59 + (callbackUrl == null ? 0 : callbackUrl.hashCode());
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

    public void setItemType(ItemType itemType) {
      this.itemType = itemType;
    }

    /**
     * Stores the raw value; formatting happens on each getShareUrl call, not here.
     */
    public void setLink(String link) {
      this.link = link;
    }

    public void setSharePlatform(SharePlatform sharePlatform) {
      this.sharePlatform = sharePlatform;
    }

    public void setSourceType(SourceType sourceType) {
      this.sourceType = sourceType;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    @Override public String toString() {
      return "ShareModel.ShareDetail(sourceType=" + this.getSourceType() + ", itemType=" + this.getItemType() + ", sharePlatform=" + this.getSharePlatform() + ", title=" + this.getTitle() + ", description=" + this.getDescription() + ", imageUrl=" + this.getImageUrl() + ", link=" + this.link + ", callbackUrl=" + this.getCallbackUrl() + ")";
    }

    /**
     * Each constant's serialized name matches its own Java name.
     */
    public static enum ItemType implements Serializable {
      @SerializedName("IMAGE")
      IMAGE,
      @SerializedName("WEB_PAGE")
      WEB_PAGE,
      @SerializedName("VIDEO")
      VIDEO;
    }

    /**
     * Two constants have serialized names unlike their Java names, WEIXIN_CHAT for WECHAT_FRIENDS
     * and WEIXIN_MOMENTS for WECHAT_MOMENTS, so SharePlatform.valueOf on those key strings throws
     * IllegalArgumentException.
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
       * Maps a key string to a constant ignoring case and falls back to OTHERS for anything
       * unmatched, including null, since equalsIgnoreCase(null) is false. For example,
       * wechat_moments gives WEIXIN_MOMENTS and an unknown name gives OTHERS; it never throws.
       */
      public static SharePlatform getSharePlatformFromName(String platformName) {
        if ("WECHAT_FRIENDS".equalsIgnoreCase(platformName)) {
          return SharePlatform.WEIXIN_CHAT;
        } else if ("WECHAT_MOMENTS".equalsIgnoreCase(platformName)) {
          return SharePlatform.WEIXIN_MOMENTS;
        } else if ("QQ".equalsIgnoreCase(platformName)) {
          return SharePlatform.QQ;
        } else if ("QQZONE".equalsIgnoreCase(platformName)) {
          return SharePlatform.QQZONE;
        } else if ("WEIBO".equalsIgnoreCase(platformName)) {
          return SharePlatform.WEIBO;
        } else {
          return SharePlatform.OTHERS;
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
