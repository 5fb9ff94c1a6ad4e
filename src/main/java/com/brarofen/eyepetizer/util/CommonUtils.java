package com.brarofen.eyepetizer.util;

/**
 * Toasts, and pictures fetched by their URLs (the same jobs as CommonUtil's, under this name).
 */
public final class CommonUtils {

  private CommonUtils() {
  }

  public static void showToast(String text) {
    CommonUtil.showToast(text);
  }

  /** Loads the picture at the URL off the main thread, and answers on the main thread. */
  public static void downloadImage(String url, boolean cacheOnDisk, BitmapLoadListener listener) {
    // This is the same as CommonUtil.loadBitmap, with one load at a time on its worker thread.
    CommonUtil.loadBitmap(url, cacheOnDisk, listener);
  }
}
