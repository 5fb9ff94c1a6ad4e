/*
 * Shows one category as tabs, from a deep-link URI whose last path segment is the numeric category
 * id and whose optional tabIndex query picks the tab. onCreate and onNewIntent both go through
 * handleIntent. A repeated link to the same category only moves the tab; a new id replaces the
 * CategoryTabFragment that fills the whole content area. That fragment also supplies the view
 * pager, and the page name carries the id for logging.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.fragment.CategoryTabFragment;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;

/**
 * collection detail
 */
public class CategoryActivity extends BaseLoggerTabActivity {

  private static String TAG = CategoryActivity.class.getSimpleName();

  /**
   * Null until the first accepted link; kept so a later link with the same id only switches tabs
   * instead of rebuilding.
   */
  private CategoryTabFragment tabFragment;

  /**
   * collection id
   */
  private long categoryId;

  @Override
  public final String getPageName() {
    // Before handleIntent sets an id this reads 0, giving CATEGORY + "?categoryId=0".
    return EyepetizerLogger.PageName.CATEGORY + "?categoryId=" + categoryId;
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

  /**
   * Finishes when there is no intent, no data URI, an empty last path segment, or a non-numeric
   * segment or tabIndex.
   */
  private void handleIntent(Intent intent) {
    if (intent == null) {
      finish();
      return;
    }
    Uri uri = intent.getData();
    if (uri == null) {
      finish();
      return;
    }
    String path = uri.getLastPathSegment();
    if (TextUtils.isEmpty(path)) {
      finish();
      return;
    }
    long newId;
    String indexStr = uri.getQueryParameter("tabIndex");

    // A missing or empty tabIndex keeps tab 0; a link ending in /42?tabIndex=2 gives id 42 and tab
    // 2, while "abc" in either place finishes.
    int index = 0;
    try {
      newId = Long.parseLong(path);
      if (!TextUtils.isEmpty(indexStr)) {
        index = Integer.parseInt(indexStr);
      }
    } catch (NumberFormatException e) {
      finish();
      return;
    }

    // same category: only switch the tab
    if (tabFragment != null && categoryId == newId) {
      tabFragment.setCurrentTab(index);
      return;
    }

    categoryId = newId;
    // The URI host is handed to the new fragment as its data source.
    String dataSource = uri.getHost();
    tabFragment = CategoryTabFragment.newInstance(categoryId, dataSource);
    tabFragment.setCurrentTab(index);
    getSupportFragmentManager().beginTransaction()
        .replace(android.R.id.content, tabFragment)
        .commit();
  }

  @Override
  public final CustomViewPager getViewPager() {
    // Null before any link has been accepted, because tabFragment is only set in handleIntent.
    return tabFragment == null ? null : tabFragment.getViewPager();
  }

  @Override
  public void finish() {
    super.finish();
    // Closing slides this screen out to the right.
    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
  }

}
