package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import com.brarofen.eyepetizer.ui.fragment.ContributeFragment;

/**
 * Hosts the contribution form: the main menu's contribute entry, or text that another app shares
 * with this one, which the form reads from this screen's intent.
 */
public class ContributeFormActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The form fills the whole content area. It uses replace, not add, so a form restored after
    // re-creation is swapped for a new one instead of stacked under it.
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ContributeFragment()).commit();
  }
}
