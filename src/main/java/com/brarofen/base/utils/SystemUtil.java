package com.brarofen.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brarofen.eyepetizer.EyepetizerApplication;

/**
 * What the system says about the app and the device: the app's version as the manifest gives it,
 * the screen's width.
 */
public final class SystemUtil {

  private SystemUtil() {
  }

  private static PackageInfo packageInfo(Context context) {
    try {
      // Flags 0 ask for only the basic info, which holds the version fields.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  public static String getVersionName(Context context) {
    PackageInfo info = packageInfo(context);
    // Empty rather than null, so callers can join it into text.
    return info == null || info.versionName == null ? "" : info.versionName;
  }

  public static int getVersionCode(Context context) {
    PackageInfo info = packageInfo(context);
    // 0 stands for unknown.
    return info == null ? 0 : info.versionCode;
  }

  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  /** The app's version name and code, as in "1.0.1". */
  public static String getFullVersion() {
    EyepetizerApplication app = EyepetizerApplication.getInstance();
    // Name, a dot, then the code: version 1.0 with code 1 gives "1.0.1", and an unknown version
    // gives ".0".
    return getVersionName(app) + "." + getVersionCode(app);
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }

  /** Whether the device runs at least the API level. */
  public static boolean aboveApiLevel(int level) {
    return Build.VERSION.SDK_INT >= level;
  }
}
