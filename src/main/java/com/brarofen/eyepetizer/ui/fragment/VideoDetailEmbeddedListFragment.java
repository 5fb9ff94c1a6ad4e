/*
 * Shows an embedded list, based on the pull-to-refresh list with refresh turned off, for the list
 * id, list type and title given to newInstance. Calls to onLoadData do nothing here. Loading runs
 * through refreshList, which calls the base onLoadData directly, or through the base
 * onDeferredLoad, reached from loadOrDefer or from a deferred request. showContainer and
 * hideContainer fade the container in and out and track whether it is shown.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment;
import com.brarofen.eyepetizer.log.EyepetizerLogger.PageNames;
import com.brarofen.eyepetizer.mvp.adapter.AlphaAnimationReplyListAdapter;
import com.brarofen.eyepetizer.mvp.adapter.BaseListAdapter;

public class VideoDetailEmbeddedListFragment extends
    PullToRefreshListFragment {

  private static String logTag = VideoDetailEmbeddedListFragment.class.getSimpleName();

  /**
   * The list id and type go into a DataListHelper, and the title goes into the arguments beside
   * it.
   */
  public static VideoDetailEmbeddedListFragment newInstance(String listId,
      String title, VideoListType videoListType) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper",
        new DataListHelper(videoListType, listId));
    bundle.putString("argu_title", title);
    VideoDetailEmbeddedListFragment fragment = new VideoDetailEmbeddedListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Tracks the fade state, so a second show or hide in a row starts no animation.
   */
  private boolean containerShown = false;
  /**
   * Set by loadOrDefer(false) and consumed by the next onDeferredLoad.
   */
  private boolean loadDeferred = false;

  private String title;

  @Override protected final boolean isRefreshEnabled() {
    return false;
  }

  @BindView(R.id.container) View container;
  @BindView(R.id.title) TextView titleView;

  /**
   * container may be null, because the binding looks it up without requiring it.
   */
  public final void showContainer() {
    if (container != null && !containerShown) {
      container.startAnimation(
          AnimationUtils.loadAnimation(getContext(), R.anim.fragment_dialog_fade_in));
      containerShown = true;
    }
  }

  public void hideContainer() {
    if (container != null && containerShown) {
      container.startAnimation(
          AnimationUtils.loadAnimation(getContext(), R.anim.fragment_dialog_fade_out));
      containerShown = false;
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_videos_detail_embedded_list;
  }

  /**
   * Calls the base load directly, past this class's empty onLoadData.
   */
  public final void refreshList() {
    super.onLoadData();
  }

  /**
   * Bound only when the layout has a close view.
   */
  @OnClick @Optional void close() {
    getActivity().onBackPressed();
  }

  @Override public void onViewCreated(View root, Bundle savedInstanceState) {
    super.onViewCreated(root, savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      // The title is kept for getPageUrl; an empty title leaves the title view's text unchanged.
      title = bundle.getString("argu_title");
      if (!TextUtils.isEmpty(title)) {
        titleView.setText(title);
      }
    }
  }

  @Override protected final String getLogTag() {
    return logTag;
  }

  @Override protected final BaseListAdapter createAdapter(DataList dataList) {
    return new AlphaAnimationReplyListAdapter(dataList);
  }

  @Override public void onDeferredLoad() {
    // Loads only when a load was deferred, then clears the flag, so repeated calls load once.
    if (loadDeferred) {
      super.onDeferredLoad();
      loadDeferred = false;
    }
  }

  // loads right away, or remembers to load on the next onDeferredLoad()
  public final void loadOrDefer(boolean immediately) {
    if (immediately) {
      super.onDeferredLoad();
    } else {
      loadDeferred = true;
    }
  }

  @Override public final void onLoadData() {
  }

  @Override public String getPageUrl() {
    // A null title becomes empty text, giving ?title=&url= followed by the latest URL.
    return PageNames.embeddedList + "?title=" + (title == null ? ""
        : title) + "&url=" + dataListHelper.getLatestUrl();
  }

  /**
   * The inverse of loadOrDefer: true defers the load, false loads at once.
   */
  public void setLoadDeferred(boolean deferred) {
    loadOrDefer(!deferred);
  }

  public void reloadData() {
    refreshList();
  }

  public void refresh() {
    refreshList();
  }
}
