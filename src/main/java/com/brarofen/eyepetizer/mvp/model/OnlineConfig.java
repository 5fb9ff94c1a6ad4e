/*
 * Holds a set of independent configuration sections, each a small nested value class with its own
 * equality, hashing and text form, all kept together so the whole object can be stored through
 * Java serialization. Most callers read a section through its getter and must expect null, since
 * nothing here fills a section in by default. The ad helpers all start from videoAdsConfig:
 * getAdVideosBy picks entries of one ad type, and getCurrentAdVideoBy and getAdVideoListBy narrow
 * that result to entries with a URL whose time window covers the current clock. supportExoPlayer
 * reads the player names held in the androidPlayer section.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo.VideoAdType;
import com.brarofen.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Several nested classes here are inner (non-static), so each instance is bound to an enclosing
 * OnlineConfig and must be created through one, as config.new Reply(), and serializing one also
 * serializes that enclosing object.
 */
public class OnlineConfig implements Serializable {

  /**
   * Changing this value makes instances stored under the old value fail to deserialize with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 3372101616762893305L;

  /**
   * The section fields have package access and no initializer, so any of them may be null until
   * something sets them, and every getter passes that null straight through.
   */
  @Expose
  AutoCache autoCache;
  @Expose
  StartPage startPage;
  @Expose
  StartPageAd startPageAd;
  @Expose
  VideoAdsConfig videoAdsConfig;
  @Expose
  Reply reply;
  @Expose
  FirstLaunch firstLaunch;
  @Expose
  Launch launch;
  @Expose
  HomePage homepage;
  @Expose
  Preload preload;
  @Expose
  ProfilePageAd profilePageAd;
  @Expose
  AndroidPlayer androidPlayer;

  /**
   * Returns every opening-type entry with no URL or time filtering, so it can hold expired or
   * URL-less entries. It returns null when there is no ad config or list, and an empty list when
   * none match.
   */
  public List<VideoAdInfo> getStartPageVideos() {
    return getAdVideosBy(VideoAdType.OPENING);
  }

  /**
   * Returns the first entry of the given type, in list order, that has a URL and whose window
   * contains the current time, or null when none qualifies. Later entries whose windows also cover
   * now are never returned.
   */
  public VideoAdInfo getCurrentAdVideoBy(VideoAdType videoAdType) {
    List<VideoAdInfo> list = getAdVideosBy(videoAdType);

    // Both a missing config and a type with no entries end here as null, so callers cannot tell
    // those two cases apart.
    if (list == null || list.size() == 0) {
      return null;
    }
    // The clock is read once before the loop, so every entry is tested against the same instant
    // even if the loop takes time.
    long time = System.currentTimeMillis();
    for (VideoAdInfo videoAdInfo : list) {
      // TextUtils.isEmpty is true for both null and the empty string, so either kind of URL skips
      // the entry regardless of its window.
      if (TextUtils.isEmpty(videoAdInfo.getUrl())) {
        continue;
      }

      // Both bounds are inclusive: with startTime 1000 and endTime 2000 the entry matches at 1000,
      // at 2000 and at anything between, but not at 999 or 2001. If endTime is below startTime the
      // entry can never match.
      if ((time >= videoAdInfo.getStartTime()) && (time <= videoAdInfo.getEndTime())) {
        return videoAdInfo;
      }
    }
    return null;
  }

  /**
   * Collects every entry of the given type that has a URL and an active window, keeping list
   * order. Unlike getCurrentAdVideoBy it does not stop at the first match.
   */
  public List<VideoAdInfo> getAdVideoListBy(VideoAdType videoAdType) {

    List<VideoAdInfo> list = getAdVideosBy(videoAdType);

    // Null comes back only when no entries of this type exist. If entries exist but none is active
    // or all lack a URL, the result is an empty list instead, so callers must check for both.
    if (list == null || list.size() == 0) {
      return null;
    }

    long time = System.currentTimeMillis();
    // A fresh list is built, so adding or removing items in the result does not change the config,
    // though the VideoAdInfo objects inside are the same ones the config holds.
    List<VideoAdInfo> partList = new ArrayList<>();
    for (VideoAdInfo videoAdInfo : list) {
      if (TextUtils.isEmpty(videoAdInfo.getUrl())) {
        continue;
      }
      if ((time >= videoAdInfo.getStartTime()) && (time <= videoAdInfo.getEndTime())) {
        partList.add(videoAdInfo);
      }
    }
    return partList;

  }

  /**
   * Scans the whole ad list once and keeps entries whose type is the very same object as the
   * argument, preserving order. Passing null keeps entries whose type is null.
   */
  public List<VideoAdInfo> getAdVideosBy(VideoAdType videoAdType) {

    // With no config section or no list the answer is null; otherwise the answer is always a new
    // list, empty when nothing matches. Each list entry must be non-null, since its type is read
    // without a check.
    if (videoAdsConfig == null || videoAdsConfig.getList() == null) {
      return null;
    }

    List<VideoAdInfo> list = new ArrayList<>();
    for (VideoAdInfo videoAdInfo : videoAdsConfig.getList()) {
      // Types are compared with ==, by identity rather than with equals.
      if (videoAdInfo.getVideoAdType() == videoAdType) {
        list.add(videoAdInfo);
      }
    }
    return list;
  }

  /**
   * Returns the config's own list, not a copy, so changes made through it are visible to all the
   * filtering methods above.
   */
  public List<VideoAdInfo> getAdVideos() {
    return videoAdsConfig == null ? null : videoAdsConfig.getList();
  }

  /**
   * Reads the private playerList field of the inner AndroidPlayer class directly, which the
   * enclosing class may do. A missing section or missing list gives false.
   */
  public boolean supportExoPlayer() {
    if (androidPlayer != null && androidPlayer.playerList != null) {
      // List.contains uses String.equals, so only the exact, case-sensitive name matches; a name
      // with different case or extra spaces gives false.
      return androidPlayer.playerList.contains("ijk_exo");
    }
    return false;
  }

  /**
   * Two image and action URL strings; both may be null, and equality and hashing treat null as a
   * normal value.
   */
  public class StartPage implements Serializable {

    @Expose
    private String imageUrl;
    @Expose
    private String actionUrl;

    private static final long serialVersionUID = -6740181507509035294L;

    public String getImageUrl() {
      return imageUrl;
    }

    public String getActionUrl() {
      return actionUrl;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public void setActionUrl(String actionUrl) {
      this.actionUrl = actionUrl;
    }

    /**
     * Same pattern as every equals in this file: identity shortcut, type check, the canEqual
     * handshake, then each field compared with null-safe equals, returning false at the first
     * difference.
     */
    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof StartPage)) return false;
      final StartPage other = (StartPage) o;
      // Asking the other object whether it accepts this one keeps equality symmetric if a subclass
      // overrides canEqual to refuse plain instances.
      if (!other.canEqual(this)) return false;
      final Object thisImageUrl = this.getImageUrl();
      final Object otherImageUrl = other.getImageUrl();
      if (thisImageUrl == null ? otherImageUrl != null : !thisImageUrl.equals(otherImageUrl))
        return false;
      final Object thisActionUrl = this.getActionUrl();
      final Object otherActionUrl = other.getActionUrl();
      if (thisActionUrl == null ? otherActionUrl != null : !thisActionUrl.equals(otherActionUrl))
        return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof StartPage;
    }

    /**
     * Starts at 1 and, for each field in equals order, multiplies by 59 and adds that field's
     * hash, using 0 for null. With both URLs null the result is 1*59+0 = 59, then 59*59+0 = 3481.
     * Int overflow wraps silently, which is harmless for hashing.
     */
    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object imageUrl = this.getImageUrl();
      result = result * PRIME + (imageUrl == null ? 0 : imageUrl.hashCode());
      final Object actionUrl = this.getActionUrl();
      result = result * PRIME + (actionUrl == null ? 0 : actionUrl.hashCode());
      return result;
    }

    /**
     * Builds the text from the getters, so null fields print as the word null.
     */
    @Override public String toString() {
      return "OnlineConfig.StartPage(imageUrl=" + this.getImageUrl() + ", actionUrl=" + this.getActionUrl() + ")";
    }
  }

  /**
   * Compares all eleven sections in declaration order, each through its own equals, so two configs
   * are equal only when every section is null in both or equal field by field down to the ad
   * lists.
   */
  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OnlineConfig)) return false;
    final OnlineConfig other = (OnlineConfig) o;
    // Same canEqual handshake as the nested classes, so a subclass can decline equality with a
    // plain OnlineConfig.
    if (!other.canEqual(this)) return false;
    final Object thisAutoCache = this.getAutoCache();
    final Object otherAutoCache = other.getAutoCache();
    if (thisAutoCache == null ? otherAutoCache != null : !thisAutoCache.equals(otherAutoCache))
      return false;
    final Object thisStartPage = this.getStartPage();
    final Object otherStartPage = other.getStartPage();
    if (thisStartPage == null ? otherStartPage != null : !thisStartPage.equals(otherStartPage))
      return false;
    final Object thisStartPageAd = this.getStartPageAd();
    final Object otherStartPageAd = other.getStartPageAd();
    if (thisStartPageAd == null ? otherStartPageAd != null : !thisStartPageAd.equals(otherStartPageAd))
      return false;
    final Object thisVideoAdsConfig = this.getVideoAdsConfig();
    final Object otherVideoAdsConfig = other.getVideoAdsConfig();
    if (thisVideoAdsConfig == null ? otherVideoAdsConfig != null : !thisVideoAdsConfig.equals(otherVideoAdsConfig))
      return false;
    final Object thisReply = this.getReply();
    final Object otherReply = other.getReply();
    if (thisReply == null ? otherReply != null : !thisReply.equals(otherReply)) return false;
    final Object thisFirstLaunch = this.getFirstLaunch();
    final Object otherFirstLaunch = other.getFirstLaunch();
    if (thisFirstLaunch == null ? otherFirstLaunch != null : !thisFirstLaunch.equals(otherFirstLaunch))
      return false;
    final Object thisLaunch = this.getLaunch();
    final Object otherLaunch = other.getLaunch();
    if (thisLaunch == null ? otherLaunch != null : !thisLaunch.equals(otherLaunch)) return false;
    final Object thisHomepage = this.getHomepage();
    final Object otherHomepage = other.getHomepage();
    if (thisHomepage == null ? otherHomepage != null : !thisHomepage.equals(otherHomepage))
      return false;
    final Object thisPreload = this.getPreload();
    final Object otherPreload = other.getPreload();
    if (thisPreload == null ? otherPreload != null : !thisPreload.equals(otherPreload))
      return false;
    final Object thisProfilePageAd = this.getProfilePageAd();
    final Object otherProfilePageAd = other.getProfilePageAd();
    if (thisProfilePageAd == null ? otherProfilePageAd != null : !thisProfilePageAd.equals(otherProfilePageAd))
      return false;
    final Object thisAndroidPlayer = this.getAndroidPlayer();
    final Object otherAndroidPlayer = other.getAndroidPlayer();
    if (thisAndroidPlayer == null ? otherAndroidPlayer != null : !thisAndroidPlayer.equals(otherAndroidPlayer))
      return false;
    return true;
  }

  public boolean canEqual(Object other) {
    return other instanceof OnlineConfig;
  }

  /**
   * Folds the eleven section hashes in the same order equals compares them, keeping the rule that
   * equal configs give equal hashes. Changing a section after using the config as a map key or set
   * member changes this value and can hide it from that collection.
   */
  @Override public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final Object autoCache = this.getAutoCache();
    result = result * PRIME + (autoCache == null ? 0 : autoCache.hashCode());
    final Object startPage = this.getStartPage();
    result = result * PRIME + (startPage == null ? 0 : startPage.hashCode());
    final Object startPageAd = this.getStartPageAd();
    result = result * PRIME + (startPageAd == null ? 0 : startPageAd.hashCode());
    final Object videoAdsConfig = this.getVideoAdsConfig();
    result = result * PRIME + (videoAdsConfig == null ? 0 : videoAdsConfig.hashCode());
    final Object reply = this.getReply();
    result = result * PRIME + (reply == null ? 0 : reply.hashCode());
    final Object firstLaunch = this.getFirstLaunch();
    result = result * PRIME + (firstLaunch == null ? 0 : firstLaunch.hashCode());
    final Object launch = this.getLaunch();
    result = result * PRIME + (launch == null ? 0 : launch.hashCode());
    final Object homepage = this.getHomepage();
    result = result * PRIME + (homepage == null ? 0 : homepage.hashCode());
    final Object preload = this.getPreload();
    result = result * PRIME + (preload == null ? 0 : preload.hashCode());
    final Object profilePageAd = this.getProfilePageAd();
    result = result * PRIME + (profilePageAd == null ? 0 : profilePageAd.hashCode());
    final Object androidPlayer = this.getAndroidPlayer();
    result = result * PRIME + (androidPlayer == null ? 0 : androidPlayer.hashCode());
    return result;
  }

  /**
   * Each section prints through its own toString, so the text nests, and ad lists print every
   * element.
   */
  @Override public String toString() {
    return "OnlineConfig(autoCache=" + this.getAutoCache() + ", startPage=" + this.getStartPage() + ", startPageAd=" + this.getStartPageAd() + ", videoAdsConfig=" + this.getVideoAdsConfig() + ", reply=" + this.getReply() + ", firstLaunch=" + this.getFirstLaunch() + ", launch=" + this.getLaunch() + ", homepage=" + this.getHomepage() + ", preload=" + this.getPreload() + ", profilePageAd=" + this.getProfilePageAd() + ", androidPlayer=" + this.getAndroidPlayer() + ")";
  }

  /**
   * Getters and setters store and return references as they are, with no copying or validation, so
   * callers share the section objects.
   */
  public AutoCache getAutoCache() {
    return autoCache;
  }

  public StartPage getStartPage() {
    return startPage;
  }

  public StartPageAd getStartPageAd() {
    return startPageAd;
  }

  public VideoAdsConfig getVideoAdsConfig() {
    return videoAdsConfig;
  }

  public Reply getReply() {
    return reply;
  }

  public FirstLaunch getFirstLaunch() {
    return firstLaunch;
  }

  public Launch getLaunch() {
    return launch;
  }

  public HomePage getHomepage() {
    return homepage;
  }

  public Preload getPreload() {
    return preload;
  }

  public ProfilePageAd getProfilePageAd() {
    return profilePageAd;
  }

  public AndroidPlayer getAndroidPlayer() {
    return androidPlayer;
  }

  /**
   * A setter only swaps the reference; the filtering helpers read the new section on their next
   * call.
   */
  public void setAutoCache(AutoCache autoCache) {
    this.autoCache = autoCache;
  }

  public void setStartPage(StartPage startPage) {
    this.startPage = startPage;
  }

  public void setStartPageAd(StartPageAd startPageAd) {
    this.startPageAd = startPageAd;
  }

  public void setVideoAdsConfig(VideoAdsConfig videoAdsConfig) {
    this.videoAdsConfig = videoAdsConfig;
  }

  public void setReply(Reply reply) {
    this.reply = reply;
  }

  public void setFirstLaunch(FirstLaunch firstLaunch) {
    this.firstLaunch = firstLaunch;
  }

  public void setLaunch(Launch launch) {
    this.launch = launch;
  }

  public void setHomepage(HomePage homepage) {
    this.homepage = homepage;
  }

  public void setPreload(Preload preload) {
    this.preload = preload;
  }

  public void setProfilePageAd(ProfilePageAd profilePageAd) {
    this.profilePageAd = profilePageAd;
  }

  public void setAndroidPlayer(AndroidPlayer androidPlayer) {
    this.androidPlayer = androidPlayer;
  }

  /**
   * Single on/off switch whose field starts as true when built by its constructor.
   */
  public class Reply implements Serializable {

    @Expose
    private boolean on = true;

    private static final long serialVersionUID = -1761871283495304481L;

    public boolean isOn() {
      return on;
    }

    public void setOn(boolean on) {
      this.on = on;
    }

    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Reply)) return false;
      final Reply other = (Reply) o;
      if (!other.canEqual(this)) return false;
      if (this.isOn() != other.isOn()) return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof Reply;
    }

    /**
     * Booleans hash to 79 for true and 97 for false, so on=true gives 1*59+79 = 138 and on=false
     * gives 1*59+97 = 156.
     */
    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      result = result * PRIME + (this.isOn() ? 79 : 97);
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.Reply(on=" + this.isOn() + ")";
    }
  }

  /**
   * Four settings: a count, a long offset and two flags; they are stored independently and nothing
   * here checks them against each other.
   */
  public class AutoCache implements Serializable {

    @Expose
    private int videoNum;
    @Expose
    private long offset;
    @Expose
    private boolean defaultOn;
    @Expose
    private boolean forceOff;

    private static final long serialVersionUID = -4615863570069716226L;

    public int getVideoNum() {
      return videoNum;
    }

    public long getOffset() {
      return offset;
    }

    public boolean isDefaultOn() {
      return defaultOn;
    }

    public boolean isForceOff() {
      return forceOff;
    }

    public void setVideoNum(int videoNum) {
      this.videoNum = videoNum;
    }

    public void setOffset(long offset) {
      this.offset = offset;
    }

    public void setDefaultOn(boolean defaultOn) {
      this.defaultOn = defaultOn;
    }

    public void setForceOff(boolean forceOff) {
      this.forceOff = forceOff;
    }

    /**
     * Primitive fields are compared with !=, so no null handling is needed here.
     */
    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof AutoCache)) return false;
      final AutoCache other = (AutoCache) o;
      if (!other.canEqual(this)) return false;
      if (this.getVideoNum() != other.getVideoNum()) return false;
      if (this.getOffset() != other.getOffset()) return false;
      if (this.isDefaultOn() != other.isDefaultOn()) return false;
      if (this.isForceOff() != other.isForceOff()) return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof AutoCache;
    }

    /**
     * Example with videoNum 3, offset 0, defaultOn true, forceOff false: 59+3 = 62; 62*59+0 =
     * 3658; 3658*59+79 = 215901; 215901*59+97 = 12738256.
     */
    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      result = result * PRIME + this.getVideoNum();
      final long offset = this.getOffset();
      // Shift binds tighter than xor, so the upper 32 bits are xored into the lower 32 before the
      // cast drops the top half. For offset = 1L<<32, offset>>>32 is 1, the xor gives 4294967297,
      // and the int cast leaves 1.
      result = result * PRIME + (int) (offset >>> 32 ^ offset);
      result = result * PRIME + (this.isDefaultOn() ? 79 : 97);
      result = result * PRIME + (this.isForceOff() ? 79 : 97);
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.AutoCache(videoNum=" + this.getVideoNum() + ", offset=" + this.getOffset() + ", defaultOn=" + this.isDefaultOn() + ", forceOff=" + this.isForceOff() + ")";
    }
  }

  /**
   * Wraps the ad list that all the OnlineConfig ad helpers read, plus an int version that takes
   * part in equality but is not read by those helpers.
   */
  public class VideoAdsConfig implements Serializable {

    @Expose
    private List<VideoAdInfo> list;
    @Expose
    private int version;

    private static final long serialVersionUID = -7542421754119271897L;

    public List<VideoAdInfo> getList() {
      return list;
    }

    public int getVersion() {
      return version;
    }

    public void setList(List<VideoAdInfo> list) {
      this.list = list;
    }

    public void setVersion(int version) {
      this.version = version;
    }

    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof VideoAdsConfig)) return false;
      final VideoAdsConfig other = (VideoAdsConfig) o;
      if (!other.canEqual(this)) return false;
      final Object thisList = this.getList();
      final Object otherList = other.getList();
      // List.equals is order-sensitive and compares elements with their own equals, so the same
      // ads in another order make two configs unequal.
      if (thisList == null ? otherList != null : !thisList.equals(otherList)) return false;
      if (this.getVersion() != other.getVersion()) return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof VideoAdsConfig;
    }

    /**
     * The list hash is combined first, then the version added as is; a null list adds 0.
     */
    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object list = this.getList();
      result = result * PRIME + (list == null ? 0 : list.hashCode());
      result = result * PRIME + this.getVersion();
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.VideoAdsConfig(list=" + this.getList() + ", version=" + this.getVersion() + ")";
    }
  }

  /**
   * Unlike its sibling sections this one extends Model, so it also fills in the Model methods at
   * the bottom; it carries its own display flags, image URLs, a time window and tracking entries.
   */
  public class StartPageAd extends Model implements Serializable {

    @Expose
    private long startTime;
    @Expose
    private long endTime;
    @Expose
    private boolean showBottomBar;
    @Expose
    private boolean countdown;
    @Expose
    private boolean canSkip;
    @Expose
    private boolean showJump;
    @Expose
    private int displayTimeDuration;
    @Expose
    private String imageUrl;
    @Expose
    private String blurredImageUrl;
    @Expose
    private int version;
    @Expose
    private List<AdTrackModel> adTrack;

    private static final long serialVersionUID = 4424651836475614900L;

    public long getStartTime() {
      return startTime;
    }

    public long getEndTime() {
      return endTime;
    }

    public boolean isShowBottomBar() {
      return showBottomBar;
    }

    public boolean isCountdown() {
      return countdown;
    }

    public boolean isCanSkip() {
      return canSkip;
    }

    public boolean isShowJump() {
      return showJump;
    }

    public int getDisplayTimeDuration() {
      return displayTimeDuration;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public String getBlurredImageUrl() {
      return blurredImageUrl;
    }

    public int getVersion() {
      return version;
    }

    /**
     * Marked as an override, so Model declares getAdTrack and code working with any Model can
     * reach this list.
     */
    @Override
    public List<AdTrackModel> getAdTrack() {
      return adTrack;
    }

    public void setStartTime(long startTime) {
      this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
      this.endTime = endTime;
    }

    public void setShowBottomBar(boolean showBottomBar) {
      this.showBottomBar = showBottomBar;
    }

    public void setCountdown(boolean countdown) {
      this.countdown = countdown;
    }

    public void setCanSkip(boolean canSkip) {
      this.canSkip = canSkip;
    }

    public void setShowJump(boolean showJump) {
      this.showJump = showJump;
    }

    public void setDisplayTimeDuration(int displayTimeDuration) {
      this.displayTimeDuration = displayTimeDuration;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public void setBlurredImageUrl(String blurredImageUrl) {
      this.blurredImageUrl = blurredImageUrl;
    }

    public void setVersion(int version) {
      this.version = version;
    }

    public void setAdTrack(List<AdTrackModel> adTrack) {
      this.adTrack = adTrack;
    }

    /**
     * Compares only the fields declared here, in declaration order, and never calls super.equals,
     * so any state held in Model plays no part.
     */
    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof StartPageAd)) return false;
      final StartPageAd other = (StartPageAd) o;
      if (!other.canEqual(this)) return false;
      if (this.getStartTime() != other.getStartTime()) return false;
      if (this.getEndTime() != other.getEndTime()) return false;
      if (this.isShowBottomBar() != other.isShowBottomBar()) return false;
      if (this.isCountdown() != other.isCountdown()) return false;
      if (this.isCanSkip() != other.isCanSkip()) return false;
      if (this.isShowJump() != other.isShowJump()) return false;
      if (this.getDisplayTimeDuration() != other.getDisplayTimeDuration()) return false;
      final Object thisImageUrl = this.getImageUrl();
      final Object otherImageUrl = other.getImageUrl();
      if (thisImageUrl == null ? otherImageUrl != null : !thisImageUrl.equals(otherImageUrl))
        return false;
      final Object thisBlurredImageUrl = this.getBlurredImageUrl();
      final Object otherBlurredImageUrl = other.getBlurredImageUrl();
      if (thisBlurredImageUrl == null ? otherBlurredImageUrl != null : !thisBlurredImageUrl.equals(otherBlurredImageUrl))
        return false;
      if (this.getVersion() != other.getVersion()) return false;
      final Object thisAdTrack = this.getAdTrack();
      final Object otherAdTrack = other.getAdTrack();
      if (thisAdTrack == null ? otherAdTrack != null : !thisAdTrack.equals(otherAdTrack))
        return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof StartPageAd;
    }

    /**
     * Each long time is folded to an int the same way as AutoCache.offset, and flags add 79 or 97,
     * in the same field order equals uses.
     */
    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final long startTime = this.getStartTime();
      result = result * PRIME + (int) (startTime >>> 32 ^ startTime);
      final long endTime = this.getEndTime();
      result = result * PRIME + (int) (endTime >>> 32 ^ endTime);
      result = result * PRIME + (this.isShowBottomBar() ? 79 : 97);
      result = result * PRIME + (this.isCountdown() ? 79 : 97);
      result = result * PRIME + (this.isCanSkip() ? 79 : 97);
      result = result * PRIME + (this.isShowJump() ? 79 : 97);
      result = result * PRIME + this.getDisplayTimeDuration();
      final Object imageUrl = this.getImageUrl();
      result = result * PRIME + (imageUrl == null ? 0 : imageUrl.hashCode());
      final Object blurredImageUrl = this.getBlurredImageUrl();
      result = result * PRIME + (blurredImageUrl == null ? 0 : blurredImageUrl.hashCode());
      result = result * PRIME + this.getVersion();
      final Object adTrack = this.getAdTrack();
      result = result * PRIME + (adTrack == null ? 0 : adTrack.hashCode());
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.StartPageAd(startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", showBottomBar=" + this.isShowBottomBar() + ", countdown=" + this.isCountdown() + ", canSkip=" + this.isCanSkip() + ", showJump=" + this.isShowJump() + ", displayTimeDuration=" + this.getDisplayTimeDuration() + ", imageUrl=" + this.getImageUrl() + ", blurredImageUrl=" + this.getBlurredImageUrl() + ", version=" + this.getVersion() + ", adTrack=" + this.getAdTrack() + ")";
    }

    /**
     * The int version is widened to long and used as the model id, so two ads with the same
     * version report the same id.
     */
    @Override public long getModelId() {
      return version;
    }

    /**
     * There is no title or template type for this model, so both return null and callers reading
     * them through Model must handle null.
     */
    @Override public CharSequence getTitle() {
      return null;
    }

    @Override public TemplateType getModelType() {
      return null;
    }
  }

  /**
   * Single flag that starts as true when built by its constructor; hashes to 138 when true and 156
   * when false.
   */
  public class FirstLaunch implements Serializable {

    @Expose
    private boolean showFirstDetail = true;

    private static final long serialVersionUID = 836324502983077197L;

    public boolean isShowFirstDetail() {
      return showFirstDetail;
    }

    public void setShowFirstDetail(boolean showFirstDetail) {
      this.showFirstDetail = showFirstDetail;
    }

    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof FirstLaunch)) return false;
      final FirstLaunch other = (FirstLaunch) o;
      if (!other.canEqual(this)) return false;
      if (this.isShowFirstDetail() != other.isShowFirstDetail()) return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof FirstLaunch;
    }

    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      result = result * PRIME + (this.isShowFirstDetail() ? 79 : 97);
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.FirstLaunch(showFirstDetail=" + this.isShowFirstDetail() + ")";
    }
  }

  /**
   * Static nested, so it can be created without an OnlineConfig; it only holds a tracking list and
   * compares it with List.equals.
   */
  public static class Launch implements Serializable {

    @Expose
    List<AdTrackModel> adTrack;

    private static final long serialVersionUID = -2713068109883820243L;

    public List<AdTrackModel> getAdTrack() {
      return adTrack;
    }

    public void setAdTrack(List<AdTrackModel> adTrack) {
      this.adTrack = adTrack;
    }

    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Launch)) return false;
      final Launch other = (Launch) o;
      if (!other.canEqual(this)) return false;
      final Object thisAdTrack = this.getAdTrack();
      final Object otherAdTrack = other.getAdTrack();
      if (thisAdTrack == null ? otherAdTrack != null : !thisAdTrack.equals(otherAdTrack))
        return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof Launch;
    }

    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object adTrack = this.getAdTrack();
      result = result * PRIME + (adTrack == null ? 0 : adTrack.hashCode());
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.Launch(adTrack=" + this.getAdTrack() + ")";
    }
  }

  /**
   * Static nested holder of one cover string; with a null cover the hash is 1*59+0 = 59.
   */
  public static class HomePage implements Serializable {

    @Expose
    private String cover;

    private static final long serialVersionUID = 8704973117814324654L;

    public String getCover() {
      return cover;
    }

    public void setCover(String cover) {
      this.cover = cover;
    }

    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof HomePage)) return false;
      final HomePage other = (HomePage) o;
      if (!other.canEqual(this)) return false;
      final Object thisCover = this.getCover();
      final Object otherCover = other.getCover();
      if (thisCover == null ? otherCover != null : !thisCover.equals(otherCover)) return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof HomePage;
    }

    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object cover = this.getCover();
      result = result * PRIME + (cover == null ? 0 : cover.hashCode());
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.HomePage(cover=" + this.getCover() + ")";
    }
  }

  /**
   * Static nested; its version is a String, unlike the int versions elsewhere, so it is compared
   * with String.equals and a null version matches only another null.
   */
  public static class Preload implements Serializable {

    @Expose
    private boolean on;
    @Expose
    private String version;

    private static final long serialVersionUID = -9085833043374865683L;

    public boolean isOn() {
      return on;
    }

    public String getVersion() {
      return version;
    }

    public void setOn(boolean on) {
      this.on = on;
    }

    public void setVersion(String version) {
      this.version = version;
    }

    /**
     * The flag is compared first, then the version with null-safe equals.
     */
    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Preload)) return false;
      final Preload other = (Preload) o;
      if (!other.canEqual(this)) return false;
      if (this.isOn() != other.isOn()) return false;
      final Object thisVersion = this.getVersion();
      final Object otherVersion = other.getVersion();
      if (thisVersion == null ? otherVersion != null : !thisVersion.equals(otherVersion))
        return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof Preload;
    }

    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      result = result * PRIME + (this.isOn() ? 79 : 97);
      final Object version = this.getVersion();
      result = result * PRIME + (version == null ? 0 : version.hashCode());
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.Preload(on=" + this.isOn() + ", version=" + this.getVersion() + ")";
    }
  }

  /**
   * Static nested; its adTrack field has package access while the rest are private, and like
   * StartPageAd it carries a start and end time, but no helper in this class tests that window.
   */
  public static class ProfilePageAd implements Serializable {

    @Expose
    private String imageUrl;
    @Expose
    private long startTime;
    @Expose
    private long endTime;
    @Expose
    private String actionUrl;
    @Expose
    private String version;
    @Expose
    List<AdTrackModel> adTrack;

    private static final long serialVersionUID = 3461818540068438172L;

    public String getImageUrl() {
      return imageUrl;
    }

    public long getStartTime() {
      return startTime;
    }

    public long getEndTime() {
      return endTime;
    }

    public String getActionUrl() {
      return actionUrl;
    }

    public String getVersion() {
      return version;
    }

    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public void setStartTime(long startTime) {
      this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
      this.endTime = endTime;
    }

    public void setActionUrl(String actionUrl) {
      this.actionUrl = actionUrl;
    }

    public void setVersion(String version) {
      this.version = version;
    }

    public List<AdTrackModel> getAdTrack() {
      return adTrack;
    }

    public void setAdTrack(List<AdTrackModel> adTrack) {
      this.adTrack = adTrack;
    }

    /**
     * Compares fields in declaration order, strings null-safely, times as plain longs and the
     * tracking list with List.equals.
     */
    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof ProfilePageAd)) return false;
      final ProfilePageAd other = (ProfilePageAd) o;
      if (!other.canEqual(this)) return false;
      final Object thisImageUrl = this.getImageUrl();
      final Object otherImageUrl = other.getImageUrl();
      if (thisImageUrl == null ? otherImageUrl != null : !thisImageUrl.equals(otherImageUrl))
        return false;
      if (this.getStartTime() != other.getStartTime()) return false;
      if (this.getEndTime() != other.getEndTime()) return false;
      final Object thisActionUrl = this.getActionUrl();
      final Object otherActionUrl = other.getActionUrl();
      if (thisActionUrl == null ? otherActionUrl != null : !thisActionUrl.equals(otherActionUrl))
        return false;
      final Object thisVersion = this.getVersion();
      final Object otherVersion = other.getVersion();
      if (thisVersion == null ? otherVersion != null : !thisVersion.equals(otherVersion))
        return false;
      final Object thisAdTrack = this.getAdTrack();
      final Object otherAdTrack = other.getAdTrack();
      if (thisAdTrack == null ? otherAdTrack != null : !thisAdTrack.equals(otherAdTrack))
        return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof ProfilePageAd;
    }

    /**
     * Same 59-based fold as the other classes, with each long time folded to an int before it is
     * added.
     */
    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object imageUrl = this.getImageUrl();
      result = result * PRIME + (imageUrl == null ? 0 : imageUrl.hashCode());
      final long startTime = this.getStartTime();
      result = result * PRIME + (int) (startTime >>> 32 ^ startTime);
      final long endTime = this.getEndTime();
      result = result * PRIME + (int) (endTime >>> 32 ^ endTime);
      final Object actionUrl = this.getActionUrl();
      result = result * PRIME + (actionUrl == null ? 0 : actionUrl.hashCode());
      final Object version = this.getVersion();
      result = result * PRIME + (version == null ? 0 : version.hashCode());
      final Object adTrack = this.getAdTrack();
      result = result * PRIME + (adTrack == null ? 0 : adTrack.hashCode());
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.ProfilePageAd(imageUrl=" + this.getImageUrl() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", actionUrl=" + this.getActionUrl() + ", version=" + this.getVersion() + ", adTrack=" + this.getAdTrack() + ")";
    }
  }

  /**
   * Inner class listing player names; supportExoPlayer reads playerList straight from the field
   * instead of through the getter.
   */
  public class AndroidPlayer implements Serializable {

    @Expose
    private int version;
    @Expose
    private List<String> playerList;

    public int getVersion() {
      return version;
    }

    public List<String> getPlayerList() {
      return playerList;
    }

    public void setVersion(int version) {
      this.version = version;
    }

    public void setPlayerList(List<String> playerList) {
      this.playerList = playerList;
    }

    /**
     * Compares playerList before version, the reverse of declaration order; the result is the
     * same, and hashCode below follows the same order.
     */
    @Override public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof AndroidPlayer)) return false;
      final AndroidPlayer other = (AndroidPlayer) o;
      if (!other.canEqual(this)) return false;
      final Object thisPlayerList = this.getPlayerList();
      final Object otherPlayerList = other.getPlayerList();
      if (thisPlayerList == null ? otherPlayerList != null : !thisPlayerList.equals(otherPlayerList))
        return false;
      if (this.getVersion() != other.getVersion()) return false;
      return true;
    }

    public boolean canEqual(Object other) {
      return other instanceof AndroidPlayer;
    }

    /**
     * With a null list and version 2: 1*59+0 = 59, then 59*59+2 = 3483.
     */
    @Override public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object playerList = this.getPlayerList();
      result = result * PRIME + (playerList == null ? 0 : playerList.hashCode());
      result = result * PRIME + this.getVersion();
      return result;
    }

    @Override public String toString() {
      return "OnlineConfig.AndroidPlayer(playerList=" + this.getPlayerList() + ", version=" + this.getVersion() + ")";
    }
  }
}
