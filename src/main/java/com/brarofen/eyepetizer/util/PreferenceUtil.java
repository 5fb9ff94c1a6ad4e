package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.content.SharedPreferences;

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

  public static String getString(String key, String def) {
    return preferences().getString(key, def);
  }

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
