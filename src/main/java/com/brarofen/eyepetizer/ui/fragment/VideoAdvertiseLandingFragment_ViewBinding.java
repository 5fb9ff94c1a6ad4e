/*
 * Connects the advertise fragment's fields to views in its layout and sends clicks on four of
 * those views to the fragment's methods; unbind undoes both.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;

public class VideoAdvertiseLandingFragment_ViewBinding<T extends VideoAdvertiseLandingFragment> implements Unbinder {
  private T target;

  /**
   * Each view that gets a click listener is kept here, so unbind can remove that listener.
   */
  private View coverClickView;

  private View muteClickView;

  private View skipClickView;

  private View jumpClickView;

  /**
   * Each required lookup fails with the quoted field and method names when the view is missing or
   * has the wrong type.
   */
  public VideoAdvertiseLandingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.screen_shot, "field 'cover' and method 'onViewClicked'");
    target.cover = Utils.castView(view, R.id.screen_shot, "field 'cover'", EyepetizerSimpleDraweeView.class);
    coverClickView = view;
    // Cover clicks go to onViewClicked until the fragment sets its own listener on the cover.
    view.setOnClickListener(new CoverClickBinding(target));
    // playerLayout and skipTime carry no click method, so they get no listener here.
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'playerLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mute, "field 'muteView' and method 'mute'");
    target.muteView = Utils.castView(view, R.id.mute, "field 'muteView'", ImageView.class);
    muteClickView = view;
    view.setOnClickListener(new MuteClickBinding(target));
    view = Utils.findRequiredView(source, R.id.skip_text, "field 'skipText' and method 'skip'");
    target.skipText = Utils.castView(view, R.id.skip_text, "field 'skipText'", TextView.class);
    skipClickView = view;
    view.setOnClickListener(new SkipClickBinding(target));
    target.skipTime = Utils.findRequiredViewAsType(source, R.id.skip_time, "field 'skipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_jump, "field 'jumpText' and method 'clickJump'");
    target.jumpText = Utils.castView(view, R.id.btn_jump, "field 'jumpText'", TextView.class);
    jumpClickView = view;
    view.setOnClickListener(new JumpClickBinding(target));
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cover = null;
    target.playerLayout = null;
    target.muteView = null;
    target.skipText = null;
    target.skipTime = null;
    target.jumpText = null;

    // Removing the listeners drops their references to the fragment along with the views.
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    muteClickView.setOnClickListener(null);
    muteClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
    jumpClickView.setOnClickListener(null);
    jumpClickView = null;

    this.target = null;
  }

  /**
   * Each binding class below sends a click to one fragment method; DebouncingOnClickListener
   * collapses rapid repeat clicks into one.
   */
  static final class CoverClickBinding extends DebouncingOnClickListener {
    private final VideoAdvertiseLandingFragment target;

    CoverClickBinding(VideoAdvertiseLandingFragment target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onViewClicked();
    }
  }

  static final class MuteClickBinding extends DebouncingOnClickListener {
    private final VideoAdvertiseLandingFragment target;

    MuteClickBinding(VideoAdvertiseLandingFragment target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.mute();
    }
  }

  static final class SkipClickBinding extends DebouncingOnClickListener {
    private final VideoAdvertiseLandingFragment target;

    SkipClickBinding(VideoAdvertiseLandingFragment target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.skip();
    }
  }

  static final class JumpClickBinding extends DebouncingOnClickListener {
    private final VideoAdvertiseLandingFragment target;

    JumpClickBinding(VideoAdvertiseLandingFragment target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.clickJump();
    }
  }
}
