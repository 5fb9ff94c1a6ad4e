package com.brarofen.eyepetizer.download;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Where the app keeps the files it downloads.
 */
public final class DownloadPathUtil {

  private DownloadPathUtil() {
  }

  /** The download folder, ending in a separator. */
  public static String getDownloadPath() {
    return MediaSessionCompat.cacheDirPath();
  }
}
