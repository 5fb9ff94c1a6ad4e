package com.brarofen.eyepetizer.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brarofen.base.utils.MD5Utils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.BitmapLoadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from their URLs into views, through a cache on disk.
 */
public final class ImageLoader {

  /**
   * Loads, prefetches and downloads share these two threads, so a long video download holds up
   * image loads.
   */
  private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
  private static final Handler MAIN = new Handler(Looper.getMainLooper());
  /**
   * This holds the latest URL asked for each view, so a reused view shows only its newest image.
   * Weak keys let dropped views be collected.
   */
  private static final Map<ImageView, String> PENDING = new WeakHashMap<>();

  private ImageLoader() {
  }

  static File cacheFile(String url) {
    File dir = new File(EyepetizerApplication.getInstance().getCacheDir(), "images");
    dir.mkdirs();
    // The file name is the md5Digest of the URL, so one URL always maps to one file.
    return new File(dir, MD5Utils.md5Digest(url));
  }

  public static boolean isCached(String url, boolean onDisk) {
    // This is true only for complete files, since downloads are written under a ".part" name until
    // renamed.
    return !TextUtils.isEmpty(url) && cacheFile(url).exists();
  }

  /** Fetches the image into the cache, when it isn't there yet; returns the file or null. */
  public static File fetch(String url) {
    return save(url, cacheFile(url));
  }

  /** Fetches the URL into the file in the background, when the file isn't there yet. */
  public static void download(final String url, final File file) {
    EXECUTOR.execute(() -> save(url, file));
  }

  private static File save(String url, File file) {
    // An existing file counts as complete, because the final name is only ever made by the rename
    // below.
    if (file.exists()) {
      return file;
    }
    // Bytes go to a ".part" file first, so a broken download never sits under the final name.
    File part = new File(file.getPath() + ".part");
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      // Any status other than 200 gives null, with nothing written.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
        }
      }
      // When the rename fails, the part stays behind until CacheHelper.release removes it.
      return part.renameTo(file) ? file : null;
    } catch (IOException e) {
      // A malformed URL is also an IOException, so it ends here with null.
      part.delete();
      return null;
    }
  }

  public static void prefetch(final String url) {
    if (!TextUtils.isEmpty(url)) {
      EXECUTOR.execute(() -> fetch(url));
    }
  }

  public static void load(ImageView view, String url) {
    loadImage(view, url, 0, false, false, true, null);
  }

  public static void loadImage(ImageView view, String url) {
    load(view, url);
  }

  /** A blurred picture (the API serves covers blurred already). */
  public static void loadBlurred(ImageView view, String url) {
    load(view, url);
  }

  public static void load(ImageView view, String url, int placeholder, ImageLoadListener listener) {
    loadImage(view, url, placeholder, false, false, true, listener);
  }

  public static void loadImage(ImageView view, String url, int placeholder, ImageLoadListener listener) {
    load(view, url, placeholder, listener);
  }

  /**
   * Shows the placeholder (a drawable or colour resource) until the image comes, then the image,
   * fading in when asked; the listener, when given, is told how it went. Images are always kept
   * in the disk cache and never in memory, whatever the cache flags say.
   */
  public static void loadImage(final ImageView view, final String url, int placeholder, boolean cacheInMemory,
      final boolean fadeIn, boolean cacheOnDisk, final BitmapLoadListener listener) {
    if (placeholder != 0) {
      view.setImageResource(placeholder);
    }
    // The URL is recorded even when empty, so a late image for the view's previous URL does not
    // replace the placeholder.
    PENDING.put(view, url);
    // An empty URL ends here, and the listener is never told.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    EXECUTOR.execute(() -> {
      File file = fetch(url);
      // decodeFile returns null for a file that is not an image, which counts as a failure.
      final Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
      MAIN.post(() -> {
        // Only the view's newest URL is shown, but the listener hears about every request, stale
        // ones too.
        if (bitmap != null && url.equals(PENDING.get(view))) {
          view.setImageBitmap(bitmap);
          if (fadeIn) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300).start();
          }
        }
        if (listener != null) {
          if (bitmap == null) {
            listener.onLoadFail(url, new IOException("no image at " + url));
          } else {
            listener.onLoadSuccess(url, bitmap);
          }
        }
      });
    });
  }

  public static void displayImage(ImageView view, String url) {
    load(view, url);
  }

  public static void display(ImageView view, String url) {
    load(view, url);
  }

  public static void displayCover(ImageView view, String url) {
    load(view, url);
  }

  public interface ImageLoadListener extends BitmapLoadListener {
  }
}
