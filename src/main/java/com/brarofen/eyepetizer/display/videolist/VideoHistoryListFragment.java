/*
 * Builds the watch-history screen: newInstance passes HISTORY, the history path under
 * ApiConfig.BASE_URL, true for ownership and a null title to the inherited arguments helper, and
 * the overrides give the list name and the default title resource.
 */
package com.brarofen.eyepetizer.display.videolist;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.util.ApiConfig;

/**
 * The signed-in user's watch history, the latest first; it can be edited.
 */
public class VideoHistoryListFragment extends UserVideoListFragment {

  public static VideoHistoryListFragment newInstance() {
    VideoHistoryListFragment fragment = new VideoHistoryListFragment();
    fragment.setArguments(arguments(VideoListType.HISTORY, ApiConfig.BASE_URL + "/history/list", true, null));
    return fragment;
  }

  @Override
  protected String getListName() {
    return "history";
  }

  @Override
  protected int getDefaultTitle() {
    return R.string.history_title;
  }
}
