/*
 * Base for screens whose layout must contain a ToolbarView with the id toolbar. Each
 * setContentView overload sets the content, then looks up the toolbar and throws
 * IllegalArgumentException when it is absent. getToolbar returns null until a setContentView call
 * has run.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public abstract class ToolbarActivity extends BaseActivity {

  private ToolbarView toolbar;

  private void findToolbar() {
    // findViewById returns null for an id that is not in the layout, and that null becomes the
    // exception below.
    toolbar = (ToolbarView) findViewById(R.id.toolbar);
    if (toolbar == null) {
      throw new IllegalArgumentException(
          "Current content view must contains ToolbarView called R.id.toolbar");
    }
  }

  public final ToolbarView getToolbar() {
    return toolbar;
  }

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    findToolbar();
  }

  @Override public void setContentView(View view) {
    super.setContentView(view);
    findToolbar();
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    findToolbar();
  }

}
