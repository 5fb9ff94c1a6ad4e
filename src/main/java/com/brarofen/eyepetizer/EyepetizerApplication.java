package com.brarofen.eyepetizer;

import android.app.Application;

/**
 * The app: it keeps itself as the one context that helpers without a view reach for.
 */
public class EyepetizerApplication extends Application {

  private static EyepetizerApplication instance;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  public static EyepetizerApplication getInstance() {
    return instance;
  }

  public static String getResourceString(int id) {
    return instance.getString(id);
  }
}
