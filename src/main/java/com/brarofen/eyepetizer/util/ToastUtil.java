package com.brarofen.eyepetizer.util;

import android.widget.Toast;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.image.ImageLoader;

/**
 * Short messages at the bottom of the screen.
 */
public final class ToastUtil {

  private ToastUtil() {
  }

  public static void show(String text) {
    // Uses the application context, so any screen may call it, but only from a thread with a
    // looper, normally the main one.
    Toast.makeText(EyepetizerApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
  }

  public static void show(int resId) {
    // The string is looked up now, in the app's current resources.
    show(EyepetizerApplication.getResourceString(resId));
  }

  public static void showToast(String text) {
    show(text);
  }

  public static void showToast(int resId) {
    show(resId);
  }

  public static void showText(String text) {
    show(text);
  }

  public static void showResource(int resId) {
    show(resId);
  }

  /** Whether the image at the URL is in the image cache already (on disk, when onDisk is set). */
  public static boolean isCached(String url, boolean onDisk) {
    return ImageLoader.isCached(url, onDisk);
  }
}
