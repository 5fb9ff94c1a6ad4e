package com.brarofen.eyepetizer.ui.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

/**
 * A titled screen that shows one fragment at a time: its layout holds the toolbar and a container
 * (R.id.container) for the fragment.
 */
public abstract class BaseRxActivity extends ToolbarActivity {

  /**
   * Centres the title and turns the left icon into a back arrow that acts like the system Back
   * key.
   */
  protected void setPageTitle(int titleResId) {
    ToolbarView toolbar = getToolbar();
    toolbar.setCenterText(getString(titleResId));
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  /**
   * Same as setPageTitle.
   */
  protected void setToolbarTitle(int titleResId) {
    setPageTitle(titleResId);
  }

  /** Puts the fragment in the container in place of the one shown. */
  protected void showFragment(Fragment fragment) {
    // commit() only schedules the change, so the new fragment is not attached yet when this
    // returns.
    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
  }
}
