/*
 * Every getter and setter fetches the private preferences file named eyepetizer afresh through the
 * application context. Setters write with apply(), so a later get sees the new value at once while
 * the disk write happens afterwards. A missing key returns the default given, or null from
 * getString(key).
 */
package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brarofen.eyepetizer.EyepetizerApplication;

/**
 * The app's settings, kept in one preferences file.
 */
public final class PreferenceUtil {

  private PreferenceUtil() {
  }

  private static SharedPreferences preferences() {
    return EyepetizerApplication.getInstance().getSharedPreferences("eyepetizer", Context.MODE_PRIVATE);
  }

  public static String getString(String key) {
    return preferences().getString(key, null);
  }

  public static void putString(String key, String value) {
    preferences().edit().putString(key, value).apply();
  }

  /** The channel the app was published through: the setting "channel", else the manifest's. */
  public static String getChannel() {
    // A stored channel wins; the manifest's application meta-data is read only when no channel
    // setting is saved.
    String channel = getString("channel");
    if (channel == null) {
      try {
        Context context = EyepetizerApplication.getInstance();
        Bundle meta = context.getPackageManager()
            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // An application with no meta-data, or with meta-data lacking the channel key, leaves
        // channel null.
        channel = meta == null ? null : meta.getString("channel");
      } catch (PackageManager.NameNotFoundException e) {
        channel = null;
      }
    }
    // Never null: with no channel in either place, the result is an empty string.
    return channel == null ? "" : channel;
  }

  public static String getString(String key, String def) {
    return preferences().getString(key, def);
  }

  /**
   * As with any SharedPreferences getter, a key stored with another type makes this throw
   * ClassCastException rather than return the default.
   */
  public static boolean getBoolean(String key, boolean def) {
    return preferences().getBoolean(key, def);
  }

  public static void putBoolean(String key, boolean value) {
    preferences().edit().putBoolean(key, value).apply();
  }

  public static int getInt(String key, int def) {
    return preferences().getInt(key, def);
  }

  public static void putInt(String key, int value) {
    preferences().edit().putInt(key, value).apply();
  }

  public static long getLong(String key, long def) {
    return preferences().getLong(key, def);
  }

  public static void putLong(String key, long value) {
    preferences().edit().putLong(key, value).apply();
  }
}
