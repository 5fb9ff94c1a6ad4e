package com.brarofen.eyepetizer.download;

import android.os.Environment;

import java.io.File;

/**
 * Where the pictures and videos that the user saves go: the device's pictures folder.
 */
public final class StorageUtil {

  private StorageUtil() {
  }

  /** The save folder, made when missing; no separator at its end. */
  public static String getSaveDir() {
    // This is a public folder outside the app's own storage, so saved files outlive the app. The
    // path comes back even when mkdirs fails.
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Eyepetizer");
    dir.mkdirs();
    return dir.getPath();
  }
}
