/*
 * Subclasses supply the header, the sliding tab strip, the app bar and the error stub. This base
 * reads the arguments in onCreate through readArguments, resets the header icons once the view
 * exists, and builds the pager and tab strip the first time initTabs gets a tab list. selectTab
 * keeps the chosen index, so a selection made before the tabs arrive is applied when they do.
 * onDestroyView emits on a subject that ends each chain wrapped by bindToLifecycle, unregisters
 * from the event bus, and drops the adapter and error view so a new view builds its own.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewStub;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.EmptyHeaderListFragment;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

import java.util.ArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of a page with a header over tabs of lists: the tabs come with the page's data, the tab
 * asked for before they came is shown once they do, and a failed load shows the error tip, whose
 * tap loads again. Its rx chains end with its view.
 */
public abstract class TabFragmentWithHeader extends BaseLoggerTabFragment {

  /**
   * Stays null until initTabs runs, which makes later initTabs calls return early; cleared in
   * onDestroyView.
   */
  TabPagerAdapter pagerAdapter;
  private int tabIndex;
  private NetworkErrorTipView networkErrorView;
  private final PublishSubject<Void> viewDestroyed = PublishSubject.create();

  protected abstract void updateHeaderIcons(float fraction, int offset);

  abstract SlidingTabLayout getSlidingTabLayout();

  abstract AppBarLayout getAppBarLayout();

  abstract ViewStub getNetworkErrorViewStub();

  public abstract void refresh();

  @Override protected abstract String getFragmentTag();

  @Override protected String getTagName() {
    return getFragmentTag();
  }

  protected void readArguments(Bundle bundle) {
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readArguments(getArguments());
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Puts the header icons in their starting state, fraction 0 and offset 0, as soon as the view
    // exists.
    updateHeaderIcons(0f, 0);
  }

  /** The chain stops when the view goes. */
  public final <T> Observable.Transformer<T, T> bindToLifecycle() {
    return observable -> observable.takeUntil(viewDestroyed);
  }

  /** Keeps the index for tabs that are still to come. */
  @Override public void selectTab(int index) {
    tabIndex = index;
    super.selectTab(index);
  }

  /** One list a tab, made the first time the tabs come. */
  final void initTabs(TabInfo tabInfo) {
    // Builds only once per view and only with a non-null tab list; repeated replies and replies
    // without tabs are ignored.
    if (pagerAdapter != null || tabInfo == null || tabInfo.getTabList() == null) {
      return;
    }
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfo.getTabList());
    getViewPager().setAdapter(pagerAdapter);
    // Keeps up to five pages on each side of the current one, so switching tabs does not rebuild
    // their views.
    getViewPager().setOffscreenPageLimit(5);
    SlidingTabLayout slidingTabLayout = getSlidingTabLayout();
    slidingTabLayout.setColorState(getResources().getColorStateList(R.color.color_sliding_tab));
    slidingTabLayout.setTabStrip(new SlidingTabFooterStrip(getActivity()));
    slidingTabLayout.setCustomTabView(R.layout.sub_sliding_tab_footer_indicator, R.id.tab_text);
    slidingTabLayout.setDistributeEvenly(true);
    slidingTabLayout.setViewPager(getViewPager());
    // A kept index above zero wins; otherwise the tab list's default index is used. For example, a
    // kept 2 shows tab 2, while a kept 0 shows the default.
    super.selectTab(tabIndex > 0 ? tabIndex : tabInfo.getDefaultIdx());
  }

  final void showNetworkError() {
    // The stub is inflated only once; a click on the tip hides it and calls refresh so the
    // subclass loads again.
    if (networkErrorView == null && getNetworkErrorViewStub() != null) {
      networkErrorView = (NetworkErrorTipView) getNetworkErrorViewStub().inflate();
      networkErrorView.setOnClickListener(v -> {
        v.setVisibility(View.GONE);
        refresh();
      });
    }
    if (networkErrorView != null) {
      networkErrorView.setVisibility(View.VISIBLE);
    }
  }

  final void hideNetworkError() {
    if (networkErrorView != null) {
      networkErrorView.setVisibility(View.GONE);
    }
  }

  @Override public void onDestroyView() {
    // Ends every chain wrapped with bindToLifecycle before the view is torn down.
    viewDestroyed.onNext(null);
    EventBus.getInstance().unregister(this);
    networkErrorView = null;
    pagerAdapter = null;
    super.onDestroyView();
  }

  static final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final ArrayList<TabInfo.Tab> tabs;
    /**
     * Caches each list fragment once it is made so getFragment can return it; the array is sized
     * to the tab count at construction.
     */
    private final Fragment[] fragments;

    TabPagerAdapter(FragmentManager fm, ArrayList<TabInfo.Tab> tabs) {
      super(fm);
      this.tabs = tabs;
      fragments = new Fragment[tabs.size()];
    }

    @Override public Fragment getItem(int position) {
      if (fragments[position] == null) {
        fragments[position] = EmptyHeaderListFragment.newInstance(tabs.get(position).getApiUrl());
      }
      return fragments[position];
    }

    /** The list at the position, or null while it hasn't been made. */
    Fragment getFragment(int position) {
      return position >= 0 && position < fragments.length ? fragments[position] : null;
    }

    @Override public int getCount() {
      return tabs.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return tabs.get(position).getName();
    }
  }
}
