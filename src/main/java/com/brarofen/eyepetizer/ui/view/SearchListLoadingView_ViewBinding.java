/*
 * Fills the two image fields of a SearchListLoadingView from a source view, and clears them again
 * on unbind.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;

public class SearchListLoadingView_ViewBinding<T extends SearchListLoadingView> implements Unbinder {
  private T target;

  public SearchListLoadingView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an ImageView; the quoted field
    // name is used in that error.
    target.imageEyeOuter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_search_list_loading_outer, "field 'imageEyeOuter'", ImageView.class);
    target.imageEyeInner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_search_list_loading_inner, "field 'imageEyeInner'", ImageView.class);
  }

  @Override
  public final void unbind() {
    SearchListLoadingView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageEyeOuter = null;
    target.imageEyeInner = null;

    this.target = null;
  }
}
