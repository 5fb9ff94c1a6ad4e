/*
 * Binds the share_view view of the inflated layout into CategoryShareActivity's shareView field
 * and clears it again in unbind. unbind works once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import butterknife.Unbinder;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

public class CategoryShareActivity_ViewBinding<T extends CategoryShareActivity>
    implements Unbinder {
  private T target;

  public CategoryShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no share_view or that view is not a
    // ShareView.
    target.shareView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", ShareView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareView = null;

    this.target = null;
  }
}
