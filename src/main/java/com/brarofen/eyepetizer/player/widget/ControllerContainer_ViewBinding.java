/*
 * Fills the five view fields of a ControllerContainer from its inflated layout by id. Each lookup
 * is required and checked against the field's type, so a missing or wrongly typed view fails at
 * bind time with a message that names the field. unbind clears those fields and the stored target;
 * calling it a second time throws IllegalStateException.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaSeekContainer;
import com.brarofen.eyepetizer.player.widget.videoplayer.VolumeControllerContainer;

public class ControllerContainer_ViewBinding<T extends ControllerContainer> implements Unbinder {

  private T target;

  public ControllerContainer_ViewBinding(T target, View source) {
    this.target = target;
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.mediaController, "field 'mediaController'",
        MediaController.class);
    target.seekContainer = Utils.findRequiredViewAsType(source, R.id.seek, "field 'seekContainer'", MediaSeekContainer.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'loadingBar'", ProgressBar.class);
    target.volumeContainer =
        Utils.findRequiredViewAsType(source, R.id.volume_container, "field 'volumeContainer'", VolumeControllerContainer.class);
    target.brightnessContainer = Utils.findRequiredViewAsType(source, R.id.brightness_container,
        "field 'brightnessContainer'", BrightnessControllerContainer.class);
  }

  @Override public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the container no longer holds its views after unbinding.
    target.mediaController = null;
    target.seekContainer = null;
    target.loadingBar = null;
    target.volumeContainer = null;
    target.brightnessContainer = null;

    this.target = null;
  }
}
