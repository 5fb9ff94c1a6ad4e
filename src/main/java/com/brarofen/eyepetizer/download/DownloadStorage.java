package com.brarofen.eyepetizer.download;

import android.content.Context;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import java.io.File;

/**
 * The download folder: in the app's own storage on the phone, or on the external storage when the
 * user picked it in the settings (the cache path).
 */
public final class DownloadStorage {

  /**
   * This preference key stores either PHONE or EXTERNAL.
   */
  public static final String KEY_STORAGE = "download_storage";
  public static final int PHONE = 0;
  public static final int EXTERNAL = 1;

  private DownloadStorage() {
  }

  /** The root of the given storage, or null when the device has none. */
  public static File getRoot(int storage) {
    Context context = EyepetizerApplication.getInstance();
    return storage == EXTERNAL ? context.getExternalFilesDir(null) : context.getFilesDir();
  }

  public static int getStorage() {
    // A saved choice of EXTERNAL falls back to PHONE while the device has no external root, so
    // downloads then go to the app's own files.
    return PreferenceUtil.getInt(KEY_STORAGE, PHONE) == EXTERNAL && getRoot(EXTERNAL) != null ? EXTERNAL : PHONE;
  }

  public static void setStorage(int storage) {
    PreferenceUtil.putInt(KEY_STORAGE, storage);
  }

  /** The download folder, made when missing; no separator at its end. */
  public static String getDownloadDirectory() {
    File dir = new File(getRoot(getStorage()), "download");
    // mkdirs returns false both when it fails and when the folder already exists, so its result is
    // ignored and the path is returned either way.
    dir.mkdirs();
    return dir.getPath();
  }
}
