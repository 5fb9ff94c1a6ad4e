package com.brarofen.eyepetizer.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.OnlineConfig;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import java.io.File;

/**
 * Keeps the online config that the app fetches at each start, and what it names ahead of time:
 * the start-page ad's images and the live opening ad's video; asks the API how to share an item.
 */
public final class ShareHelper {

  private static final String ONLINE_CONFIG_KEY = "online_config";

  private ShareHelper() {
  }

  /** The config of the last fetch, or null before the first one. */
  public static OnlineConfig getOnlineConfig() {
    // The kept JSON is parsed afresh on each call, so callers see the latest fetched config
    // without a restart.
    return AppUtils.fromJson(PreferenceUtil.getString(ONLINE_CONFIG_KEY), OnlineConfig.class);
  }

  /** The profile page's ad of the kept config, while its time window is on; else null. */
  public static OnlineConfig.ProfilePageAd getProfilePageAd() {
    OnlineConfig config = getOnlineConfig();
    OnlineConfig.ProfilePageAd ad = config == null ? null : config.getProfilePageAd();
    long now = System.currentTimeMillis();
    // Times are compared in milliseconds, and both ends of the window count as inside it. An ad
    // without an image counts as no ad.
    if (ad == null || TextUtils.isEmpty(ad.getImageUrl()) || now < ad.getStartTime() || now > ad.getEndTime()) {
      return null;
    }
    return ad;
  }

  /** Whether replies are on in the kept config; they are until a config turns them off. */
  public static boolean isEnabled() {
    OnlineConfig config = getOnlineConfig();
    // A missing config or a missing reply section leaves replies on.
    return config == null || config.getReply() == null || config.getReply().isOn();
  }

  /**
   * Asks the API how each platform shares the item: the listener gets the share model when it
   * comes, and nothing on an error. An id that is itself a link comes encoded.
   */
  public static void requestShareModel(ShareModel.ShareDetail.SourceType sourceType,
      ShareModel.ShareDetail.ItemType itemType, String id, String from,
      Response.Listener<ShareModel> listener) {
    // The id is encoded but "%" is let through, so an id that is already encoded is not encoded
    // twice. For example, "a%20b" stays "a%20b" while "a b" becomes "a%20b". The enums go in by
    // their toString.
    String url = ApiConfig.BASE_URL + "/share/model?sourceType=" + sourceType + "&itemType=" + itemType
        + "&identity=" + Uri.encode(id == null ? "" : id, "%") + "&from=" + Uri.encode(from == null ? "" : from);
    EyepetizerApplication.getInstance().getRequestQueue().add(
        new ApiRequest<>(url, ShareModel.class, listener, error -> { }));
  }

  public static void share(ShareModel.ShareDetail.SourceType sourceType, ShareModel.ShareDetail.ItemType itemType,
      String id, String from, Response.Listener<ShareModel> listener) {
    // This is the same as requestShareModel.
    requestShareModel(sourceType, itemType, id, from, listener);
  }

  public static void fetchOnlineConfig() {
    EyepetizerApplication.getInstance().getRequestQueue().add(
        new StringRequest(ApiConfig.CONFIG_URL, json -> {
          OnlineConfig config = AppUtils.fromJson(json, OnlineConfig.class);
          // Only JSON that parses is kept, so a bad answer leaves the last good config in place.
          if (config != null) {
            PreferenceUtil.putString(ONLINE_CONFIG_KEY, json);
            prefetchAds(config);
          }
        }, error -> { }));
  }

  private static void prefetchAds(OnlineConfig config) {
    OnlineConfig.StartPageAd startPageAd = config.getStartPageAd();
    // An ad whose end has passed is skipped. One that has not started yet is fetched, so its
    // images are on disk when its window opens.
    if (startPageAd != null && System.currentTimeMillis() <= startPageAd.getEndTime()) {
      ImageLoader.prefetch(AppUtils.sizedImageUrl(startPageAd.getImageUrl(), 0, 0));
      ImageLoader.prefetch(AppUtils.sizedImageUrl(startPageAd.getBlurredImageUrl(), 0, 0));
    }
    VideoAdInfo videoAd = config.getCurrentAdVideoBy(VideoAdInfo.VideoAdType.OPENING);
    if (videoAd != null) {
      // save does nothing when the file already exists, so the video is fetched only once across
      // starts while the file stays.
      ImageLoader.download(videoAd.getUrl(), new File(AppUtils.adVideoPath(videoAd)));
    }
  }
}
