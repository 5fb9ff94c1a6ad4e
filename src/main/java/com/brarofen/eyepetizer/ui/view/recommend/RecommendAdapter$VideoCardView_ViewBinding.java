package com.brarofen.eyepetizer.ui.view.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;

/**
 * Butter Knife binding that fills the views of a VideoCardView from its root view and clears them
 * on unbind.
 */
public class RecommendAdapter$VideoCardView_ViewBinding<T extends RecommendAdapter.VideoCardView> implements Unbinder {
  private T target;

  public RecommendAdapter$VideoCardView_ViewBinding(T target, View source) {
    this.target = target;

    target.cover = butterknife.internal.Utils.findRequiredViewAsType(source, 2131689476, "field 'cover'", SimpleDraweeView.class);
    target.blurImage = butterknife.internal.Utils
        .findRequiredViewAsType(source, 2131689737, "field 'blurImage'", SimpleDraweeView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = butterknife.internal.Utils.findRequiredViewAsType(source, 2131689503, "field 'subTitle'", TextView.class);
    target.description = butterknife.internal.Utils.findRequiredViewAsType(source, 2131689477, "field 'description'", TextView.class);
  }

  @Override
  public final void unbind() {
    RecommendAdapter.VideoCardView target = this.target;
    // unbind may be called only once; a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.cover = null;
    target.blurImage = null;
    target.title = null;
    target.subTitle = null;
    target.description = null;

    this.target = null;
  }
}
