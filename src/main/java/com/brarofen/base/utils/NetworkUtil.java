/*
 * Reports whether the device has a connected network and whether it is Wi-Fi, asking the
 * connectivity service through the app's context.
 */
package com.brarofen.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarofen.eyepetizer.EyepetizerApplication;

/**
 * The kind of network the device is on.
 */
public final class NetworkUtil {

  public static final int NETWORK_NONE = 0;
  public static final int NETWORK_WIFI = 1;
  public static final int NETWORK_MOBILE = 2;

  private NetworkUtil() {
  }

  /** NETWORK_WIFI, NETWORK_MOBILE (any other connected network), or NETWORK_NONE. */
  public static int getNetworkType() {
    ConnectivityManager manager = (ConnectivityManager) EyepetizerApplication.getInstance()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing connectivity service counts the same as having no active network.
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return NETWORK_NONE;
    }
    // Any connected network that isn't Wi-Fi, such as Ethernet, counts as mobile.
    return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
  }

  public static boolean isNetworkConnected() {
    return getNetworkType() != NETWORK_NONE;
  }
}
