package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The player's error message; a tap on it tries the video again.
 */
public class MediaErrorContainer extends LinearLayout {

  /** Told when the user asks to try again. */
  public interface OnRetryListener {
    void onRetry();
  }

  public MediaErrorContainer(Context context) {
    super(context);
  }

  public MediaErrorContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnRetryListener(final OnRetryListener listener) {
    // A null listener clears the click handler instead of wrapping null, so the view stops taking
    // taps.
    setOnClickListener(listener == null ? null : v -> listener.onRetry());
  }
}
