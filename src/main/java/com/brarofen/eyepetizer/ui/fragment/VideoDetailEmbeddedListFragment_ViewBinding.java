/*
 * Adds this list fragment's container, title view and close button to the base list bindings; each
 * may be absent from the layout, and unbind clears them after the base unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class VideoDetailEmbeddedListFragment_ViewBinding<T extends VideoDetailEmbeddedListFragment> extends PullToRefreshListFragment_ViewBinding<T> {
  private View closeClickView;

  public VideoDetailEmbeddedListFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // These lookups are not required, so a missing view leaves the field null instead of failing.
    target.container = source.findViewById(com.brarofen.eyepetizer.R.id.container);
    target.titleView = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleView'", TextView.class);

    View view;
    view = source.findViewById(com.brarofen.eyepetizer.R.id.close);
    // Only a close view that is present gets a listener, and unbind clears it only in that case.
    if (view != null) {
      closeClickView = view;
      view.setOnClickListener(new CloseClickBinding(target));
    }
  }

  @Override
  public void unbind() {
    VideoDetailEmbeddedListFragment target = this.target;
    super.unbind();

    target.container = null;
    target.titleView = null;

    if (closeClickView != null) {
      closeClickView.setOnClickListener(null);
      closeClickView = null;
    }
  }

  /**
   * Sends a close click to the fragment, which calls the activity's back handling.
   */
  static final class CloseClickBinding extends DebouncingOnClickListener {
    private final VideoDetailEmbeddedListFragment target;

    CloseClickBinding(VideoDetailEmbeddedListFragment target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.close();
    }
  }
}
