/*
 * Fills the cover, title and category views from a VideoModel and does nothing for any other
 * model. Each view is set only if found with the expected type, so one presenter serves layouts
 * that have only some of these views.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * The video inside a card: its cover, title and category, in the views of those ids that there are.
 */
class ElementVideoPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof VideoModel)) {
      return;
    }
    VideoModel video = (VideoModel) model;
    View cover = findViewById(R.id.video_cover);
    if (cover instanceof ImageView) {
      // Uses the feed cover, or the picture's url for a UgcPictureModel.
      ImageLoader.load((ImageView) cover, video.getCoverImageUrl());
    }
    View title = findViewById(R.id.title);
    if (title instanceof TextView) {
      ((TextView) title).setText(video.getTitle());
    }
    // A category of "Travel" shows as "#Travel"; a null or empty category clears the text rather
    // than showing a lone "#".
    View category = findViewById(R.id.category);
    if (category instanceof TextView) {
      ((TextView) category).setText(TextUtils.isEmpty(video.getCategory()) ? "" : "#" + video.getCategory());
    }
  }
}
