package com.brarofen.base.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures to and from files.
 */
public final class ImageUtil {

  private ImageUtil() {
  }

  /** Writes the picture as a JPEG file at the path; whether it was written. */
  public static boolean saveBitmapToSD(Bitmap bitmap, String path) {
    if (bitmap == null || path == null) {
      return false;
    }
    File parent = new File(path).getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    try (OutputStream out = new FileOutputStream(path)) {
      return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
    } catch (IOException e) {
      return false;
    }
  }
}
