package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.HomePageActivity;

/**
 * Opens the screen that an action URL names: an eyepetizer:// route goes to the activity whose
 * host it is in the manifest; a web link opens in the app's web view; all the categories open as a
 * list of the API's categories.
 */
public final class UrlRouter {

  private UrlRouter() {
  }

  /** Whether a screen took the URL. */
  public static boolean open(Context context, String url) {
    return open(context, url, null);
  }

  /** Whether a screen took the URL, handed the extras too. */
  public static boolean open(Context context, String url, Bundle extras) {
    if (context == null || TextUtils.isEmpty(url)) {
      return false;
    }
    // Rewritten to the generic list route before the web check, so it opens inside the app.
    if (url.startsWith("eyepetizer://category/all")) {
      // Both values are encoded so their own "?" and "&" stay inside the query.
      url = "eyepetizer://common/?title=" + Uri.encode(context.getString(R.string.all_categories))
          + "&url=" + Uri.encode(ApiConfig.BASE_URL + "/categories");
    }
    // Web links are wrapped in the webview route instead of being handed to a browser.
    Uri uri = HttpUrlChecker.isWebUrl(url)
        ? Uri.parse("eyepetizer://webview/?url=" + Uri.encode(url))
        : Uri.parse(url);
    // setPackage keeps the intent inside this app; a route no activity here declares is not taken.
    Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
    if (extras != null) {
      intent.putExtras(extras);
    }
    // Checked first, so an unknown route returns false instead of throwing
    // ActivityNotFoundException.
    if (intent.resolveActivity(context.getPackageManager()) == null) {
      return false;
    }
    if (!(context instanceof Activity)) {
      // Starting an activity from a non-activity context needs a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
    return true;
  }

  public static boolean route(Context context, String url) {
    return open(context, url);
  }

  public static boolean openUrl(Context context, String url) {
    return open(context, url);
  }

  /**
   * Goes on to the home screen with the given transition; enterDetailPage opens the first video of
   * the feed over it.
   */
  public static void routeWithAnimation(Activity activity, boolean enterDetailPage, int enterAnim,
      int exitAnim) {
    Intent intent = new Intent(activity, HomePageActivity.class)
        .putExtra("extra_key_enter_detail_page", enterDetailPage);
    activity.startActivity(intent);
    // Must follow startActivity to apply to this transition.
    activity.overridePendingTransition(enterAnim, exitAnim);
  }
}
