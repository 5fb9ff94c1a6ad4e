package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.ui.fragment.PgcDetailTabFragment;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;

/**
 * Shows a creator's tab page for the numeric id in the last URI path segment.
 */
public class PgcDetailActivity extends BaseLoggerTabActivity {
  private static String TAG = PgcDetailActivity.class.getSimpleName();

  private long currentId;
  private PgcDetailTabFragment tabFragment;

  private void handleIntent(Intent intent) {
    Uri data = intent.getData();
    String lastPathSegment = data.getLastPathSegment();
    // A missing or non-numeric last segment throws; an id of 0 closes the screen.
    long id = Long.parseLong(lastPathSegment);
    if (id == 0) {
      finish();
      return;
    }
    String userType = data.getQueryParameter("userType");
    Log.e(TAG, "handleIntent userType: " + userType);
    if (TextUtils.isEmpty(userType)) {
      // A missing userType defaults to PGC.
      userType = "PGC";
    }
    Log.e(TAG, "userType: " + userType);
    String isAuthorStr = data.getQueryParameter("isAuthor");
    boolean isAuthor = Boolean.valueOf(isAuthorStr);
    String tabIndexStr = data.getQueryParameter("tabIndex");
    int tabIndex = 0;
    if (!TextUtils.isEmpty(tabIndexStr)) {
      tabIndex = Integer.parseInt(tabIndexStr);
    }
    // The same id only switches tabs, which keeps the existing fragment and its loaded data.
    if (currentId == id) {
      tabFragment.selectTab(tabIndex);
      return;
    }
    currentId = id;
    tabFragment = PgcDetailTabFragment.newInstance(id, userType);
    tabFragment.selectTab(tabIndex);
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tabFragment).commit();
  }

  @Override
  public final CustomViewPager getViewPager() {
    return tabFragment == null ? null : tabFragment.getViewPager();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(2130968604, 2130968609);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (tabFragment != null && resultCode == RESULT_OK) {
      tabFragment.onLoginResult(requestCode);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }
}
