/*
 * Connects an InfoContainer to its inflated layout. Each of its fifteen view fields is looked up
 * by id, required to exist and checked against its type. Four views get click listeners that call
 * the container's next, previous, next-title and reload handlers, and those four views are also
 * kept here so unbind can detach their listeners. unbind nulls every field, removes those
 * listeners and drops the target; a second call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaErrorContainer;
import com.brarofen.eyepetizer.ui.view.SwitchButton;
import com.brarofen.eyepetizer.ui.view.share.MiniVideoShareView;

public class InfoContainer_ViewBinding<T extends InfoContainer> implements Unbinder {

  private T target;

  /**
   * Clickable views held so unbind can clear their listeners; reloadView has no matching field in
   * the container.
   */
  private View nextContainerView;
  private View beforeContainerView;
  private View nextVideoTitleView;
  private View reloadView;

  public InfoContainer_ViewBinding(T target, View source) {
    this.target = target;

    target.shareView =
        Utils.findRequiredViewAsType(source, R.id.download_share_view, "field 'shareView'", MiniVideoShareView.class);
    target.shareBackground =
        Utils.findRequiredViewAsType(source, R.id.share_background, "field 'shareBackground'", SimpleDraweeView.class);

    View nextContainer =
        Utils.findRequiredView(source, R.id.next_container, "field 'nextContainer' and method 'clickNextVideoBtn'");
    target.nextContainer = nextContainer;
    nextContainerView = nextContainer;
    nextContainer.setOnClickListener(new ClickNextVideoBtnListener(target));

    View beforeContainer =
        Utils.findRequiredView(source, R.id.before_layout, "field 'beforeContainer' and method 'gotoPreVideo'");
    target.beforeContainer = beforeContainer;
    beforeContainerView = beforeContainer;
    beforeContainer.setOnClickListener(new GotoPreVideoListener(target));

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.errorContainer =
        Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", MediaErrorContainer.class);
    target.animationContainer = Utils.findRequiredView(source, R.id.animation_container, "field 'animationContainer'");
    target.container =
        Utils.findRequiredViewAsType(source, R.id.container_download_view, "field 'container'", ViewGroup.class);
    target.opVideoView = Utils.findRequiredView(source, R.id.op_video_view, "field 'opVideoView'");
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.playIcon, "field 'playIcon'", ImageView.class);
    target.cellularAlert =
        Utils.findRequiredViewAsType(source, R.id.cellular_alert, "field 'cellularAlert'", TextView.class);
    target.nextVideoTips =
        Utils.findRequiredViewAsType(source, R.id.next_video_tips, "field 'nextVideoTips'", TextView.class);

    // Looked up as a plain View for the listener, then cast to TextView for the field; a view of
    // another type fails the cast with an error that names the field.
    View nextVideoTitle =
        Utils.findRequiredView(source, R.id.next_video_title, "field 'nextVideoTitle' and method 'clickNextVideoTitle'");
    target.nextVideoTitle = Utils.castView(nextVideoTitle, R.id.next_video_title, "field 'nextVideoTitle'",
        TextView.class);
    nextVideoTitleView = nextVideoTitle;
    nextVideoTitle.setOnClickListener(new ClickNextVideoTitleListener(target));

    target.nextVideoTipsView = Utils.findRequiredView(source, R.id.next_video_tips_view, "field 'nextVideoTipsView'");
    target.nextVideoCheckBox =
        Utils.findRequiredViewAsType(source, R.id.next_video_check_box, "field 'nextVideoCheckBox'", SwitchButton.class);

    // reload is bound only for its click; the container keeps no field for it.
    View reload = Utils.findRequiredView(source, R.id.reload, "method 'reloadVideo'");
    reloadView = reload;
    reload.setOnClickListener(new ReloadVideoListener(target));
  }

  @Override public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareView = null;
    target.shareBackground = null;
    target.nextContainer = null;
    target.beforeContainer = null;
    target.closeButton = null;
    target.errorContainer = null;
    target.animationContainer = null;
    target.container = null;
    target.opVideoView = null;
    target.playIcon = null;
    target.cellularAlert = null;
    target.nextVideoTips = null;
    target.nextVideoTitle = null;
    target.nextVideoTipsView = null;
    target.nextVideoCheckBox = null;

    // Removing the listeners stops later clicks from calling into the unbound container.
    nextContainerView.setOnClickListener(null);
    nextContainerView = null;
    beforeContainerView.setOnClickListener(null);
    beforeContainerView = null;
    nextVideoTitleView.setOnClickListener(null);
    nextVideoTitleView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;

    // A null target marks the binding as cleared, which the check at the top of unbind tests.
    this.target = null;
  }

  /**
   * The debouncing base class drops clicks that come right after one it has just handled, so a
   * double tap starts only one change of video. The handler it calls is package-private, which is
   * why this binding sits in the container's package.
   */
  static final class ClickNextVideoBtnListener extends DebouncingOnClickListener {
    private final InfoContainer target;

    ClickNextVideoBtnListener(InfoContainer target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.clickNextVideoBtn();
    }
  }

  /**
   * The same debouncing guards the previous-video button.
   */
  static final class GotoPreVideoListener extends DebouncingOnClickListener {
    private final InfoContainer target;

    GotoPreVideoListener(InfoContainer target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.gotoPreVideo();
    }
  }

  /**
   * Tapping the next video's title plays it just as the next button does.
   */
  static final class ClickNextVideoTitleListener extends DebouncingOnClickListener {
    private final InfoContainer target;

    ClickNextVideoTitleListener(InfoContainer target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.clickNextVideoTitle();
    }
  }

  /**
   * Tapping reload asks for a replay of the current video and resets the overlay.
   */
  static final class ReloadVideoListener extends DebouncingOnClickListener {
    private final InfoContainer target;

    ReloadVideoListener(InfoContainer target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.reloadVideo();
    }
  }
}
