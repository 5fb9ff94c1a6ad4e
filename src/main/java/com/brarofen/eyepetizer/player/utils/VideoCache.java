package com.brarofen.eyepetizer.player.utils;

import com.brarofen.base.log.Log;
import com.brarofen.base.utils.IOUtils;
import com.brarofen.base.utils.MD5Utils;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.download.AutoDownloadManager;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.cache.DiskLruCache;
import com.brarofen.eyepetizer.util.cache.ProxyCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The player's cache of the videos it played, in the folder ProxyCache reads: a video played once
 * plays again from here, and a screen that asks for the cached copy plays it without the network.
 * A video of the downloads list plays its downloaded file.
 */
public final class VideoCache {

  private static final String TAG = VideoCache.class.getSimpleName();
  /**
   * A single thread, so stores run one at a time in the order asked.
   */
  private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

  private VideoCache() {
  }

  /** A file of the URL's cached video to play, or null when it is not cached. */
  public static String cachedPath(String url) {
    ProxyCache cache = ProxyCache.getInstance();
    // Returns null when there is no cache instance, without touching the disk.
    if (cache == null || !cache.contains(url)) {
      return null;
    }
    // The name comes from the URL's MD5, so the same URL reuses and overwrites one file.
    File file = new File(AppUtils.cacheDirPath(), "played-" + MD5Utils.md5Digest(url));
    try {
      ProxyCache.CacheResponse response = cache.get(url);
      if (response == null) {
        return null;
      }
      // The whole cached body is copied out on every call, because the player is given a file
      // path.
      IOUtils.write(response.getStream(), file);
      return file.getPath();
    } catch (IOException e) {
      Log.e(TAG, "cannot read the cached %s: %s", url, e);
      return null;
    }
  }

  /** The file of a video of the downloads list once its download is done, else null. */
  public static String downloadedPath(VideoModel video) {
    // Only videos of the CACHED or AUTO_CACHE list types are looked up.
    DownloadInfo info = video == null || !EnumSet.of(VideoListType.CACHED, VideoListType.AUTO_CACHE)
        .contains(video.getFunctionType()) ? null : AutoDownloadManager.getInstance().getDownloadInfo(video.getId());
    // A download not yet finished gives null, so the video plays from its URL.
    return info != null && info.getStatus() == DownloadInfo.Status.SUCCESS ? info.filePath : null;
  }

  /** Fetches the URL's video into the cache, in the background. */
  public static void store(final String url) {
    EXECUTOR.execute(() -> {
      DiskLruCache.Editor editor = null;
      HttpURLConnection connection = null;
      try {
        DiskLruCache cache = DiskLruCache.open(new File(AppUtils.cacheDirPath() + "proxy-cache-test"), 1024 * 1024 * 5);
        // The entry is keyed by the URL's MD5.
        editor = cache.edit(MD5Utils.md5Digest(url));
        connection = (HttpURLConnection) new URL(url).openConnection();
        HashMap<String, Serializable> metadata = new HashMap<>();
        metadata.put("url", url);
        // String.valueOf stores a missing content type as "null" rather than null.
        metadata.put("Content-Type", String.valueOf(connection.getContentType()));
        // Value 0 holds the body and value 1 the metadata map.
        try (InputStream in = connection.getInputStream(); OutputStream out = editor.newOutputStream(0)) {
          byte[] buffer = new byte[8192];
          for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
          }
        }
        try (ObjectOutputStream out = new ObjectOutputStream(editor.newOutputStream(1))) {
          out.writeObject(metadata);
        }
        // Committed only after both values are written; any IOException aborts instead, so no half
        // entry is kept.
        editor.commit();
      } catch (IOException e) {
        Log.e(TAG, "cannot cache %s: %s", url, e);
        if (editor != null) {
          editor.abort();
        }
      } finally {
        if (connection != null) {
          // Disconnects on success and on failure alike.
          connection.disconnect();
        }
      }
    });
  }
}
