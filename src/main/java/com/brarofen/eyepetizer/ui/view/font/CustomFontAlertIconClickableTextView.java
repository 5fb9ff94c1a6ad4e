package com.brarofen.eyepetizer.ui.view.font;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A menu entry's text in the app's font, which the user taps.
 */
public class CustomFontAlertIconClickableTextView extends CustomFontTextView {

  public CustomFontAlertIconClickableTextView(Context context) {
    this(context, null);
  }

  public CustomFontAlertIconClickableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Clickable even without a listener, so it takes the touch and shows its pressed state.
    setClickable(true);
  }
}
