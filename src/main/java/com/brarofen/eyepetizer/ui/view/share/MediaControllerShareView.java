/*
 * Video share panel for the player controls. It reuses VideoShareView's behavior and changes only
 * two things: it uses its own layout and logs clicks under the PLAYER_ICON element. It offers only
 * the XML constructors.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.util.AppUtils;

public class MediaControllerShareView extends VideoShareView {

  public MediaControllerShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MediaControllerShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * shareTo is the platform key passed in by ShareView's click listeners, e.g. "qq".
   */
  @Override
  protected final void logShareClick(String shareTo) {
    AppUtils.logClick(ClickElement.PLAYER_ICON, ClickAction.SHARE, shareTo, null);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_view_media_controller;
  }
}
