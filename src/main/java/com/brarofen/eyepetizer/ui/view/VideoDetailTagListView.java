/*
 * Rebuilds a vertical list of rows, one per tag, each inflated from the same row layout, and
 * always ends it with a cancel row. A tap on a tag row runs that tag's action with the tapped
 * view. A tap on the cancel row goes to whatever listener is set when the tap happens.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.TagModel;

import java.util.List;

/**
 * A video's tags, one a row; a tap on one opens its list. A last row cancels.
 */
public class VideoDetailTagListView extends LinearLayout {

  private View.OnClickListener onCancelClickListener;

  public VideoDetailTagListView(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }

  public VideoDetailTagListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setVideoTags(List<TagModel> tags) {
    // Clears the old rows so that calling this again replaces the list instead of adding to it.
    removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(getContext());
    // A null list leaves only the cancel row.
    if (tags != null) {
      for (final TagModel tag : tags) {
        TextView row = (TextView) inflater.inflate(R.layout.item_video_tag, this, false);
        row.setText(getResources().getString(R.string.video_tag_name, tag.getName()));
        // The tag is captured per row, so each row runs its own tag's action.
        row.setOnClickListener(v -> tag.getAction().run(v));
        addView(row);
      }
    }
    TextView cancel = (TextView) inflater.inflate(R.layout.item_video_tag, this, false);
    cancel.setText(R.string.video_tag_cancel);
    // The listener is read at tap time, so setOnCancelClickListener may be called before or after
    // this method; while it is null, the tap does nothing.
    cancel.setOnClickListener(v -> {
      if (onCancelClickListener != null) {
        onCancelClickListener.onClick(v);
      }
    });
    addView(cancel);
  }

  public void setOnCancelClickListener(View.OnClickListener listener) {
    onCancelClickListener = listener;
  }
}
