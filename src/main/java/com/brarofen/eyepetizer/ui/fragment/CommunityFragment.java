/*
 * Hosts the community tabs: a toolbar with a search button over a sliding tab strip and a pager of
 * video lists. newInstance builds the tab URL from the API root and prefills the tab set from JSON
 * cached in preferences under that URL. With a cached set the tabs are built in onCreateView;
 * otherwise onViewCreated requests them, and the reply is cached and then built. The first tab is
 * an auto-play list, the second a dynamic list and the rest common lists. Page selection logs the
 * tab, and an EventBus event can resume auto-play on the first tab.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 社区Fragment的容器，包含社区Tab
 *
 */
public class CommunityFragment extends BaseNetworkErrorFragment implements ViewPager.OnPageChangeListener{

  private static String tag = CommunityFragment.class.getSimpleName();
  /**
   * Static, so all instances share it: onCreateView overwrites it with the "TAB_INFO_URL"
   * argument, and CommunityTabResponseListener uses it as the preference key for the cached tab
   * set.
   */
  static String tabInfoUrl = ApiConfig.BASE_URL+"/community/tab/list";
  /**
   * Starts equal to tabInfoUrl and is reassigned by each newInstance call.
   */
  private static String communityTabUrl = tabInfoUrl;

  @BindView(R.id.view_pager)
  CustomViewPager viewPager;
  @BindView(R.id.sliding_tabs)
  SlidingTabLayout slidingTabLayout;
  @BindView(R.id.search_btn)
  ImageView searchBtn;
  @BindView(R.id.toolbar)
  ToolbarView toolbar;
  @BindView(R.id.network_error_viewstub)
  ViewStub networkErrorViewStub;

  TabInfo tabInfo;
  /**
   * Set in onCreateView and used in onDestroyView to clear the bound view fields.
   */
  private Unbinder unbinder;
  CommunityPagerAdapter pagerAdapter;
  /**
   * The last tab reached through onPageSelected, or null when that position has no tab.
   */
  private TabInfo.Tab selectedTab;

  /**
   * Returns null when there is no tab set or the index is out of range.
   */
  private TabInfo.Tab getTab(int index) {
    if (tabInfo != null && tabInfo.getTabList() != null) {
      if (index >= 0 && index < tabInfo.getTabList().size()) {
          return tabInfo.getTabList().get(index);
      }
    }
    return null;
  }

  public static CommunityFragment newInstance(){
    CommunityFragment fragment = new CommunityFragment();
    Bundle args = new Bundle();
    // This URL becomes tabInfoUrl in onCreateView, so the response listener caches under the same
    // key that is read on the next line, and a tab set cached by an earlier reply shows at once.
    communityTabUrl = AppUtils.apiRoot() + "/api/v5/community/tab/list";
    args.putString("TAB_INFO_URL", communityTabUrl);
    args.putSerializable("TAB_INFO", AppUtils.fromJson(PreferenceUtil.getString(communityTabUrl,""), TabInfo.class));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_community, container, false);
    // The Unbinder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, view);
    toolbar.setRightType(ToolbarView.RightIconType.SEARCH);
    toolbar.setRightAreaOnClickListener(new CommunitySearchClickListener(this));
    toolbar.applyCenterTextStyle(getString(R.string.app_name), ToolbarView.CenterTextType.APP_NAME);
    Bundle args = getArguments();
    if (args != null) {
      tabInfo = (TabInfo) args.getSerializable("TAB_INFO");
      if(tabInfo != null) {
        // Building tabs needs the bound views, so this comes after bind.
        initTabs();
      }
      tabInfoUrl = args.getString("TAB_INFO_URL");
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    // Drops the event handler registered in onActivityCreated, then clears the bound view fields.
    super.onDestroyView();
    EventBus.getInstance().unregister(this);
    unbinder.unbind();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The network is asked only when newInstance found no cached tab set.
    if(tabInfo == null) {
      loadTabs();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Registered on each onActivityCreated call and unregistered in onDestroyView.
    EventBus.getInstance().register(this, new CommunityEventHandler(this));
  }

  /**
   * Each call builds a new adapter, so a network reply replaces a tab set that came from the
   * cache.
   */
  final void initTabs() {
    if (tabInfo != null) {
      pagerAdapter = new CommunityPagerAdapter(getChildFragmentManager(), tabInfo);
      viewPager.setAdapter(pagerAdapter);
      viewPager.setOffscreenPageLimit(5);
      SlidingTabFooterStrip tabStrip = new SlidingTabFooterStrip(getActivity());
      slidingTabLayout.setColorState(getResources().getColorStateList(R.color.color_sliding_tab));
      slidingTabLayout.setTabStrip(tabStrip);
      slidingTabLayout.setCustomTabView(R.layout.sub_sliding_tab_footer_indicator, R.id.tab_text);
      slidingTabLayout.setDistributeEvenly(true);
      slidingTabLayout.setViewPager(viewPager);
      slidingTabLayout.setOnPageChangeListener(this);
      // currentTabIndex is set only here, so it starts at 0 and the tab set's default index is
      // used; for example, a default index of 1 opens the second tab.
      if(currentTabIndex <= 0) {
        currentTabIndex = tabInfo.getDefaultIdx();
      }
      if (viewPager != null && viewPager.getAdapter() != null) {
        // Example: with 3 tabs, an index of 3 or more is ignored and the pager stays on its
        // current item.
        if (viewPager.getCurrentItem() != currentTabIndex && viewPager.getAdapter().getCount() > currentTabIndex) {
          viewPager.setCurrentItem(currentTabIndex);
        }
      }
    }
  }

  /**
   * The reply and any failure go to static listener classes that hold this fragment.
   */
  private void loadTabs() {
    ApiRequest request = new ApiRequest<>(tabInfoUrl, TabContainer.class, new CommunityTabResponseListener(this),
        new CommunityTabErrorListener(this));
    EyepetizerApplication.getInstance().getRequestQueue().add(request);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // logCurrentTab uses the same "subscription?title=" page name.
    selectedTab = getTab(position);
    if (selectedTab != null) {
      String pageName = "subscription?title=" + selectedTab.getName();
      PageLogger.getInstance().logPage(pageName);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  protected final NetworkErrorTipView getNetworkErrorView() {
    if (networkErrorViewStub != null) {
      return (NetworkErrorTipView) networkErrorViewStub.inflate();
    }
    return (NetworkErrorTipView)getView().findViewById((R.id.network_error_tip_view));
  }

  @Override
  protected final String getFragmentTag() {
    return tag;
  }

  /**
   * getItem builds one list per tab according to its position, caches it by Tab and returns the
   * cached list on later calls.
   */
  final class CommunityPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private ArrayList<TabInfo.Tab> tabs;
    private final HashMap<TabInfo.Tab, CommonVideoListFragment> fragmentCache;
    private CommunityFragment owner;

    CommunityPagerAdapter(FragmentManager fm, TabInfo tabInfo) {
      super(fm);
      owner = CommunityFragment.this;
      tabs = tabInfo.getTabList();
      fragmentCache = new HashMap<>();
    }

    @Override
    public final Fragment getItem(int position) {
      if (position >= 0 && position < tabs.size()) {
        TabInfo.Tab tabRef = tabs.get(position);
        CommonVideoListFragment cached = fragmentCache.get(tabRef);
        if (cached == null) {
          CommonVideoListFragment fragment;
          // Position 0 gets an AutoPlayVideoFragment, position 1 a DYNAMIC list and any other
          // position a COMMON list. Each one gets the tab name and this fragment's page name.
          if (position == 0) {
            fragment = AutoPlayVideoFragment.newInstance(tabRef.getApiUrl());
            fragment.tabName = tabRef.getName();
            fragment.setParentPageName(owner.getPageName());
          } else if (position == 1) {
            fragment = CommonVideoListFragment.newInstance(tabRef.getApiUrl(), VideoListType.DYNAMIC);
            fragment.tabName = tabRef.getName();
            fragment.setParentPageName(owner.getPageName());
          } else {
            fragment = CommonVideoListFragment.newInstance(tabRef.getApiUrl());
            fragment.tabName = tabRef.getName();
            fragment.setParentPageName(owner.getPageName());
          }
          fragmentCache.put(tabRef, fragment);
          return fragment;
        }
        return cached;
      }
      return null;
    }

    /** A list the pager already holds is re-attached without getItem: the cache keeps the one on screen. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Items that are not CommonVideoListFragment instances are not put in the cache.
      Object item = super.instantiateItem(container, position);
      if (item instanceof CommonVideoListFragment) {
        fragmentCache.put(tabs.get(position), (CommonVideoListFragment) item);
      }
      return item;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
      return tabs.get(position).getName();
    }

    @Override
    public final int getCount() {
      return tabs.size();
    }
  }

  /**
   * Assigned nowhere but initTabs, so it holds its default of 0 until then.
   */
  private int currentTabIndex;

  /**
   * Acts only while the first tab is showing. getItem(0) gives the cached first-tab list, which
   * getItem builds as an AutoPlayVideoFragment.
   */
  public final void resumeAutoPlay() {
    if (viewPager != null && viewPager.getCurrentItem() == 0) {
      if (pagerAdapter != null) {
        ((AutoPlayVideoFragment)pagerAdapter.getItem(0)).resumeAutoPlay();
      }
    }
  }

  public final void refreshCurrentPage() {
    // The second getItem call returns the list that the first call cached.
    if (pagerAdapter != null && pagerAdapter.getItem(viewPager.getCurrentItem()) != null){
      Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
      if (fragment instanceof CommonVideoListFragment) {
        ((CommonVideoListFragment) fragment).onRefreshPage();
      }
    }
  }

  public final void logCurrentTab(){
    // Uses the same page name as onPageSelected, for the tab the pager shows now.
    if(viewPager != null){
      TabInfo.Tab tabCurrent = getTab(viewPager.getCurrentItem());
      if(tabCurrent != null){
        String pageName = "subscription?title=" + tabCurrent.getName();
        PageLogger.getInstance().logPage(pageName);
      }
    }
  }

  @Override
  public final void onRetry() {
    loadTabs();
  }

  static final class CommunitySearchClickListener implements View.OnClickListener {
    private final CommunityFragment fragment;

    CommunitySearchClickListener(CommunityFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
      // Opens the search page through UrlRouter using this fragment's activity.
      UrlRouter.open(fragment.getActivity(), "eyepetizer://search");
    }
  }

  /** 114 with false: auto-play may go on, so the first tab plays again. */
  static final class CommunityEventHandler implements EventBus.EventSubscriber {
    private final CommunityFragment fragment;

    CommunityEventHandler(CommunityFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void call(Event event) {
      // Boolean.FALSE.equals ignores null or non-Boolean data.
      if (event.getType() == 114 && Boolean.FALSE.equals(event.getData())) {
        fragment.resumeAutoPlay();
      }
    }
  }

  static final class CommunityTabResponseListener implements Response.Listener<TabContainer> {
    private final CommunityFragment fragment;

    CommunityTabResponseListener(CommunityFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onResponse(TabContainer container) {
      // A reply that arrives after the view is gone, or that has no tab set, is dropped.
      if (fragment.getView() == null || container.getTabInfo() == null) {
        return;
      }
      fragment.tabInfo = container.getTabInfo();
      // Caches under the static tabInfoUrl, which is the key the next newInstance call reads.
      PreferenceUtil.putString(tabInfoUrl, AppUtils.toJson(fragment.tabInfo));
      fragment.hideNetworkError();
      fragment.initTabs();
    }
  }

  static final class CommunityTabErrorListener implements Response.ErrorListener {
    private final CommunityFragment fragment;

    CommunityTabErrorListener(CommunityFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
      // onRetry sends the request again.
      fragment.showNetworkError();
    }
  }
}
