/*
 * A collection's last tile, inflated from its own layout. Binding it shows the model's title, or
 * the "more" string when the title is empty, and makes a tap on the whole tile go to the given
 * listener.
 */
package com.brarofen.eyepetizer.ui.view.items.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionMoreItemModel;

/**
 * The last tile of a collection, that leads to all of it.
 */
public class VideoMoreItemView extends FrameLayout {

  public VideoMoreItemView(Context context) {
    super(context);
  }

  public VideoMoreItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public static VideoMoreItemView create(Context context) {
    // The layout's root must be a VideoMoreItemView for this cast to work; with a null root, its
    // layout_ attributes are not applied, so the parent it is added to decides its size.
    return (VideoMoreItemView) LayoutInflater.from(context).inflate(R.layout.item_video_more, null);
  }

  public void bind(VideoCollectionMoreItemModel model, View.OnClickListener listener) {
    CharSequence text = model.getTitle();
    ((TextView) findViewById(R.id.title)).setText(text == null || text.length() == 0 ? getResources().getString(R.string.more) : text);
    setOnClickListener(listener);
  }
}
