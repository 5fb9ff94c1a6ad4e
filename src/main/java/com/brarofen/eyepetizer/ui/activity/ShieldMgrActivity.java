/*
 * Runs the blocklist screen in two steps: a LoadingFragment is shown first, then a
 * ShieldMgrFragment once the loading fragment calls its retry listener. onCreate creates both
 * fragments, and the list fragment receives the intent's extras as its arguments just before it is
 * shown.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.LoadingFragment;
import com.brarofen.eyepetizer.ui.fragment.ShieldMgrFragment;

/**黑名单管理
 */
public class ShieldMgrActivity extends BaseRxActivity {
  static final String TAG = ShieldMgrActivity.class.getSimpleName();

  LoadingFragment loadingFragment;
  private ShieldMgrFragment shieldMgrFragment;

  @Override public final String getPageName() {
    return "blocklist";
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shield_mgr);
    setToolbarTitle(R.string.blocklist_title);
    loadingFragment = new LoadingFragment();
    shieldMgrFragment = new ShieldMgrFragment();
    loadingFragment.setOnLoadedListener(new ShieldMgrLoadedListener(this));
    Log.i(TAG, "gotoLoadingFragment");
    showFragment(loadingFragment);
  }

  final void showShieldMgrFragment() {
    Log.i(TAG, "gotoShieldMgrFragment");
    // getExtras is null when the intent carries no extras; the value is passed on as it is.
    shieldMgrFragment.setArguments(getIntent().getExtras());
    showFragment(shieldMgrFragment);
  }

  static class ShieldMgrLoadedListener implements LoadingFragment.RetryListener {
    private final ShieldMgrActivity activity;

    ShieldMgrLoadedListener(ShieldMgrActivity activity) {
      this.activity = activity;
    }

    /**
     * The loading fragment's retry callback is what moves the screen on to the list.
     */
    @Override public void onRetry() {
      activity.showShieldMgrFragment();
    }
  }
}
