package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An author's or a user's picture on their page, cut to a circle as the account's is.
 */
public class AvaterView extends AccountAvatarView {

  /**
   * Both constructors only pass through; everything else comes from AccountAvatarView.
   */
  public AvaterView(Context context) {
    super(context);
  }

  public AvaterView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
