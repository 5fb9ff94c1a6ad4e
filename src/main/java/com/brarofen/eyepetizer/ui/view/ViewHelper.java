/*
 * Forwards the four padding values unchanged to View.setPadding, in pixels, in left, top, right,
 * bottom order.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;

/**
 * Small changes to views.
 */
public final class ViewHelper {

  private ViewHelper() {
  }

  public static void setPadding(View view, int left, int top, int right, int bottom) {
    view.setPadding(left, top, right, bottom);
  }
}
