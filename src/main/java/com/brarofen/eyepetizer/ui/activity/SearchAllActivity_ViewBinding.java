/*
 * Binds SearchAllActivity's toolbar field by id and clears it on unbind; a missing view makes
 * binding throw, and a second unbind throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class SearchAllActivity_ViewBinding<T extends SearchAllActivity> implements Unbinder {
  private T target;

  public SearchAllActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;

    this.target = null;
  }
}
