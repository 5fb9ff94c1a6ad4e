package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorView;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.util.ToastUtil;

/**
 * A list screen over the data list its arguments name ("argu_data_list_helper"): it loads the first
 * page when it starts, the next page when the list is scrolled near its end, and the first again
 * when pulled down; a failed first load shows the network error tip, whose tap loads again.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class VideoListFragment extends PullToRefreshListFragment implements DataLoadListener {

  /** Pages on when no more than this many items are left below the last one shown. */
  private static final int LOAD_MORE_THRESHOLD = 3;

  protected DataListHelper dataListHelper;
  // Set to dataListHelper each time a list is bound.
  protected DataListHelper listHelper;
  protected DataList dataList;
  protected EyepetizerAdapter adapter;
  private String parentPageName;
  private TextView emptyView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      readArguments(getArguments());
    }
  }

  protected void readArguments(Bundle bundle) {
    dataListHelper = bundle.getParcelable("argu_data_list_helper");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Added once per view; it reads dataList at each scroll, so it also serves a list bound later
    // by onRefreshPage.
    recycleView.addOnScrollListener(new LoadMoreScrollListener());
    bindDataList();
    return view;
  }

  /** Shows the list that dataListHelper names; a screen may have none until it is given one. */
  private void bindDataList() {
    // There may be no arguments yet, or onRefreshPage may run before the view exists;
    // onRefreshPage tries again later.
    if (dataListHelper == null || recycleView == null) {
      return;
    }
    listHelper = dataListHelper;
    dataList = dataListHelper.getDataList();
    adapter = createListAdapter(dataList);
    recycleView.setAdapter(adapter);
    dataList.registerDataLoadListener(adapter);
    dataList.registerDataLoadListener(this);
    // A list that already holds items, kept from an earlier view, is shown at once instead of
    // waiting for the next load.
    if (dataList.size() > 0) {
      adapter.syncAll();
    }
  }

  /** The cards hear when the page shows or hides, pauses or resumes: an auto-play card plays or stops. */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (adapter != null) {
      adapter.getPageContext().userVisibleChanged(isVisibleToUser);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adapter != null) {
      adapter.getPageContext().onResume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (adapter != null) {
      adapter.getPageContext().onPause();
    }
  }

  /** The adapter that shows the list's cards. */
  protected EyepetizerAdapter createListAdapter(DataList dataList) {
    return new NewVideoListAdapter(dataList);
  }

  protected final boolean hasData() {
    return dataList != null && dataList.size() > 0;
  }

  /** What the screen says when its list loads empty; nothing by default. */
  protected CharSequence getEmptyHint() {
    return null;
  }

  private void showEmptyHint(boolean show) {
    CharSequence hint = show ? getEmptyHint() : null;
    // Made once, on first need, and laid over the whole screen; with no hint it is never made.
    if (emptyView == null && hint != null && getView() instanceof ViewGroup) {
      emptyView = new TextView(getActivity());
      emptyView.setGravity(Gravity.CENTER);
      ((ViewGroup) getView()).addView(emptyView,
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    if (emptyView != null) {
      emptyView.setText(hint);
      // A later load with items hides it again.
      emptyView.setVisibility(hint == null ? View.GONE : View.VISIBLE);
    }
  }

  /** Whether pulling the list down loads it again. */
  protected boolean isRefreshEnabled() {
    return true;
  }

  @Override
  protected boolean isPullToRefreshEnabled() {
    return isRefreshEnabled();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (dataList != null) {
      // Each start asks for the first page without forcing it. The loading view shows only while
      // nothing is shown yet and the pull-down spinner is off.
      dataList.refresh(false);
      showLoadingView(dataList.size() == 0 && dataList.isLoading() && !isRefreshing());
    }
  }

  @Override
  public void onDestroyView() {
    // The data list stays with the fragment; unregistering keeps it from calling into a view that
    // is gone.
    if (dataList != null) {
      dataList.unregisterDataLoadListener(this);
      dataList.unregisterDataLoadListener(adapter);
    }
    // A new view gets a new empty view; the old one belonged to the destroyed view.
    emptyView = null;
    super.onDestroyView();
  }

  /** 1 when the screen plays its auto-play cards by itself. */
  protected int getAutoPlayType() {
    return 0;
  }

  public void setParentPageName(String parentPageName) {
    this.parentPageName = parentPageName;
  }

  protected String getBasePageName() {
    return parentPageName;
  }

  /** Goes back to the top and loads the list again from its first page. */
  public void onRefreshPage() {
    // A screen with no list yet may be able to bind one now that its view exists.
    if (dataList == null) {
      bindDataList();
    }
    if (dataList == null) {
      return;
    }
    if (recycleView != null) {
      recycleView.scrollToPosition(0);
    }
    // With items on screen the pull-down spinner shows the load; with none, onLoadingStart shows
    // the loading view instead.
    setRefreshing(dataList.size() > 0);
    dataList.refresh(true);
  }

  @Override
  protected void onPullToRefresh() {
    onRefreshPage();
  }

  @Override
  public void onRetry() {
    if (dataList != null) {
      dataList.refresh(true);
    }
  }

  @Override
  protected NetworkErrorTipView getNetworkErrorView() {
    // Laid over the whole screen; the root view must be a ViewGroup here.
    NetworkErrorView networkErrorView = new NetworkErrorView(getActivity());
    ((ViewGroup) getView()).addView(networkErrorView,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return networkErrorView;
  }

  @Override
  public void onLoadingStart(Op op) {
    // Only a first-page load shows progress; loading the next page shows nothing here.
    if (op == Op.REFRESH) {
      hideNetworkError();
      showLoadingView(dataList.size() == 0 && !isRefreshing());
    }
  }

  @Override
  public void onLoadingSuccess(Op op, LoadResult result) {
    // Other ops, such as UPDATE, leave the spinners as they are.
    if (op == Op.REFRESH || op == Op.ADD) {
      showLoadingView(false);
      setRefreshing(false);
    }
    if (op == Op.REFRESH) {
      // Only a first-page load can leave the list empty, so only it decides on the empty hint.
      showEmptyHint(dataList.size() == 0);
    }
  }

  @Override
  public void onLoadingError(Exception e) {
    showLoadingView(false);
    setRefreshing(false);
    // With nothing shown the error view takes the screen and its tap retries; with items, a toast
    // keeps them in view.
    if (dataList.size() == 0) {
      showNetworkError();
    } else {
      ToastUtil.show(R.string.network_error_tip);
    }
  }

  @Override
  public void onCurrentChange(Object current) {
  }

  private final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // isLoading keeps scrolling from stacking page requests; an empty list waits for its first
      // page from refresh instead.
      if (dataList == null || dataList.size() == 0 || dataList.isEndOfData() || dataList.isLoading()
          || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
        return;
      }
      int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
      // With 20 items, rows 0 to 19, the next page loads once row 16 or later is visible, so 3 or
      // fewer items are left below.
      if (lastVisible >= dataList.size() - 1 - LOAD_MORE_THRESHOLD) {
        dataList.loadMore();
      }
    }
  }
}
