/*
 * Binds the eight view fields of AutoPlayInfoContainer by id, and wires the reload button's click
 * to reloadVideo through a debouncing listener. unbind nulls every field and detaches that click
 * listener; calling it twice throws.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaErrorContainer;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class AutoPlayInfoContainer_ViewBinding<T extends AutoPlayInfoContainer> implements Unbinder {
  private T target;

  /**
   * Kept so unbind can remove the click listener from the same view after the target's field is
   * cleared.
   */
  private View reloadVideoView;

  public AutoPlayInfoContainer_ViewBinding(final T target, View source) {
    this.target = target;

    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", MediaErrorContainer.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.player_info_play, "field 'playIcon'", ImageView.class);
    target.cellularAlert = Utils.findRequiredViewAsType(source, R.id.cellular_alert, "field 'cellularAlert'", CustomFontTextView.class);
    View view;
    // The view is looked up once and used both for the field and as the click source, so a failure
    // message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.reload_video_button, "field 'reloadVideoButton' and method 'reloadVideo'");
    target.reloadVideoButton = Utils.castView(view, R.id.reload_video_button, "field 'reloadVideoButton'", ImageView.class);
    reloadVideoView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick, so quick
    // taps do not trigger several replays.
    view.setOnClickListener(new InfoReloadClickListener(target));
    target.opVideoView = Utils.findRequiredViewAsType(source, R.id.layout_offline_play, "field 'opVideoView'", RelativeLayout.class);
    target.animationContainer = Utils.findRequiredViewAsType(source, R.id.player_info_close, "field 'animationContainer'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.player_info_relative, "field 'container'", RelativeLayout.class);
    target.shareBackground = Utils.findRequiredViewAsType(source, R.id.share_background, "field 'shareBackground'", EyepetizerSimpleDraweeView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // unbind may run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.errorContainer = null;
    target.playIcon = null;
    target.cellularAlert = null;
    target.reloadVideoButton = null;
    target.opVideoView = null;
    target.animationContainer = null;
    target.container = null;
    target.shareBackground = null;

    // Detaching the listener drops its reference to the target.
    reloadVideoView.setOnClickListener(null);
    reloadVideoView = null;

    this.target = null;
  }

  static final class InfoReloadClickListener extends DebouncingOnClickListener {
    private final AutoPlayInfoContainer target;

    InfoReloadClickListener(AutoPlayInfoContainer target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      // Goes to the same reloadVideo that the error panel's retry calls.
      target.reloadVideo();
    }
  }
}
