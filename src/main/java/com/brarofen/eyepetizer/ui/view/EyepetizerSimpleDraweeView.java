/*
 * A SimpleDraweeView whose three constructors pass straight to the parent, so it can be inflated
 * from XML with or without a default style attribute.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view: a drawee view that the ImageLoader fills.
 */
public class EyepetizerSimpleDraweeView extends SimpleDraweeView {

  public EyepetizerSimpleDraweeView(Context context) {
    super(context);
  }

  public EyepetizerSimpleDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EyepetizerSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
