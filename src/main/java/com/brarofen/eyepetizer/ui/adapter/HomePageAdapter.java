package com.brarofen.eyepetizer.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.CommunityFragment;
import com.brarofen.eyepetizer.ui.fragment.HomeTabFragment;
import com.brarofen.eyepetizer.ui.fragment.MainMenuFragment;
import com.brarofen.eyepetizer.ui.fragment.NewNotifyFragment;

/**
 * The four pages of the home screen, in the order of R.array.deep_link_index: the home tabs, the
 * community, the notifications and the menu ("mine"). Each page is made once and kept.
 */
public class HomePageAdapter extends android.support.v4.app.FragmentPagerAdapter {

  /**
   * One slot per page. The array's length is getCount, so there are four pages.
   */
  private final Fragment[] fragments = new Fragment[4];
  private final String[] titles;

  public HomePageAdapter(FragmentManager fm) {
    super(fm);
    titles = EyepetizerApplication.getInstance().getResources()
        .getStringArray(R.array.home_page_titles);
  }

  @Override public Fragment getItem(int position) {
    // Each page is made on its first request and kept, so a position always returns the same
    // instance and getFragment can reach it.
    if (fragments[position] == null) {
      switch (position) {
        case 0:
          fragments[position] = HomeTabFragment.newInstance();
          break;
        case 1:
          fragments[position] = CommunityFragment.newInstance();
          break;
        case 2:
          fragments[position] = NewNotifyFragment.newInstance();
          break;
        // Position 3, and any position above it, gives the menu page.
        default:
          fragments[position] = new MainMenuFragment();
          break;
      }
    }
    return fragments[position];
  }

  /** The page at the position, or null while it hasn't been made. */
  public Fragment getFragment(int position) {
    // An out-of-range position gives null instead of throwing.
    return position >= 0 && position < fragments.length ? fragments[position] : null;
  }

  @Override public int getCount() {
    return fragments.length;
  }

  @Override public CharSequence getPageTitle(int position) {
    // home_page_titles needs at least four entries, one per page.
    return titles[position];
  }
}
