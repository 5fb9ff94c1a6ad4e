/*
 * Shows a toolbar over a sliding tab strip and a pager whose pages are video lists, one per tab.
 * The tab set comes ready-made as the serialized "TAB_INFO" argument when there is one. Otherwise
 * it is requested from the "TAB_INFO_URL" argument, and the reply is cached as JSON in preferences
 * under that URL before it goes to initTabs. initTabs builds the pager adapter, wires the strip to
 * the pager and picks the starting tab, and may then jump to a tab id left in preferences. A
 * failed request shows the network error view, and onRetry sends the request again.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.log.PageNameProvider;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 有Tab切换的基础Fragment
 *
 */
public class CommonTabFragment extends BaseNetworkErrorFragment implements ViewPager.OnPageChangeListener{

  /**
   * Tag returned to the base class by getFragmentTag.
   */
  private static String tag = CommonTabFragment.class.getSimpleName();

  /**
   * CommonTabFragment_ViewBinding assigns the four view fields during ButterKnife.bind in
   * onCreateView, so they are null before that.
   */
  @BindView(R.id.view_pager)
  CustomViewPager viewPager;
  @BindView(R.id.sliding_tabs)
  SlidingTabLayout slidingTabLayout;
  @BindView(R.id.toolbar)
  ToolbarView toolbar;
  @BindView(R.id.network_error_viewstub)
  ViewStub networkErrorViewStub;

  /**
   * Tab set shown by the pager; it stays null until it is read from the arguments or set by
   * TabInfoResponseListener.
   */
  TabInfo tabInfo;
  TabPagerAdapter pagerAdapter;
  String tabInfoUrl;
  /**
   * Tab to show once the adapter exists; initTabs replaces a value of 0 or below with the TabInfo
   * default index.
   */
  private int currentTabIndex;

  /**
   * Only the URL and title go into the arguments, with no "TAB_INFO". A fragment made here
   * therefore finds no tab set in onCreateView and requests one in onViewCreated.
   */
  public static CommonTabFragment newInstance(String tabInfoUrl, String title) {
    Bundle args = new Bundle();
    CommonTabFragment fragment = new CommonTabFragment();
    args.putString("TAB_INFO_URL", tabInfoUrl);
    args.putString("argu_title", title);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Queues a request for tabInfoUrl on the application's request queue; the reply goes to
   * TabInfoResponseListener and a failure to TabInfoErrorListener, and both hold this fragment.
   */
  protected final void loadTabs() {
    ApiRequest request = new ApiRequest<>(tabInfoUrl, TabContainer.class, new TabInfoResponseListener(this),
        new TabInfoErrorListener(this));
    EyepetizerApplication.getInstance().getRequestQueue().add(request);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tab, container, false);
    // Binding has to come before setupToolbar and initTabs, because both use the bound views.
    ButterKnife.bind(this, view);
    setupToolbar(toolbar);
    Bundle args = getArguments();
    if (args != null) {
      tabInfo = (TabInfo) args.getSerializable("TAB_INFO");
      if(tabInfo != null) {
        initTabs();
      }
      // tabInfoUrl is read here, before onViewCreated runs, so loadTabs there has a URL to
      // request.
      tabInfoUrl = args.getString("TAB_INFO_URL");
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The network is asked only when no tab set came with the arguments.
    if(tabInfo == null) {
      loadTabs();
    }
  }

  /**
   * Each call builds a fresh adapter, so a tab set arriving from the network replaces one that
   * came from the arguments.
   */
  protected final void initTabs() {
    if (tabInfo != null) {
      pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfo);
      viewPager.setAdapter(pagerAdapter);
      // Pages up to five positions away from the current one stay alive in the pager.
      viewPager.setOffscreenPageLimit(5);
      SlidingTabFooterStrip tabStrip = new SlidingTabFooterStrip(getActivity());
      slidingTabLayout.setColorState(getResources().getColorStateList(R.color.color_sliding_tab));
      slidingTabLayout.setTabStrip(tabStrip);
      slidingTabLayout.setCustomTabView(R.layout.sub_sliding_tab_footer_indicator, R.id.tab_text);
      slidingTabLayout.setDistributeEvenly(true);
      slidingTabLayout.setViewPager(viewPager);
      slidingTabLayout.setOnPageChangeListener(this);
      // Example: currentTabIndex 0 with getDefaultIdx 2 gives index 2, so a stored 0 cannot beat
      // the default here; setCurrentIndex called after initTabs can still select the first tab.
      if(currentTabIndex <= 0) {
        currentTabIndex = tabInfo.getDefaultIdx();
      }
      selectCurrentTab();
      // A pending switch is used only once: the flag is cleared and the stored tab id is reset to
      // -1000 before the switch, so later calls to initTabs skip this block.
      if(PreferenceUtil.getBoolean("PRE_IF_NEED_SWITCH_TAB", false)){
        PreferenceUtil.putBoolean("PRE_IF_NEED_SWITCH_TAB", false);
        PreferenceUtil.getBoolean("PRE_IF_NEED_SWITCH_TAB", false);
        int tabId = EyepetizerApplication.getSettings().getInt("pre_cur_tab_id");
        PreferenceUtil.putInt("pre_cur_tab_id", -1000);
        // The target index is resolved against the home tabs kept under
        // HomeTabFragment.TAB_INFO_KEY, not this fragment's own tabInfo; an unknown id falls back
        // to that TabInfo's default index.
        int switchIndex = getId2Index(AppUtils.fromJson(PreferenceUtil.getString(HomeTabFragment.TAB_INFO_KEY, ""), TabInfo.class),tabId);
        selectSwitchTab(switchIndex);
      }
    }
  }

  // 按tab id查找对应位置，找不到时使用默认位置
  private int getId2Index(TabInfo tabInfo,int id){
    // Example: with tab ids 5, 9 and 12, id 9 gives index 1. Id 7 gives getDefaultIdx, and so does
    // the reset value -1000, which skips the search.
    int defaultIndex = tabInfo.getDefaultIdx();
    if(id!= -1000){
      for(int i=0;i<tabInfo.getTabList().size();i++){
        if(id == tabInfo.getTabList().get(i).getId()){
          return i;
        }
      }
    }
    return defaultIndex;
  }

  /**
   * An index equal to or past the page count is ignored, and setCurrentItem is skipped when the
   * pager already shows that index.
   */
  private void selectSwitchTab(int index) {
    if (viewPager != null && viewPager.getAdapter() != null) {
      if (viewPager.getCurrentItem() != index && viewPager.getAdapter().getCount() > index) {
        viewPager.setCurrentItem(index);
      }
    }
  }

  /**
   * Clicks on the back icon go to the activity's back handling. The title comes from the
   * "argu_title" argument, and the toolbar text is left as it is when that argument is absent.
   */
  protected void setupToolbar(ToolbarView toolbarView) {
    toolbarView.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbarView.setLeftOnClickListener(new TabBackClickListener());
    if (getArguments() != null) {
      String title = getArguments().getString("argu_title");
      if (title != null) {
        toolbarView.setCenterText(title);
      }
    }
  }

  /**
   * Returns null when there is no tab set or when the index lies outside 0 to size minus one.
   */
  public final TabInfo.Tab getTab(int index) {
    if (tabInfo != null && tabInfo.getTabList() != null) {
      if (index >= 0 && index < tabInfo.getTabList().size()) {
          return tabInfo.getTabList().get(index);
      }
    }
    return null;
  }

  /**
   * Can be called before the adapter exists: the index is kept and initTabs applies it, provided
   * it is above 0.
   */
  public final void setCurrentIndex(int index) {
    currentTabIndex = index;
    selectCurrentTab();
  }

  private void selectCurrentTab() {
    if (viewPager != null && viewPager.getAdapter() != null) {
      if (viewPager.getCurrentItem() != currentTabIndex && viewPager.getAdapter().getCount() > currentTabIndex) {
        viewPager.setCurrentItem(currentTabIndex);
      }
    }
  }

  @Override
  protected final NetworkErrorTipView getNetworkErrorView() {
    // While the stub field is set, the error view is made by inflating the stub; otherwise it is
    // looked up by id in this fragment's view.
    if (networkErrorViewStub != null) {
      return (NetworkErrorTipView) networkErrorViewStub.inflate();
    }
    return (NetworkErrorTipView)getView().findViewById((R.id.network_error_tip_view));
  }

  @Override
  protected String getFragmentTag() {
    return tag;
  }

  @Override
  public String getPageName() {
    // A hosting activity that names its own page takes the place of the base class name, and this
    // name is passed to each tab's list as its parent page name.
    if (getActivity() instanceof PageNameProvider) {
      return ((PageNameProvider)getActivity()).getPageName();
    } else {
      return super.getPageName();
    }
  }

  public final ViewPager getViewPager() {
    return viewPager;
  }


  @Override
  public final void onRetry() {
    loadTabs();
  }

  /**
   * initTabs registers this fragment with the tab strip as its page listener, but it takes no
   * action on these callbacks.
   */
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Builds one CommonVideoListFragment per tab on demand and keeps it in fragmentCache, keyed by
   * the Tab taken from the list, so a later getItem for the same position returns the same
   * instance. FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
   * for that position.
   */
  final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private ArrayList<TabInfo.Tab> tabs;
    private final HashMap<TabInfo.Tab, CommonVideoListFragment> fragmentCache;
    private CommonTabFragment owner;

    TabPagerAdapter(FragmentManager fm, TabInfo tabInfo) {
      super(fm);
      owner = CommonTabFragment.this;
      tabs = tabInfo.getTabList();
      fragmentCache = new HashMap<>();
    }

    @Override
    public final Fragment getItem(int position) {
      // Positions outside the tab list give null.
      if (position >= 0 && position < tabs.size()) {
        TabInfo.Tab tabRef = tabs.get(position);
        CommonVideoListFragment fragment = fragmentCache.get(tabRef);
        if (fragment == null) {
          fragment = CommonVideoListFragment.newInstance(tabRef.getApiUrl());
          // The tab name and parent page name are set on the new list before it is cached; the
          // list uses tabName for its refresh log.
          fragment.tabName = tabRef.getName();
          fragment.setParentPageName(owner.getPageName());
          fragmentCache.put(tabRef, fragment);
          return fragment;
        }
        return fragment;
      }
      return null;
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

  static final class TabInfoResponseListener implements Response.Listener<TabContainer> {
    private final CommonTabFragment fragment;

    TabInfoResponseListener(CommonTabFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onResponse(TabContainer container) {
      // A reply that arrives after the view is gone, or that carries no tab set, is dropped
      // without touching the UI.
      if (fragment.getView() == null || container.getTabInfo() == null) {
        return;
      }
      fragment.tabInfo = container.getTabInfo();
      // Stores the tab set as JSON, with the request URL as the preference key, before the tabs
      // are built.
      PreferenceUtil.putString(fragment.tabInfoUrl, AppUtils.toJson(fragment.tabInfo));
      fragment.hideNetworkError();
      fragment.initTabs();
    }
  }

  static final class TabInfoErrorListener implements Response.ErrorListener {
    private final CommonTabFragment fragment;

    TabInfoErrorListener(CommonTabFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
      // Shows the network error view; onRetry then sends the request again.
      fragment.showNetworkError();
    }
  }

  final class TabBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Back on the toolbar is handled as the activity's back press.
      getActivity().onBackPressed();
    }
  }
}
