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

  public static boolean getBoolean(String key, boolean defaultValue) {
    return preferences().getBoolean(key, defaultValue);
  }

  public static void putBoolean(String key, boolean value) {
    preferences().edit().putBoolean(key, value).apply();
  }
}
