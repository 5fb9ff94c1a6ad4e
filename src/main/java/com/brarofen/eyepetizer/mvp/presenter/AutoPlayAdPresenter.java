/*
 * Binds only an AutoPlayAdModel; any other model leaves the views as they were. Each image is
 * loaded only when the view of its id exists and is an ImageView.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.AutoPlayAdModel;

/**
 * A video ad card: the advertiser's icon in the header and the video's picture as the cover.
 */
class AutoPlayAdPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof AutoPlayAdModel)) {
      return;
    }
    View icon = findViewById(R.id.header_icon);
    if (icon instanceof ImageView) {
      // The header icon takes getCoverImageUrl, while the cover view below takes getVideoCover.
      ImageLoader.load((ImageView) icon, model.getCoverImageUrl());
    }
    View cover = findViewById(R.id.cover);
    if (cover instanceof ImageView) {
      // The cast is safe here because of the instanceof check at the top.
      ImageLoader.load((ImageView) cover, ((AutoPlayAdModel) model).getVideoCover());
    }
  }
}
