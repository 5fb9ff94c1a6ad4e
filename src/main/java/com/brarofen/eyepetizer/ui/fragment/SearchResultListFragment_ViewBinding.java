/*
 * Binds textView and loadingView of a SearchResultListFragment on top of the parent's bindings,
 * and the constructor fails if either id is missing. unbind nulls both after the parent's own
 * unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class SearchResultListFragment_ViewBinding<T extends SearchResultListFragment> extends PullToRefreshListFragment_ViewBinding<T> {
  public SearchResultListFragment_ViewBinding(T target, View view) {
    super(target, view);
    target.textView = Utils.findRequiredViewAsType(view, R.id.textView, "field 'textView'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(view, R.id.loadingView, "field 'loadingView'", EyeLoadingView.class);
  }

  @Override
  public final void unbind() {
    SearchResultListFragment target = this.target;
    super.unbind();
    target.textView = null;
    target.loadingView = null;
  }
}
