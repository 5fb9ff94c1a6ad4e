/*
 * Fills UgcVideoDetailActivity's two FrameLayout fields from a source view by id and clears them
 * again. unbind() nulls both fields and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class UgcVideoDetailActivity_ViewBinding<T extends UgcVideoDetailActivity> implements
    Unbinder {
  private T target;

  public UgcVideoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragments, "field 'fragmentContainer'",
        FrameLayout.class);
    // Both fields are FrameLayouts here, so the view with id contentContainer must be a
    // FrameLayout for the typed lookup to succeed.
    target.contentContainer = Utils
        .findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.fragmentContainer = null;
    target.contentContainer = null;

    this.target = null;
  }
}
