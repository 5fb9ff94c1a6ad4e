/*
 * An on/off switch that adds no behavior of its own: its three constructors only pass their
 * arguments on to Switch, so all of its look and state come from the platform widget and the
 * layout's attributes.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on / off switch.
 */
public class SwitchButton extends Switch {

  public SwitchButton(Context context) {
    super(context);
  }

  public SwitchButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
