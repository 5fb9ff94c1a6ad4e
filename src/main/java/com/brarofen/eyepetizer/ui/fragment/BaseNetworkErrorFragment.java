package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorView;

/**
 * A screen that loads from the network: on a failure it shows its network error tip, and a tap on
 * the tip hides it and calls onRetry.
 */
public abstract class BaseNetworkErrorFragment extends BaseLoggerFragment {

  /**
   * Made on the first error and dropped with the view.
   */
  private NetworkErrorTipView networkErrorTipView;
  /** Set by a screen once its view is made; before that there is nothing to load into. */
  protected boolean viewCreated;

  /** The screen's error tip, made or found once per view; null when the screen has none. */
  protected NetworkErrorTipView getNetworkErrorView() {
    NetworkErrorTipView tip = createNetworkErrorTip();
    // The screen's own tip wins over its layout's error view. If both are null, errors show
    // nothing.
    return tip != null ? tip : createErrorView();
  }

  /** An error tip the screen makes itself, of any kind. */
  protected NetworkErrorTipView createNetworkErrorTip() {
    return null;
  }

  /** The error tip of the screen's own layout, for a screen that makes it itself. */
  protected NetworkErrorView createErrorView() {
    return null;
  }

  /** A tap on the error tip loads again. */
  public void onRetry() {
    reloadData();
  }

  public void reloadData() {
  }

  protected boolean canRetry() {
    // A load starts only with a view and while the fragment is attached.
    return viewCreated && isAdded();
  }

  /** Back on screen with nothing shown, the screen loads again. */
  protected void loadIfEmpty() {
    if (canRetry()) {
      onRetry();
    }
  }

  /** The content is on screen: the error tip goes. */
  protected void onContentReady() {
    hideNetworkError();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Gated by canRetry. Subclasses must set viewCreated themselves.
    loadIfEmpty();
  }

  /** Nothing to show: the tip says so, and a tap on it loads again. */
  protected final void showEmptyState() {
    showNetworkError();
  }

  /** The content arrived: the error tip goes. */
  protected final void bindVideoList() {
    hideNetworkError();
  }

  protected final void showNetworkError() {
    // Looked up once per view. Without a view, the tip stays unmade.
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
    // Cleared with the view, so the next view makes a fresh tip. No load starts until viewCreated
    // is set again.
    viewCreated = false;
    networkErrorTipView = null;
  }

  private final class RetryClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Hidden first, so a load that fails again shows the tip anew.
      hideNetworkError();
      onRetry();
    }
  }
}
