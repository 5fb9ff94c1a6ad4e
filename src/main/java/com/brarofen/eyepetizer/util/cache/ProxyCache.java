/*
 * Wraps one disk LRU cache keyed by the MD5 digest of a URL; each entry keeps the body in value 0
 * and a serialized metadata map in value 1. getInstance lazily opens the shared cache. contains
 * probes an entry and releases it, while get hands the open snapshot to a CacheResponse so the
 * body can be streamed later. recreate empties the store and reopens it in place.
 */
package com.brarofen.eyepetizer.util.cache;

import com.brarofen.base.utils.IOUtils;
import com.brarofen.base.utils.MD5Utils;
import com.brarofen.eyepetizer.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Map;

public final class ProxyCache {

  private static ProxyCache instance;

  private DiskLruCache cache;

  private ProxyCache() throws IOException {
    // The size limit is 1024 * 1024 * 5 = 5,242,880 bytes.
    cache = DiskLruCache.open(new File(AppUtils.cacheDirPath() + "proxy-cache-test"), 1024 * 1024 * 5);
  }

  public boolean contains(String url) {
    DiskLruCache.Snapshot snapshot = null;
    try {
      snapshot = cache.get(MD5Utils.md5Digest(url));
    } catch (IOException e) {
      // A read failure is reported as a miss, so the method returns false.
      e.printStackTrace();
    }

    if (snapshot == null) {
      return false;
    }

    // Only the entry's existence matters here, so the snapshot is released at once.
    snapshot.close();
    return true;
  }

  public CacheResponse get(String url) throws IOException {
    DiskLruCache.Snapshot snapshot = cache.get(MD5Utils.md5Digest(url));
    if (snapshot == null) {
      return null;
    }

    try {
      // On success the snapshot stays open inside the CacheResponse, so getStream can read value 0
      // later.
      return new CacheResponse(snapshot, readMetadata(snapshot));
    } catch (IOException | RuntimeException e) {
      // The caller gets no snapshot to close, so it is closed here.
      snapshot.close();
      throw e;
    }
  }

  public void recreate() throws IOException {
    File dir = cache.getDirectory();
    long maxSize = cache.getMaxSize();

    // Directory and limit are read before delete removes every entry, then the same values reopen
    // an empty cache.
    cache.delete();
    cache = DiskLruCache.open(dir, maxSize);
  }

  public static ProxyCache getInstance() {
    synchronized (ProxyCache.class) {
      if (instance == null) {
        try {
          instance = new ProxyCache();
        } catch (IOException e) {
          // If opening fails, instance stays null, this call returns null, and the next call tries
          // again.
          e.printStackTrace();
        }
      }

      return instance;
    }
  }

  // Value 1 of an entry holds the serialized metadata map.
  private static Map<String, Serializable> readMetadata(DiskLruCache.Snapshot snapshot)
          throws IOException {
    ObjectInputStream in =
            null;
    try {
      in = new ObjectInputStream(new BufferedInputStream(snapshot.getInputStream(1)));
      @SuppressWarnings("unchecked") Map<String, Serializable> metadata = (Map<String, Serializable>) in.readObject();
      return metadata;
    } catch (ClassNotFoundException e) {
      // Wrapping it as an unchecked exception lets get's RuntimeException branch close the
      // snapshot before rethrowing.
      throw new RuntimeException(e);
    } finally {
      IOUtils.close(in);
    }
  }

  public final class CacheResponse {
    private final DiskLruCache.Snapshot snapshot;

    private final Map<String, Serializable> metadata;

    public CacheResponse(DiskLruCache.Snapshot snapshot,
                         Map<String, Serializable> metadata) {
      this.metadata = metadata;
      this.snapshot = snapshot;
    }

    // Value 0 of an entry holds the cached body.
    public InputStream getStream() {
      return snapshot.getInputStream(0);
    }

    public Map<String, Serializable> getMetadata() {
      return metadata;
    }
  }
}
