/*
 * Binds TagVideoListShareActivity's share view field by id, throwing if that view is missing, and
 * nulls it on unbind; a second unbind throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.share.ShareView;

public class TagVideoListShareActivity_ViewBinding<T extends TagVideoListShareActivity>
    implements Unbinder {
  private T target;

  public TagVideoListShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", ShareView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareView = null;

    this.target = null;
  }
}
