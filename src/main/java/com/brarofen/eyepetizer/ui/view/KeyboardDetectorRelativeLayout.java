package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A screen's root that tells when the soft keyboard comes up (the layout gets shorter) and goes
 * down again (it gets taller).
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {

  /** Told when the keyboard comes up, and when it goes down. */
  public interface KeyboardListener {
    void showEditContainer();

    void finishIfIdle();
  }

  private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

  private KeyboardListener keyboardListener;

  public KeyboardDetectorRelativeLayout(Context context) {
    super(context);
  }

  public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setKeyboardListener(KeyboardListener keyboardListener) {
    this.keyboardListener = keyboardListener;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // 100 dp in pixels, e.g. 300 at density 3.0.
    int threshold = (int) (KEYBOARD_MIN_HEIGHT_DP * getResources().getDisplayMetrics().density);
    // oldh 0 is the first layout, not a keyboard; smaller changes are ignored.
    if (keyboardListener == null || oldh == 0 || Math.abs(h - oldh) < threshold) {
      return;
    }
    // Shorter means the keyboard came up; taller means it went down.
    if (h < oldh) {
      keyboardListener.showEditContainer();
    } else {
      keyboardListener.finishIfIdle();
    }
  }
}
