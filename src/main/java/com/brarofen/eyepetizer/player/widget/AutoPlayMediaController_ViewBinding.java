/*
 * Binds the ten view fields of AutoPlayMediaController by id in the source view and clears them
 * again in unbind. Each lookup throws when the id is missing or the view has the wrong type, with
 * the field name in the message, so the inflated layout must supply every one of these ids.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class AutoPlayMediaController_ViewBinding<T extends AutoPlayMediaController> implements Unbinder {
  private T target;

  public AutoPlayMediaController_ViewBinding(T target, View source) {
    this.target = target;

    target.playOrPause = Utils.findRequiredViewAsType(source, R.id.play_or_pause, "field 'playOrPause'", CheckBox.class);
    target.controllerPlayView = Utils.findRequiredViewAsType(source, R.id.controller_play_view, "field 'controllerPlayView'", RelativeLayout.class);
    target.seekTimeMin = Utils.findRequiredViewAsType(source, R.id.seek_time_min, "field 'seekTimeMin'", CustomFontTextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.currentTime, "field 'currentTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", AutoPlayVideoPlayerSeekBar.class);
    // The end-time label is looked up with the id from com.brarofen.base.R rather than with this
    // package's R.
    target.endTime = Utils.findRequiredViewAsType(source, com.brarofen.base.R.id.time, "field 'endTime'", TextView.class);
    target.seekbarContainer = Utils.findRequiredViewAsType(source, R.id.seekbar_container, "field 'seekbarContainer'", LinearLayout.class);
    target.fullscreenSwitchMode = Utils.findRequiredViewAsType(source, R.id.fullscreen_switch_mode, "field 'fullscreenSwitchMode'", ImageView.class);
    target.fullscreen = Utils.findRequiredViewAsType(source, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
    target.mute = Utils.findRequiredViewAsType(source, R.id.mute, "field 'mute'", ImageView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // unbind may run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playOrPause = null;
    target.controllerPlayView = null;
    target.seekTimeMin = null;
    target.currentTime = null;
    target.seekBar = null;
    target.endTime = null;
    target.seekbarContainer = null;
    target.fullscreenSwitchMode = null;
    target.fullscreen = null;
    target.mute = null;

    // Nulling target both marks the binding as cleared and drops its reference to the view.
    this.target = null;
  }
}
