/*
 * Shows a target time and the total length as two formatted times joined by a slash. show needs
 * onFinishInflate to have found the text view; the view starts hidden.
 */
package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.utils.TimeFormatter;

/**
 * Shows where a sideways swipe over the video will seek to: "01:23 / 03:34".
 */
public class MediaSeekContainer extends LinearLayout {

  private TextView seekText;

  public MediaSeekContainer(Context context) {
    super(context);
  }

  public MediaSeekContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    seekText = findViewById(R.id.seek_text);
    setVisibility(GONE);
  }

  public void show(int positionMs, int durationMs) {
    seekText.setText(TimeFormatter.formatTime(positionMs) + " / " + TimeFormatter.formatTime(durationMs));
    // Cancelling a running fade from hide stops its end action, which would otherwise set GONE
    // right after this show.
    animate().cancel();
    setAlpha(1f);
    setVisibility(VISIBLE);
  }

  public void hide(boolean animated) {
    if (animated && getVisibility() == VISIBLE) {
      animate().alpha(0f).setDuration(300).withEndAction(() -> setVisibility(GONE)).start();
    } else {
      setVisibility(GONE);
    }
  }
}
