package com.brarofen.eyepetizer.util;

import android.graphics.Bitmap;

/**
 * Told when a picture asked for by its URL has loaded, or failed to.
 */
public interface BitmapLoadListener {
  /**
   * CommonUtil.loadBitmap calls both methods on the main thread.
   */
  void onLoadFail(String uri, Throwable t);

  void onLoadSuccess(String uri, Bitmap loadedImage);
}
