package com.brarofen.eyepetizer.display.toolbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * Sets up a screen's toolbar from its arguments: a back icon that goes back, and the title under
 * "argu_title".
 */
public class ToolbarHelper {

  public static void setup(Bundle args, ToolbarView toolbar) {
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Goes back only when the view's context is an Activity; with any other context the click
        // does nothing.
        if (v.getContext() instanceof Activity) {
          ((Activity) v.getContext()).onBackPressed();
        }
      }
    });
    // With no arguments or no title, the toolbar keeps the text it had.
    String title = args == null ? null : args.getString("argu_title");
    if (title != null) {
      toolbar.setCenterText(title);
    }
  }
}
