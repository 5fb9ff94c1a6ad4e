package com.brarofen.eyepetizer.ui.view.error;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The network error tip that a screen keeps in its own layout.
 */
public class NetworkErrorView extends NetworkErrorTipView {

  /**
   * Behaves as NetworkErrorTipView; both constructors only pass through.
   */
  public NetworkErrorView(Context context) {
    super(context);
  }

  public NetworkErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
