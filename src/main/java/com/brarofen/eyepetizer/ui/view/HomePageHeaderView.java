/*
 * On attach with no adapter, requests the selected list from ApiConfig.SELECTED_URL. From the
 * response it takes up to MAX_COVERS items whose data is a VideoModel with a cover. If any are
 * found while the view is still attached and without an adapter, it sets a fragment state adapter
 * whose pages come from HomePageHeaderCoverFragment.newInstance and makes itself visible. Request
 * errors are dropped and leave the view as it was.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.HomePageHeaderCoverFragment;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of the home page: a page for each of the first videos of the daily selection, with
 * its cover, playing the video once it is downloaded (HomePageHeaderCoverFragment). It shows once
 * the selection has come.
 */
public class HomePageHeaderView extends ViewPager {

  private static final int MAX_COVERS = 3;

  public HomePageHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Once covers are shown, a reattach sends no second request.
    if (getAdapter() == null) {
      EyepetizerApplication.getInstance().getRequestQueue().add(new ApiRequest<>(ApiConfig.SELECTED_URL,
          CommonVideoListModel.class, this::showCovers, error -> { }));
    }
  }

  void showCovers(CommonVideoListModel page) {
    List<VideoModel> videos = new ArrayList<>();
    if (page.getItemList() == null) {
      return;
    }
    for (FeedModel.Item item : page.getItemList()) {
      // Example: items video-with-cover, null, video-without-cover, then three more videos with
      // covers give the first and the next two; the last is cut by the cap.
      if (videos.size() < MAX_COVERS && item != null && item.getData() instanceof VideoModel
          && ((VideoModel) item.getData()).getCover() != null) {
        videos.add((VideoModel) item.getData());
      }
    }
    // Checked again because the response can come after detach, or after an earlier response
    // already set an adapter.
    if (!videos.isEmpty() && getAdapter() == null && isAttachedToWindow() && getContext() instanceof FragmentActivity) {
      setAdapter(new CoverAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), videos));
      setVisibility(VISIBLE);
    }
  }

  static final class CoverAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private final List<VideoModel> videos;

    CoverAdapter(FragmentManager fm, List<VideoModel> videos) {
      super(fm);
      this.videos = videos;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
      // Each page gets the whole list and its own position in it.
      return HomePageHeaderCoverFragment.newInstance(videos, position);
    }

    @Override
    public int getCount() {
      return videos.size();
    }
  }
}
