package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.mvp.adapter.BaseListAdapter;
import com.brarofen.eyepetizer.ui.fragment.BaseNetworkErrorFragment;
import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;

/**
 * A screen holding a list that the user can pull down to refresh, with a loading view for the
 * first load and the network error tip for a failed one.
 *
 * <p>A screen whose createAdapter gives an adapter has its list shown here: the data list its
 * arguments name ("argu_data_list_helper"), loaded by onLoadData (asked once the view is made),
 * onDeferredLoad (asked on each resume) and a pull; the empty tip shows when it holds nothing.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class PullToRefreshListFragment extends BaseNetworkErrorFragment implements DataLoadListener {

  protected RecyclerView recycleView;
  PullToRefreshLayout refreshLayout;
  EyeLoadingView loadingView;
  protected View emptyTip;
  private Unbinder unbinder;
  protected DataListHelper dataListHelper;
  // Set to the same helper as dataListHelper. Both stay null when no bundle names a list.
  protected DataListHelper listHelper;
  private DataList list;
  // A load asked for before a list was bound. onCreateView runs it once, when it binds the list.
  private boolean loadWhenBound;

  protected int getLayoutId() {
    return R.layout.fragment_pull_to_refresh_list;
  }

  protected boolean isPullToRefreshEnabled() {
    return isRefreshEnabled();
  }

  /** Whether pulling the list down loads it again. */
  protected boolean isRefreshEnabled() {
    return true;
  }

  /** The user pulled the list down to refresh it. */
  protected void onPullToRefresh() {
    load();
  }

  /** The adapter of the list that this screen shows itself; null for a screen that shows its own. */
  protected BaseListAdapter createAdapter(DataList dataList) {
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over arguments. Either may name the list under "argu_data_list_helper".
    restoreState(savedInstanceState != null ? savedInstanceState : getArguments());
  }

  /** Reads the list (and what else it needs) from the arguments, or from the state saved before. */
  protected void restoreState(Bundle savedInstanceState) {
    // With no helper in the bundle, the fields keep the values they had.
    if (savedInstanceState != null && savedInstanceState.getParcelable("argu_data_list_helper") != null) {
      dataListHelper = savedInstanceState.getParcelable("argu_data_list_helper");
      listHelper = dataListHelper;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    // The refresh layout, loading view and empty tip may be absent from a layout, so each use
    // checks for null.
    unbinder = ButterKnife.bind(this, view);
    recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    if (refreshLayout != null) {
      refreshLayout.setEnabled(isPullToRefreshEnabled());
      refreshLayout.setOnRefreshListener(new PullListener());
    }
    // With no helper or no adapter, list stays null and no listener is registered. Loads are then
    // only remembered.
    BaseListAdapter adapter = dataListHelper == null ? null : createAdapter(dataListHelper.getDataList());
    if (adapter != null) {
      list = dataListHelper.getDataList();
      recycleView.setAdapter(adapter);
      recycleView.addOnScrollListener(new LoadMoreListener());
      // Registered here and unregistered in onDestroyView, so each view of the fragment holds one
      // registration.
      list.registerDataLoadListener(this);
      if (loadWhenBound) {
        loadWhenBound = false;
        // A load asked for before the view existed runs now, once.
        list.refresh(true);
      }
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onLoadData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume refreshes the bound list again from its first page.
    onDeferredLoad();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (list != null) {
      // Unregistered before the bindings go, so later load results reach no cleared views.
      list.unregisterDataLoadListener(this);
      list = null;
    }
    unbinder.unbind();
  }

  /** Loads the list from its first page. */
  public void onLoadData() {
    load();
  }

  /** Loads the list that was kept from loading until the screen shows. */
  public void onDeferredLoad() {
    load();
  }

  private void load() {
    // Without a bound list the load is only remembered; it runs when onCreateView binds one.
    if (list != null) {
      list.refresh(true);
    } else {
      loadWhenBound = true;
    }
  }

  @Override
  public void onRetry() {
    load();
  }

  @Override
  public void onLoadingStart(Op op) {
    // The loading view shows only for a first-page load of an empty list, and not while a pull
    // already shows the header eye.
    if (op == Op.REFRESH && list != null) {
      hideNetworkError();
      showLoadingView(list.size() == 0 && !isRefreshing());
    }
  }

  @Override
  public void onLoadingSuccess(Op op, LoadResult result) {
    showLoadingView(false);
    setRefreshing(false);
    // The empty tip follows the list's size after every successful load, of any kind.
    if (emptyTip != null && list != null) {
      emptyTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void onLoadingError(Exception e) {
    showLoadingView(false);
    setRefreshing(false);
    // The error tip shows only over an empty list. A failed page after items leaves those items
    // shown.
    if (list != null && list.size() == 0) {
      showNetworkError();
    }
  }

  @Override
  public void onCurrentChange(Object current) {
  }

  protected final void setRefreshing(boolean refreshing) {
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(refreshing);
    }
  }

  protected final boolean isRefreshing() {
    return refreshLayout != null && refreshLayout.isRefreshing();
  }

  protected final void showLoadingView(boolean show) {
    if (show) {
      startLoadingAnimation();
    } else {
      stopLoadingAnimation();
    }
  }

  protected void startLoadingAnimation() {
    if (loadingView != null) {
      loadingView.startAnim();
    }
  }

  protected void stopLoadingAnimation() {
    if (loadingView != null) {
      loadingView.stopAnim();
    }
  }

  private final class PullListener implements PullToRefreshLayout.OnRefreshListener {
    @Override
    public void onRefresh() {
      onPullToRefresh();
    }
  }

  /** Near the end of the list, its next page loads. */
  private final class LoadMoreListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // The next page loads when the last visible row is among the last 4, for example row 16 or
      // later of 20. Nothing loads while a load runs or once the data has ended.
      if (list != null && list.size() > 0 && !list.isEndOfData() && !list.isLoading()
          && recyclerView.getLayoutManager() instanceof LinearLayoutManager
          && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= list.size() - 4) {
        list.loadMore();
      }
    }
  }
}
