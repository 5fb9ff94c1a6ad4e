/*
 * Builds the favourites screen: newInstance hands the FAVORITES type, the collection list URL, the
 * ownership flag and the title to the inherited arguments helper, and the overrides give the list
 * name "collection" and the default title resource.
 */
package com.brarofen.eyepetizer.display.videolist;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.VideoListConfig;

/**
 * A user's favourite videos (VideoListConfig.collectionListUrl); the user's own can be edited.
 */
public class VideoFavoriteListFragment extends UserVideoListFragment {

  public static VideoFavoriteListFragment newInstance(boolean isOwn, String title) {
    VideoFavoriteListFragment fragment = new VideoFavoriteListFragment();
    fragment.setArguments(arguments(VideoListType.FAVORITES, VideoListConfig.collectionListUrl, isOwn, title));
    return fragment;
  }

  @Override
  protected String getListName() {
    return "collection";
  }

  @Override
  protected int getDefaultTitle() {
    return R.string.favorite_title;
  }
}
