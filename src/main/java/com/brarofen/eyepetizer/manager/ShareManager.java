package com.brarofen.eyepetizer.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.SingleVideoDataList;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.VideoShareActivity;

/**
 * Opens the share sheet of a video, over the list that it came from.
 */
public final class ShareManager {

  private ShareManager() {
  }

  /** A video that is in no list (a user's video opened by its card) is shared over a list of its own. */
  public static void share(VideoModel videoModel, Activity activity) {
    DataListHelper helper = videoModel.getHelper();
    if (helper == null) {
      // A SINGLE helper's data list is a SingleVideoDataList, which is what the cast below relies
      // on.
      helper = new DataListHelper(VideoListType.SINGLE);
      ((SingleVideoDataList) helper.getDataList()).setVideo(videoModel);
    }
    // The model's own index is set even on a single-video list.
    helper.getDataList().getPageHelper().setCurrentIndex(videoModel.getItemIndex());
    // The key must match what VideoShareActivity reads the helper from.
    activity.startActivity(new Intent(activity, VideoShareActivity.class).putExtra("argu_data_list_helper", (Parcelable) helper));
  }
}
