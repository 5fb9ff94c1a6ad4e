package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.SettingsFragment;

/**
 * Hosts SettingsFragment in the window's content view, with custom push and zoom transitions.
 */
public class SettingsActivity extends BaseActivity {

  public static void start(Activity from) {
    Intent intent = new Intent(from, SettingsActivity.class);
    from.startActivity(intent);
    // Must come right after startActivity for the transition to apply to this launch.
    from.overridePendingTransition(R.anim.push_right_in, R.anim.zoom_out);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getIntent();
    showSettingsFragment();
  }

  /**
   * A new intent replaces the fragment with a fresh SettingsFragment.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showSettingsFragment();
  }

  private void showSettingsFragment() {
    this.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
  }

  @Override public void finish() {
    super.finish();
    // The transition must follow super.finish() to take effect on close.
    overridePendingTransition(R.anim.zoom_in, R.anim.push_right_out);
  }

}
