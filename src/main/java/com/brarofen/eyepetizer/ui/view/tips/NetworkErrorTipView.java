package com.brarofen.eyepetizer.ui.view.tips;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The network error tip under the name the message and notification screens use.
 */
public class NetworkErrorTipView extends com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView {

  public NetworkErrorTipView(Context context) {
    super(context);
  }

  public NetworkErrorTipView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
