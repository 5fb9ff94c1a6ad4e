package com.brarofen.eyepetizer.ui;

import android.os.Bundle;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.fragment.CommonVideoListFragment;

/**
 * One tab's list under a page's header; the page tells it when it is shown again, and its
 * auto-play card plays on.
 */
public class EmptyHeaderListFragment extends CommonVideoListFragment {

  public static EmptyHeaderListFragment newInstance(String url) {
    EmptyHeaderListFragment fragment = new EmptyHeaderListFragment();
    Bundle args = new Bundle();
    // The list's type and URL go in the arguments, so they survive re-creation of the fragment.
    args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, url));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getAutoPlayType() {
    return 1;
  }

  public void onTabResumed() {
    // Starts the visible auto-play card again when the page shows this tab.
    autoPlayVisibleCard();
  }
}
