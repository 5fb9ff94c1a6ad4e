package com.brarofen.eyepetizer.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Picks a picture (REQUEST_PICK) and crops it (REQUEST_CROP) to an avatar's square or a cover's
 * wide frame; the crop's result holds the cropped file's Uri in EXTRA_OUTPUT.
 */
public final class ImageCrop {

  /**
   * These are the request codes to match in onActivityResult, so they must differ from the
   * caller's other codes.
   */
  public static final int REQUEST_PICK = 9162;
  public static final int REQUEST_CROP = 6709;

  /**
   * One intent collects source, output and frame. start only adds the target class to it.
   */
  private final Intent intent = new Intent();

  private ImageCrop(Uri source, Uri output) {
    intent.setData(source).putExtra(MediaStore.EXTRA_OUTPUT, output);
  }

  public static ImageCrop of(Uri source, Uri output) {
    return new ImageCrop(source, output);
  }

  public ImageCrop asAvatar() {
    // Square, at most 300 pixels wide.
    return frame(1, 1, 300, 300);
  }

  public ImageCrop asCover() {
    // 5:2, at most 500 pixels wide, which gives 500x200.
    return frame(5, 2, 500, 200);
  }

  private ImageCrop frame(int aspectX, int aspectY, int maxWidth, int maxHeight) {
    intent.putExtra(CropImageActivity.ASPECT_X, aspectX).putExtra(CropImageActivity.ASPECT_Y, aspectY)
        .putExtra(CropImageActivity.MAX_WIDTH, maxWidth).putExtra(CropImageActivity.MAX_HEIGHT, maxHeight);
    return this;
  }

  public void start(Activity activity) {
    activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), REQUEST_CROP);
  }

  /** Opens the device's picker of pictures. */
  public static void pickImage(Activity activity) {
    // The picked picture's Uri comes back as the result's data, ready to be used as source.
    activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
  }

  /** How far the camera turned the picture in the file, in degrees clockwise. */
  public static int getRotation(File file) {
    try {
      // Only the three plain rotations are recognised. Mirrored orientations and unreadable files
      // give 0.
      switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL)) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
        default:
          return 0;
      }
    } catch (IOException e) {
      return 0;
    }
  }
}
