/*
 * On each resume, attaches a listener that logs the selected tab to the subclass's pager, once per
 * pager instance. Each tab's log name is built from getPageName and the adapter's title at that
 * position.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;

/**
 * Base of a screen of tabs: besides its page, each tab it turns to is logged, as
 * "<page>?tab=<title>" (or "&tab=" after a query).
 */
public abstract class BaseLoggerTabActivity extends BaseActivity {

  /**
   * The pager that already carries the listener. Comparing against it stops each resume from
   * adding another listener, while a new pager instance still gets one.
   */
  private ViewPager watchedPager;

  protected abstract CustomViewPager getViewPager();

  @Override protected void onResume() {
    super.onResume();
    ViewPager viewPager = getViewPager();
    if (viewPager != null && viewPager != watchedPager) {
      watchedPager = viewPager;
      viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override public void onPageSelected(int position) {
          logTab(position);
        }

        @Override public void onPageScrollStateChanged(int state) {
        }
      });
    }
  }

  /**
   * Skips logging when the page has no name, the adapter is gone or the position is past its
   * count. For example, page "video?id=5" with tab title "Hot" logs "video?id=5&tab=Hot".
   */
  private void logTab(int position) {
    String pageName = getPageName();
    PagerAdapter adapter = watchedPager.getAdapter();
    if (!TextUtils.isEmpty(pageName) && adapter != null && position < adapter.getCount()) {
      PageLogger.getInstance().logPage(pageName + (pageName.contains("?") ? "&" : "?") + "tab="
          + adapter.getPageTitle(position));
    }
  }
}
