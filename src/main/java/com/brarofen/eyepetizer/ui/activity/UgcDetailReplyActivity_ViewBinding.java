/*
 * Binds UgcDetailReplyActivity's two view fields from a source view and clears them again. The
 * constructor looks up each required view by id and type; unbind() nulls both fields and drops its
 * target, so a second unbind throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class UgcDetailReplyActivity_ViewBinding<T extends UgcDetailReplyActivity> implements
    Unbinder {
  private T target;

  public UgcDetailReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The fragment container field takes the view with id fragments, the same id the activity adds
    // its fragment into.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragments, "field 'fragmentContainer'",
        FrameLayout.class);
    target.contentContainer = Utils
        .findRequiredViewAsType(source, R.id.contentContainer, "field 'contentContainer'", RelativeLayout.class);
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
