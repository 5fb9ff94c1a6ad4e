/*
 * Picture loads queue on one background thread, so they run one at a time in the order they were
 * asked for. Each load decodes the file that ImageLoader.fetch returns, then posts its answer
 * through a handler on the main looper, so listeners may update views directly.
 */
package com.brarofen.eyepetizer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.image.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Toasts, and pictures loaded by their URLs off the main thread.
 */
public final class CommonUtil {

  /**
   * A single thread means a slow fetch holds back every load queued after it.
   */
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private CommonUtil() {
  }

  public static void showToast(String text) {
    ToastUtil.show(text);
  }

  public static void showToastLong(String text) {
    Toast.makeText(EyepetizerApplication.getInstance(), text, Toast.LENGTH_LONG).show();
  }

  /** Loads the picture at the URL through the image cache, and answers on the main thread. */
  public static void loadBitmap(final String url, boolean cacheOnDisk, final BitmapLoadListener listener) {
    EXECUTOR.execute(() -> {
      File file = ImageLoader.fetch(url);
      // A null file and a file that BitmapFactory cannot decode both give a null bitmap, so both
      // end in onLoadFail.
      final Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
      MAIN.post(() -> {
        if (bitmap == null) {
          listener.onLoadFail(url, new IOException("no picture at " + url));
        } else {
          listener.onLoadSuccess(url, bitmap);
        }
      });
    });
  }
}
