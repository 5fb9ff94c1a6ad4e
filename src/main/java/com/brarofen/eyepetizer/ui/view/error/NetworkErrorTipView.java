package com.brarofen.eyepetizer.ui.view.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

/**
 * Tells that the network failed and asks for a tap to try again; the screen showing it sets the
 * click listener.
 */
public class NetworkErrorTipView extends LinearLayout {

  public NetworkErrorTipView(Context context) {
    this(context, null);
  }

  public NetworkErrorTipView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    // Clickable, so it takes the taps on it and they don't reach views below.
    setClickable(true);
    // A background given in XML is kept; the default color is used only when none is set.
    if (getBackground() == null) {
      setBackgroundColor(getResources().getColor(R.color.network_error_background));
    }
    TextView tip = new TextView(context);
    tip.setGravity(Gravity.CENTER);
    tip.setTextColor(getResources().getColor(R.color.network_error_text));
    tip.setText(R.string.network_error_tip);
    addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }
}
