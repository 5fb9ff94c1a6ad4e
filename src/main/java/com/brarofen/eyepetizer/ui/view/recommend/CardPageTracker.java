package com.brarofen.eyepetizer.ui.view.recommend;

import android.widget.Adapter;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.util.AppUtils;

/**
 * Keeps the pager's card in range and, once the pager has drawn, logs each card that comes to the
 * top as shown, once for each time it gets there.
 */
final class CardPageTracker {

  private final LeftFlingPager pager;
  private Adapter adapter;
  private boolean started;
  private int shownIndex = -1;

  CardPageTracker(LeftFlingPager pager) {
    this.pager = pager;
  }

  /** The index to start at: the one asked for, inside the adapter's cards. */
  int restoreIndex(Adapter adapter, int index) {
    // Clamped to 0 through count - 1. An empty adapter gives 0.
    return Math.max(0, Math.min(index, adapter.getCount() - 1));
  }

  void setAdapter(Adapter adapter) {
    this.adapter = adapter;
    started = false;
    shownIndex = -1;
  }

  void start() {
    started = true;
    onIndexChanged(pager.getCurrentIndex());
  }

  void onIndexChanged(int index) {
    // Nothing is logged before start, without an adapter, or when the same card comes again.
    if (!started || adapter == null || index == shownIndex) {
      return;
    }
    shownIndex = index;
    // An index past the end, or an item that is not a Model (such as an end card), is not logged
    // but still counts as shown.
    Object item = index < adapter.getCount() ? adapter.getItem(index) : null;
    if (item instanceof Model) {
      AppUtils.logShow((Model) item);
    }
  }
}
