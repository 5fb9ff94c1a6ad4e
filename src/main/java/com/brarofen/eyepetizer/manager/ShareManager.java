package com.brarofen.eyepetizer.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.VideoShareActivity;

/**
 * Opens the share sheet of a video, over the list that it came from.
 */
public final class ShareManager {

  private ShareManager() {
  }

  /** A video that is in no list has no sheet. */
  public static void share(VideoModel videoModel, Activity activity) {
    DataListHelper helper = videoModel.getHelper();
    if (helper == null) {
      return;
    }
    helper.getDataList().getPageHelper().setCurrentIndex(videoModel.getItemIndex());
    activity.startActivity(new Intent(activity, VideoShareActivity.class).putExtra("argu_data_list_helper", (Parcelable) helper));
  }
}
