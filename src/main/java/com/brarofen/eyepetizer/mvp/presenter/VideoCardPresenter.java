/*
 * Fills a video card's cover, title, description line and optional rank from a VideoModel; any
 * other model leaves the view untouched.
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
import com.brarofen.eyepetizer.util.TimeFormatter;

/**
 * A video card: the cover, the title, "#category / duration" under it, and the rank in a ranking.
 */
class VideoCardPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof VideoModel)) {
      return;
    }
    VideoModel video = (VideoModel) model;
    View cover = findViewById(R.id.cover);
    // The cover and rank views are optional, while the title and description must exist as
    // TextViews.
    if (cover instanceof ImageView) {
      ImageLoader.load((ImageView) cover, video.getCoverImageUrl());
    }
    ((TextView) findViewById(R.id.title)).setText(video.getTitle());
    // With a category the line reads "#category / duration", so category Travel and formatted
    // duration d give "#Travel / d". An empty or null category shows the duration alone.
    String duration = TimeFormatter.formatDuration(video.getDuration());
    ((TextView) findViewById(R.id.description)).setText(
        TextUtils.isEmpty(video.getCategory()) ? duration : "#" + video.getCategory() + " / " + duration);
    View rank = findViewById(R.id.rank);
    // The rank is one-based from the zero-based position, so position 0 reads 1.
    if (rank instanceof TextView) {
      ((TextView) rank).setText(String.valueOf(video.getPosition() + 1));
    }
  }
}
