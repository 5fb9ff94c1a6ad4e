package com.brarofen.eyepetizer.ui.UserGuide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Points out, the first time, that the detail can be swiped sideways to the next video.
 */
public class ArrowGuideView extends TextView {

  public ArrowGuideView(Context context) {
    super(context);
  }

  public ArrowGuideView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void show() {
    setVisibility(View.VISIBLE);
    // Starts fully transparent so it fades in over 500 ms. hide is instant, with no fade.
    setAlpha(0f);
    animate().alpha(1f).setDuration(500).start();
  }

  public void hide() {
    setVisibility(View.GONE);
  }
}
