package com.brarofen.eyepetizer.util;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.helper.ShareHelper;
import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.FeedItemDeserializer;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.OnlineConfig;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.gson.Gson;
import com.brarofen.gson.GsonBuilder;
import com.brarofen.gson.JsonParseException;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.json.JSONObject;

import java.io.File;

/**
 * The app's static helpers: the API root, the test screen's switches, JSON, files and more.
 */
public final class AppUtils {

  /**
   * Feed items are built by FeedItemDeserializer; every JSON call here shares this one instance.
   */
  private static final Gson GSON = new GsonBuilder()
      .registerTypeAdapter(FeedModel.Item.class, new FeedItemDeserializer())
      .create();

  private AppUtils() {
  }

  /** The root of the API: the setting eyepetizer.api, by default a server on this machine. */
  public static String apiRoot() {
    // The root has no trailing slash, so paths such as /api/v4 are appended as they are.
    String online = System.getProperty("eyepetizer.api", "http://127.0.0.1:18080");
    // Pre-online uses the online root when its own property is unset.
    return isPreOnline() ? System.getProperty("eyepetizer.preonline.api", online) : online;
  }

  /** Whether the test screen's pre-online switch is set: apiRoot() then answers the setting eyepetizer.preonline.api. */
  public static boolean isPreOnline() {
    return PreferenceUtil.getBoolean("pre_online", false);
  }

  /** Whether the test screen's switch to show ad tracking is set. */
  public static boolean isShowAdTrack() {
    return PreferenceUtil.getBoolean("show_ad_track", false);
  }

  /** The video of the live opening ad, when it is on the device; else an empty string. */
  public static String openingAdVideoPath() {
    OnlineConfig config = ShareHelper.getOnlineConfig();
    VideoAdInfo videoAd = config == null ? null : config.getCurrentAdVideoBy(VideoAdInfo.VideoAdType.OPENING);
    // An ad whose video is not yet fetched to the cache also gives "".
    if (videoAd == null || !new File(adVideoPath(videoAd)).exists()) {
      return "";
    }
    return adVideoPath(videoAd);
  }

  /** The image URL at the given size; 0 by 0 keeps the image as it is served. */
  public static String sizedImageUrl(String imageUrl, int width, int height) {
    // Null or empty URLs, and sizes of zero or less, come back unchanged.
    if (TextUtils.isEmpty(imageUrl) || width <= 0 || height <= 0) {
      return imageUrl;
    }
    // For example, a.jpg at 100 by 50 gives a.jpg?w=100&h=50, and a.jpg?x=1 gives
    // a.jpg?x=1&w=100&h=50. Any existing w or h is kept as well.
    return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
  }

  /** The JSON text as an object of the class, or null when the text is empty or not valid. */
  public static <T> T fromJson(String json, Class<T> clazz) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try {
      return GSON.fromJson(json, clazz);
    } catch (JsonParseException e) {
      return null;
    }
  }

  /** The object as JSON text. */
  public static String toJson(Object object) {
    return GSON.toJson(object);
  }

  /** The app's cache folder, ending in a separator. */
  public static String cacheDirPath() {
    // The trailing separator lets file names be appended directly, as adVideoPath does.
    return EyepetizerApplication.getInstance().getCacheDir().getPath() + File.separator;
  }

  /** Where the video of an ad is kept once fetched. */
  public static String adVideoPath(VideoAdInfo videoAdInfo) {
    // There is one file per ad id: id 7 gives <cache>/advertise_video_7.
    return cacheDirPath() + "advertise_video_" + videoAdInfo.getId();
  }

  /** Logs a click on an element of the screen. */
  public static void logClick(ClickElement element, ClickAction action, String label, String url) {
    logClick(element, action, label, url, null);
  }

  /** Logs a click on an element of the screen, for a card's model. */
  public static void logClick(ClickElement element, ClickAction action, String label, String url, Model model) {
    // With no model, the position logged is 0.
    PageLogger.getInstance().logClick(element, action, label, url, model, model == null ? 0 : model.getPosition());
  }

  /** Logs a click on an element inside a card. */
  public static void logInnerClick(ClickElement element, ClickAction action, String label, String url, Model model) {
    logClick(element, action, label, url, model);
  }

  /** Logs that a card was shown. */
  public static void logShow(Model model) {
    // Only models that allow it are logged as shown.
    if (model != null && model.enableLogShow()) {
      Log.i("PageLogger", "show %s %s %s at %d", model.getLogType(), model.getLogId(), model.getLogTitle(), model.getLogIndex());
    }
  }

  /** Logs a task that the user did, with its fields. */
  public static void logTask(String task, JSONObject fields) {
    Log.i("PageLogger", "task %s %s", task, fields);
  }

  /** The Weibo share API under the app's Weibo key. */
  public static IWeiboShareAPI weiboShareApi() {
    return WeiboShareSDK.createWeiboAPI(EyepetizerApplication.getInstance(), "3270891452");
  }

  /** Whether the fragment is still on a screen that is not closing, so it can be used. */
  public static boolean isFragmentAlive(Fragment fragment) {
    // isAdded is checked first, so getActivity is asked only of an attached fragment.
    return fragment != null && fragment.isAdded() && !fragment.getActivity().isFinishing();
  }

  /**
   * Whether the link opens the replies of the video: eyepetizer://detail/id?replyid=... or
   * eyepetizer://replies/video?videoId=id.
   */
  public static boolean opensReplies(Uri uri, VideoModel video) {
    if (uri == null || video == null) {
      return false;
    }
    if ("detail".equals(uri.getHost())) {
      return uri.getPathSegments().size() > 0 && String.valueOf(video.getId()).equals(uri.getPathSegments().get(0))
          && uri.getQueryParameter("replyid") != null;
    }
    return "replies".equals(uri.getHost()) && "/video".equals(uri.getPath())
        && String.valueOf(video.getId()).equals(uri.getQueryParameter("videoId"));
  }

  /** Once a screen opened from the fragment is back, the image is drawn again in its state. */
  public static void refreshImageState(Fragment fragment, ImageView imageView) {
    if (isFragmentAlive(fragment) && imageView != null) {
      imageView.refreshDrawableState();
    }
  }

  /** The layout inflated with the parent's layout params, not attached to it. */
  public static View inflate(ViewGroup parent, int layout) {
    // The parent only supplies layout params; the view is not attached to it.
    return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
  }

  /** The layout inflated on its own, without a parent. */
  public static View inflate(android.content.Context context, int layout) {
    return LayoutInflater.from(context).inflate(layout, null);
  }

  /** The length in dp, in pixels of this screen. */
  public static float dpToPx(float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        EyepetizerApplication.getInstance().getResources().getDisplayMetrics());
  }

  /** The height of the status bar over the activity's window, in pixels. */
  public static int statusBarHeight(android.app.Activity activity) {
    android.graphics.Rect frame = new android.graphics.Rect();
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    // The top of the visible frame is 0 when no status bar is over the window.
    return frame.top;
  }

  /** Slides the view to the x in its parent; the callback hears when it got there. */
  public static void slideTo(View view, float to, final com.brarofen.eyepetizer.ui.view.base.AnimationCallback callback) {
    // The slide takes 300 ms; with no callback, no end action is set.
    view.animate().x(to).setDuration(300).withEndAction(callback == null ? null : new Runnable() {
      @Override public void run() {
        callback.onAnimationEnd();
      }
    }).start();
  }

  public static void slideTo(View view, float to) {
    slideTo(view, to, null);
  }

  /** Turns the view to the rotation in degrees. */
  public static void rotateTo(View view, int rotation) {
    // The rotation is absolute, not added to the current one.
    view.animate().rotation(rotation).setDuration(300).start();
  }

  /** The width of the screen in pixels. */
  public static int screenWidth() {
    return EyepetizerApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
  }

  /** Lets the gallery know of a picture saved at the path. */
  public static void notifyGallery(String path) {
    MediaScannerConnection.scanFile(EyepetizerApplication.getInstance(), new String[] {path}, null, null);
  }
}
