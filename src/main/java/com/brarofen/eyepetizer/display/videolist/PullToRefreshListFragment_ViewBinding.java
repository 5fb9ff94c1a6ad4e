/*
 * Copies views from the inflated layout into the fragment's fields. The list is required and
 * lookup fails when it is absent; the refresh holder and loading view may come back null, and the
 * empty tip is found by id. unbind nulls all four fields and its own target, so a second unbind
 * throws.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;

/**
 * Binds the list, and the pull-to-refresh holder and loading view where the layout has them.
 */
public class PullToRefreshListFragment_ViewBinding<T extends PullToRefreshListFragment> implements Unbinder {
  protected T target;

  public PullToRefreshListFragment_ViewBinding(T target, View source) {
    this.target = target;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.loadingView = Utils.findOptionalViewAsType(source, R.id.lottie_view, "field 'loadingView'", EyeLoadingView.class);
    target.emptyTip = source.findViewById(R.id.empty_tip);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recycleView = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.emptyTip = null;
    this.target = null;
  }
}
