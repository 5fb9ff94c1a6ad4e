package com.brarofen.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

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
    // Makes missing folders on the path. If that fails, the open below fails and gives false.
    File parent = new File(path).getParentFile();
    if (parent != null) {
      parent.mkdirs();
    }
    // compress gives false when encoding fails. 95 is the JPEG quality, out of 100.
    try (OutputStream out = new FileOutputStream(path)) {
      return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
    } catch (IOException e) {
      return false;
    }
  }

  /** The picture at the path, scaled down by powers of two while it stays at least width x height. */
  public static Bitmap decodeBitmap(String path, int width, int height, Bitmap.Config config) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // The first pass reads only the size, without memory for pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    int sample = 1;
    // Worked: a 4000x3000 picture for 1000x700 gets sample 4 (1000x750). Sample 8 would give
    // 500x375, which is too small.
    while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
      sample *= 2;
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = sample;
    options.inPreferredConfig = config;
    return BitmapFactory.decodeFile(path, options);
  }

  /** The picture turned clockwise by the degrees. */
  public static Bitmap rotate(Bitmap bitmap, int degrees) {
    // With no turn needed, the same bitmap comes back, not a copy.
    if (bitmap == null || degrees % 360 == 0) {
      return bitmap;
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
  }
}
