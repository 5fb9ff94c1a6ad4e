/*
 * Wires the three fields of AutoPlayControllerContainer to views found by id in the given source
 * view, and clears them again in unbind. Each lookup throws if the id is missing or the view has
 * the wrong type, naming the field in the message.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.widget.videoplayer.MediaSeekContainer;

public class AutoPlayControllerContainer_ViewBinding<T extends AutoPlayControllerContainer> implements Unbinder {
  private T target;

  public AutoPlayControllerContainer_ViewBinding(T target, View source) {
    this.target = target;

    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.controlbar_mediacontroller, "field 'mediaController'", AutoPlayMediaController.class);
    target.seekContainer = Utils.findRequiredViewAsType(source, R.id.media_seek_container, "field 'seekContainer'", MediaSeekContainer.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadingBar = null;
    target.mediaController = null;
    target.seekContainer = null;

    this.target = null;
  }
}
