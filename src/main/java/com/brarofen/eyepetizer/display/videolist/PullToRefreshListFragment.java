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
import com.brarofen.eyepetizer.ui.fragment.BaseNetworkErrorFragment;
import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;

/**
 * A screen holding a list that the user can pull down to refresh, with a loading view for the
 * first load and the network error tip for a failed one.
 */
public abstract class PullToRefreshListFragment extends BaseNetworkErrorFragment {

  protected RecyclerView recycleView;
  PullToRefreshLayout refreshLayout;
  EyeLoadingView loadingView;
  private Unbinder unbinder;

  protected int getLayoutId() {
    return R.layout.fragment_pull_to_refresh_list;
  }

  protected boolean isPullToRefreshEnabled() {
    return true;
  }

  /** The user pulled the list down to refresh it. */
  protected abstract void onPullToRefresh();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, view);
    recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    if (refreshLayout != null) {
      refreshLayout.setEnabled(isPullToRefreshEnabled());
      refreshLayout.setOnRefreshListener(new PullListener());
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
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
      loadingView.g();
    }
  }

  protected void stopLoadingAnimation() {
    if (loadingView != null) {
      loadingView.h();
    }
  }

  private final class PullListener implements PullToRefreshLayout.OnRefreshListener {
    @Override
    public void onRefresh() {
      onPullToRefresh();
    }
  }
}
