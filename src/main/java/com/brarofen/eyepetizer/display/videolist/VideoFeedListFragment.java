package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.fragment.CommonVideoListFragment;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * The past feeds, day by day, newest first.
 */
public class VideoFeedListFragment extends CommonVideoListFragment {

  public static VideoFeedListFragment newInstance() {
    VideoFeedListFragment fragment = new VideoFeedListFragment();
    Bundle args = new Bundle();
    // The key must match the one VideoListFragment.readArguments reads, or the screen binds no
    // list at all.
    args.putParcelable("argu_data_list_helper",
        new DataListHelper(VideoListType.FEED, ApiConfig.BASE_URL + "/feed/history"));
    fragment.setArguments(args);
    return fragment;
  }

  /** The issues opened from the calendar may have been played: the rows show it again. */
  public void onCalendarClosed() {
    // Before the view is created there is no adapter and nothing to rebind.
    if (adapter != null) {
      adapter.rebindAllViewHolders();
    }
  }
}
