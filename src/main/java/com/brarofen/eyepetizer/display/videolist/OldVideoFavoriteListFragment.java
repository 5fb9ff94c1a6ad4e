package com.brarofen.eyepetizer.display.videolist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.VideoListConfig;

/**
 * The favourites of a user still signed in the older way (no account yet): shown, not edited,
 * until the user moves them to an account.
 */
public class OldVideoFavoriteListFragment extends VideoFavoriteListFragment {

  public static OldVideoFavoriteListFragment newInstance() {
    OldVideoFavoriteListFragment fragment = new OldVideoFavoriteListFragment();
    fragment.setArguments(arguments(VideoListType.FAVORITES, VideoListConfig.collectionListUrl, false, null));
    return fragment;
  }
}
