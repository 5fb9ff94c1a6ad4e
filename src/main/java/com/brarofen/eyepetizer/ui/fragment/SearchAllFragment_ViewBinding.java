/*
 * Fills the loadingView field of a SearchAllFragment on top of the parent list fragment's
 * bindings, and the constructor fails if the id is missing. unbind lets the parent clear its
 * fields first, then nulls loadingView.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class SearchAllFragment_ViewBinding<T extends SearchAllFragment> extends PullToRefreshListFragment_ViewBinding<T> {
  public SearchAllFragment_ViewBinding(T target, View view) {
    super(target, view);
    target.loadingView = Utils.findRequiredViewAsType(view, R.id.loadingView, "field 'loadingView'", EyeLoadingView.class);
  }

  @Override
  public final void unbind() {
    SearchAllFragment target = this.target;
    super.unbind();
    target.loadingView = null;
  }
}
