package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.ui.view.base.NetworkErrorTipView;

/**
 * The network error tip that a list screen lays over its list.
 */
public class NetworkErrorView extends NetworkErrorTipView {

  public NetworkErrorView(Context context) {
    super(context);
  }

  public NetworkErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
