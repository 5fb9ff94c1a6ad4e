/*
 * Binds SearchActivity's view fields from the inflated layout and clears them again on unbind. The
 * constructor looks up each view by id and type through ButterKnife's Utils, which throws with a
 * message naming the field if a view is missing. unbind nulls every field and the target, so a
 * second call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  private T target;

  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", SearchToolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.rvHotSearchWords = Utils.findRequiredViewAsType(source, R.id.rv_hot_search_words, "field 'rvHotSearchWords'",
        RecyclerView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_bar_text, "field 'searchText'", CustomFontEditText.class);
    // The sticky header's text and delete views use the same ids, search_history_header and
    // delete_icon, that HistoryViewHolder looks up in each history title row.
    target.searchHeaderTxt = Utils.findRequiredViewAsType(source, R.id.search_history_header, "field 'searchHeaderTxt'",
        CustomFontTextView.class);
    target.searchFunctionTxt = Utils.findRequiredViewAsType(source, R.id.delete_icon, "field 'searchFunctionTxt'",
        CustomFontTextView.class);
    target.stickyHeaderView = Utils.findRequiredViewAsType(source, R.id.sticky_header, "field 'stickyHeaderView'",
        RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarView = null;
    target.container = null;
    target.rvHotSearchWords = null;
    target.searchText = null;
    target.searchHeaderTxt = null;
    target.searchFunctionTxt = null;
    target.stickyHeaderView = null;

    this.target = null;
  }
}
