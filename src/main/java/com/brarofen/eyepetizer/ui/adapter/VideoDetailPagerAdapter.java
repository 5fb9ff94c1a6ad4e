/*
 * Makes a cover page for each video in the list it holds; the pager takes its page count and each
 * page's video from that list.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailCoverFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the video detail: each video's cover over its blurred copy.
 */
public class VideoDetailPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

  private List<VideoModel> videos = new ArrayList<>();

  public VideoDetailPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * Keeps the caller's list itself, not a copy. After a change the caller must call
   * notifyDataSetChanged so the pager sees the new count. The list must not be null, since
   * getCount reads it.
   */
  public void setData(List<VideoModel> videos) {
    this.videos = videos;
  }

  /**
   * A new fragment on each call; FragmentStatePagerAdapter saves and destroys pages that move out
   * of range.
   */
  @Override public Fragment getItem(int position) {
    return VideoDetailCoverFragment.newInstance(videos.get(position));
  }

  @Override public int getCount() {
    return videos.size();
  }
}
