package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import com.brarofen.eyepetizer.ui.fragment.FeedbackFragment;

/**
 * Hosts the feedback form: the main menu's feedback entry, or feedback on one video, whose extras
 * ("argu_info") become the form's arguments.
 */
public class FeedbackFormActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FeedbackFragment fragment = new FeedbackFragment();
    // Without extras the form gets an empty Bundle, so its getArguments() is never null.
    fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
  }
}
