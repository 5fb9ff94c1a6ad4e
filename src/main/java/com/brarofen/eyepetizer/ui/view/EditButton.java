package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The button on one's own page that opens the editing of one's info.
 */
public class EditButton extends TextView {

  /**
   * Adds nothing to TextView; both constructors only pass their arguments through.
   */
  public EditButton(Context context) {
    super(context);
  }

  public EditButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
