/*
 * RelativeLayout whose height follows its width unless a fixed height has been set.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

  private int layoutHeight;

  public SquareRelativeLayout(Context context) {
    super(context);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int heightSpec;
    // With no height set, the width spec is reused; for example, an exact width of 300 px also
    // measures 300 px tall.
    if (layoutHeight == 0) {
      heightSpec = widthMeasureSpec;
    } else {
      // A set height keeps the width's mode, so under AT_MOST it is only an upper bound.
      heightSpec = View.MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.getMode
          (widthMeasureSpec));
    }
    super.onMeasure(widthMeasureSpec, heightSpec);
  }

  /**
   * Zero restores square sizing; the value is read at the next measure pass.
   */
  public void setLayoutHeight(int layoutHeight) {
    this.layoutHeight = layoutHeight;
  }
}
