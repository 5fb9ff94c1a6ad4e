package com.brarofen.eyepetizer.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells web links from the app's own routes.
 */
public final class HttpUrlChecker {

  private HttpUrlChecker() {
  }

  public static boolean isWebUrl(String url) {
    return url != null && (url.startsWith("http://") || url.startsWith("https://"));
  }

  public static boolean isHttpUrl(String url) {
    return isWebUrl(url);
  }

  /** The path of the link, "" when it has none. */
  public static String getUrlPath(String url) {
    String path = url == null ? null : Uri.parse(url).getPath();
    return path == null ? "" : path;
  }

  /** A link without a scheme gets http://; others are kept, trimmed. */
  public static String formatUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return url;
    }
    url = url.trim();
    return url.contains("://") ? url : "http://" + url;
  }
}
