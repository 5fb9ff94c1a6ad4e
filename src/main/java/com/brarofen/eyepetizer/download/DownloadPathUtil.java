package com.brarofen.eyepetizer.download;

import com.brarofen.eyepetizer.util.AppUtils;

/**
 * Where the app keeps the files it downloads.
 */
public final class DownloadPathUtil {

  private DownloadPathUtil() {
  }

  /** The download folder, ending in a separator. */
  public static String getDownloadPath() {
    // This is the same folder that CacheHelper.release sweeps of unfinished ".part" files.
    return AppUtils.cacheDirPath();
  }
}
