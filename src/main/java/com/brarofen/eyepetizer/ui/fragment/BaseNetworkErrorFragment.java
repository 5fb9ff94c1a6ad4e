package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;

/**
 * A screen that loads from the network: on a failure it shows its network error tip, and a tap on
 * the tip hides it and calls onRetry.
 */
public abstract class BaseNetworkErrorFragment extends BaseLoggerFragment {

  private NetworkErrorTipView networkErrorTipView;

  /** The screen's error tip, made or found once per view; null when the screen has none. */
  protected NetworkErrorTipView getNetworkErrorView() {
    return null;
  }

  public void onRetry() {
  }

  protected final void showNetworkError() {
    if (networkErrorTipView == null && getView() != null) {
      networkErrorTipView = getNetworkErrorView();
      if (networkErrorTipView != null) {
        networkErrorTipView.setOnClickListener(new RetryClickListener());
      }
    }
    if (networkErrorTipView != null) {
      networkErrorTipView.setVisibility(View.VISIBLE);
    }
  }

  protected final void hideNetworkError() {
    if (networkErrorTipView != null) {
      networkErrorTipView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    networkErrorTipView = null;
  }

  private final class RetryClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      hideNetworkError();
      onRetry();
    }
  }
}
