package com.brarofen.eyepetizer.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The network error tip under the name the detail screens use.
 */
public class NetworkErrorTipView extends com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView {

  public NetworkErrorTipView(Context context) {
    super(context);
  }

  public NetworkErrorTipView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
