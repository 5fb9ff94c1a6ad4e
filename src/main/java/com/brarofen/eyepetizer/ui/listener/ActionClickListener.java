package com.brarofen.eyepetizer.ui.listener;

import android.view.View;

/** A click that performs one action, whatever view was clicked. */
public abstract class ActionClickListener implements View.OnClickListener {

  @Override
  public void onClick(View v) {
    // The clicked view is ignored.
    performAction();
  }

  public abstract void performAction();
}
