/*
 * Binds the cover fragment's two required image views and clears them on unbind; a second unbind
 * throws.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

public class VideoDetailCoverFragment_ViewBinding<T extends VideoDetailCoverFragment> implements Unbinder {
  private T target;

  public VideoDetailCoverFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the view is absent or not a
    // SimpleDraweeView.
    target.imageViewBlurred = Utils.findRequiredViewAsType(source, R.id.imageViewBlurred, "field 'imageViewBlurred'", SimpleDraweeView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewBlurred = null;
    target.imageView = null;

    this.target = null;
  }
}
