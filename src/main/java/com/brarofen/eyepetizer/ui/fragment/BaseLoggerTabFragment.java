package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;

/**
 * Base of a fragment that hosts tabs in a pager: its page is the tab shown, logged as
 * "<tag name>?tab=<title>" when the fragment is resumed and at every change of tab.
 */
public abstract class BaseLoggerTabFragment extends BaseLoggerFragment {

  protected abstract CustomViewPager getViewPager();

  protected abstract String getTagName();

  @Override protected String getFragmentTag() {
    return getTagName();
  }

  @Override protected String getPageName() {
    CustomViewPager viewPager = getViewPager();
    PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
    // Before the tabs arrive, or with none, the page has no name, and logPage falls back to the
    // page URL.
    if (adapter == null || adapter.getCount() == 0) {
      return null;
    }
    // For example, tag "category" on a tab titled "Weekly" gives "category?tab=Weekly".
    return getTagName() + "?tab=" + adapter.getPageTitle(viewPager.getCurrentItem());
  }

  /** Shows the tab at the index, when the pager has one there. */
  public void selectTab(int index) {
    CustomViewPager viewPager = getViewPager();
    // An out-of-range index, or the tab already shown, changes nothing.
    if (viewPager != null && viewPager.getAdapter() != null && index >= 0
        && index < viewPager.getAdapter().getCount() && viewPager.getCurrentItem() != index) {
      viewPager.setCurrentItem(index);
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getViewPager() != null) {
      // getViewPager must return the pager by onActivityCreated. Every tab selected is logged,
      // even while the fragment is not resumed.
      getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override public void onPageSelected(int position) {
          logPage();
        }

        @Override public void onPageScrollStateChanged(int state) {
        }
      });
    }
  }
}
