/*
 * Video share panel that reuses VideoShareView but uses its own layout and logs clicks under the
 * PLAYER_END_ICON element. Every constructor sets an item count of four.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.util.AppUtils;

public class MiniVideoShareView extends VideoShareView {

  public MiniVideoShareView(Context context) {
    super(context);
    // Each constructor repeats this call, so the count is four however the view is created.
    setItemCount(4);
  }

  public MiniVideoShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setItemCount(4);
  }

  public MiniVideoShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setItemCount(4);
  }

  @Override
  protected final void logShareClick(String shareTo) {
    AppUtils.logClick(ClickElement.PLAYER_END_ICON, ClickAction.SHARE, shareTo, null);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_view_mini_video;
  }
}
