package com.brarofen.eyepetizer.helper;

import com.brarofen.eyepetizer.util.AppUtils;

import java.io.File;

/**
 * Looks after the app's cache folder.
 */
public final class CacheHelper {

  private CacheHelper() {
  }

  /** Frees the space that unfinished downloads (".part" files) hold in the cache folder. */
  public static void release() {
    File cacheDir = new File(AppUtils.cacheDirPath());
    deleteParts(cacheDir);
    // Parts sit beside their final files, and listFiles does not walk into subfolders, so "images"
    // needs its own sweep.
    deleteParts(new File(cacheDir, "images"));
  }

  private static void deleteParts(File dir) {
    File[] parts = dir.listFiles((d, name) -> name.endsWith(".part"));
    // listFiles returns null for a missing or unreadable folder.
    if (parts != null) {
      for (File part : parts) {
        part.delete();
      }
    }
  }
}
