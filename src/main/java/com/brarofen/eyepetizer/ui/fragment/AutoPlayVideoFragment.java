/*
 * A common video list loaded from a URL and marked as auto-play type 1. resumeAutoPlay restarts
 * the first visible card that is still flagged as auto-play active.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.ui.view.AutoPlayFollowCardListItem;

/**
 * A video list that plays its auto-play cards by itself, as the community's first tab does.
 */
public class AutoPlayVideoFragment extends CommonVideoListFragment {

  private static final String TAG = AutoPlayVideoFragment.class.getSimpleName();

  public static AutoPlayVideoFragment newInstance(String url) {
    AutoPlayVideoFragment fragment = new AutoPlayVideoFragment();
    Bundle args = new Bundle();
    // The list reads its type and URL from this argument, with COMMON as the type.
    args.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, url));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getAutoPlayType() {
    return 1;
  }

  /** Plays again the auto-play card that was playing when the screen was left. */
  public final void resumeAutoPlay() {
    // The visible range scanned below needs a LinearLayoutManager. Before the list exists, or with
    // any other layout, nothing restarts.
    if (recycleView == null || !(recycleView.getLayoutManager() instanceof LinearLayoutManager)) {
      return;
    }
    LinearLayoutManager lm = (LinearLayoutManager) recycleView.getLayoutManager();
    // When nothing is visible the first position is -1, so the i >= 0 test ends the loop at once.
    // For example, with positions 2 to 5 visible and the card at 4 active, only that card
    // restarts.
    for (int i = lm.findFirstVisibleItemPosition(); i >= 0 && i <= lm.findLastVisibleItemPosition(); i++) {
      View view = lm.findViewByPosition(i);
      if (view instanceof AutoPlayFollowCardListItem && ((AutoPlayFollowCardListItem) view).isAutoPlayActive()) {
        ((AutoPlayFollowCardListItem) view).startAutoPlay();
        return;
      }
    }
  }

  /**
   * Subclasses that do not override this also return "AutoPlayVideoFragment", since TAG is fixed
   * here.
   */
  @Override
  protected String getFragmentTag() {
    return TAG;
  }
}
