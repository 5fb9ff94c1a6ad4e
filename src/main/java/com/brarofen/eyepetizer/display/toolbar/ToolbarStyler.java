package com.brarofen.eyepetizer.display.toolbar;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * Styles a screen's toolbar from its arguments: a back icon that closes the screen, and the title
 * under "argu_title" in the style named under "argu_title_font" (a ToolbarView.CenterTextType).
 */
public class ToolbarStyler {

  public void apply(final Activity activity, Bundle args, ToolbarView toolbar) {
    ToolbarHelper.setup(args, toolbar);
    // Replaces the listener that setup set, so back goes to this activity whatever the view's
    // context is.
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        activity.onBackPressed();
      }
    });
    // Here args must not be null. A font name that is not a CenterTextType makes valueOf throw
    // IllegalArgumentException.
    String font = args.getString("argu_title_font");
    toolbar.applyCenterTextStyle(args.getString("argu_title"), TextUtils.isEmpty(font)
        ? ToolbarView.CenterTextType.NORMAL : ToolbarView.CenterTextType.valueOf(font));
  }
}
