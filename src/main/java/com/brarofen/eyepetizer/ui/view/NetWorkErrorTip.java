/*
 * Covers an activity's whole content frame with a new NetworkErrorTipView and returns it, so the
 * caller can set its click listener and remove it later.
 */
package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;

/**
 * Puts the network error tip over the whole of a screen.
 */
public final class NetWorkErrorTip {

  private NetWorkErrorTip() {
  }

  /**
   * Each call adds another tip on top of any earlier one.
   */
  public static NetworkErrorTipView create(Activity activity) {
    NetworkErrorTipView tip = new NetworkErrorTipView(activity);
    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(tip,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return tip;
  }
}
