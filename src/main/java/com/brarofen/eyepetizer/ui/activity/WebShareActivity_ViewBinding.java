/*
 * Binds the activity's shareView field to the layout view with id shareView when constructed, and
 * clears it on unbind. The ButterKnife lookup fails at bind time if that view is absent or has a
 * different type.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.share.WebShareView;

public class WebShareActivity_ViewBinding<T extends WebShareActivity> implements Unbinder {

  private T target;

  public WebShareActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", WebShareView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) {
      // Calling unbind a second time throws, because target is cleared after the first call.
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.shareView = null;
    this.target = null;
  }

}
