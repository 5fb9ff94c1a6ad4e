/*
 * Saves one video to a file in the app's save folder by handing its play URL and a target file to
 * ImageLoader.download, then tells the user by a toast either that it failed or where the file
 * goes.
 */
package com.brarofen.eyepetizer.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.StorageUtil;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.io.File;

/**
 * Saves a video from its URL into the save folder, in the background.
 */
public final class VideoSaveManager {

  private VideoSaveManager() {
  }

  public static void saveVideo(VideoModel video, Activity activity) {
    // A null or empty play URL stops here with the failure toast, so no target file is named and
    // nothing is downloaded.
    if (TextUtils.isEmpty(video.getPlayUrl())) {
      ToastUtil.show(R.string.video_save_failed);
      return;
    }
    // The name comes from the id alone: a video with id 42 goes to v_42.mp4, so saving the same
    // video again targets the same file.
    File target = new File(StorageUtil.getSaveDir(), "v_" + video.getId() + ".mp4");
    ImageLoader.download(video.getPlayUrl(), target);
    ToastUtil.show(activity.getString(R.string.video_save_to, target.getPath()));
  }
}
