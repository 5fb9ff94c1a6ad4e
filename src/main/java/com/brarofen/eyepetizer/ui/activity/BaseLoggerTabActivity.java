package com.brarofen.eyepetizer.ui.activity;

import android.support.v4.view.PagerAdapter;

import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;

/**
 * Base of a screen of tabs in a pager: its page is the title of the tab shown.
 */
public abstract class BaseLoggerTabActivity extends BaseActivity {

  protected abstract CustomViewPager getViewPager();

  @Override
  public String getPageName() {
    CustomViewPager viewPager = getViewPager();
    PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
    if (adapter == null || adapter.getCount() == 0) {
      return null;
    }
    return String.valueOf(adapter.getPageTitle(viewPager.getCurrentItem()));
  }
}
