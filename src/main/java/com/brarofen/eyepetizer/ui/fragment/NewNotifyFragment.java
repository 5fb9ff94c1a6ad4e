/*
 * Shows a tabbed notification screen whose tab list comes from the fragment arguments or, failing
 * that, from a network request, with one child fragment per tab in a view pager. onCreateView
 * binds the views and reads the arguments. onViewCreated registers for events and, while no tab
 * list is held, queues the request. Its listeners either store the result and build the tabs, or
 * show the error view, whose retry repeats the request. setupTabs wires the adapter, the sliding
 * tab strip and this fragment as page listener, then moves to the chosen index, while tabInfo,
 * selectedIndex and tabsReady are shared by setup, tab selection and the event listener.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabFooterStrip;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class NewNotifyFragment extends BaseNetworkErrorFragment implements ViewPager.OnPageChangeListener {

    static final String TAG = NewNotifyFragment.class.getSimpleName();

    /**
     * Static, so a URL read from one instance's arguments stays in use for every later instance in
     * the same process.
     */
    static String tabListUrl = ApiConfig.BASE_URL + "/messages/tabList";

    @BindView(R.id.notify_tab_layout)
    ToolbarView toolbar;
    @BindView(R.id.slide_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.search_button)
    ImageView searchBtn;
    @BindView(R.id.notify_view_pager)
    CustomViewPager viewPager;

    @BindView(R.id.network_error_stub)
    ViewStub networkErrorViewStub;

    private Unbinder unbinder;

    /**
     * Zero or less counts as unset: setupTabs then replaces it with the list's default index, so a
     * requested index of 0 is also replaced.
     */
    private int selectedIndex; // Tab默认选项
    private TabInfo.Tab selectedTab;

    private TabPagerAdapter pagerAdapter;
    /**
     * Set by setupTabs or by the first selectTab; while false, selectTab only records the index
     * for setupTabs to apply.
     */
    private boolean tabsReady = false;
    /**
     * Package-private so the response listener can assign it; it stays null until the arguments or
     * a response supply it, and onViewCreated loads the list while it is null.
     */
    TabInfo tabInfo;

    public static NewNotifyFragment newInstance() {
        return new NewNotifyFragment();
    }

    /**
     * Takes the tab list from the TabInfo once, when it is built; a new tab list needs a new
     * adapter, which setupTabs creates on each call.
     */
    final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private ArrayList<TabInfo.Tab> tabs;
        /**
         * Keeps the first fragment made for each tab, so direct calls to getItem from
         * refreshCurrentFragment and selectTab reach the page already shown instead of a new
         * instance.
         */
        private final HashMap<TabInfo.Tab, CommonVideoListFragment> tabFragments;

        TabPagerAdapter(FragmentManager fm, TabInfo info) {

            super(fm);
            tabs = info.getTabList();
            tabFragments = new HashMap<>();
        }

        @Override
        public final Fragment getItem(int position) {
            CommonVideoListFragment fragment = null;
            // A position outside the list yields null rather than an exception; both direct
            // callers check for null.
            if (position >= 0 && position < tabs.size()) {
                TabInfo.Tab tab = tabs.get(position);
                fragment = tabFragments.get(tab);
                if (fragment == null) {
                    // Positions 0 and 1 have their own fragment types; any later tab lists its
                    // own URL.
                    if (position == 0) {
                        fragment = MessageBoxFragment.newInstance();
                    } else if (position == 1) {
                        fragment = NotifyFragment.newInstance();
                    } else {
                        fragment = CommonVideoListFragment.newInstance(tab.getApiUrl());
                    }
                    tabFragments.put(tab, fragment);
                }
            }

            return fragment;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Unlike getItem, this indexes the list directly, so the position must lie below
            // getCount.
            return tabs.get(position).getName();
        }

        @Override
        public final int getCount() {
            return tabs.size();
        }
    }

    final void setupTabs() {
        // Does nothing while tabInfo is null; otherwise each call replaces the adapter, so the
        // pages are rebuilt after a retry succeeds.
        if (tabInfo != null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabInfo);
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to five pages on each side of the current one alive instead of recreating
            // them on swipe.
            viewPager.setOffscreenPageLimit(5);
            SlidingTabFooterStrip slidingTabFooterStrip = new SlidingTabFooterStrip(
                    getActivity());
            slidingTabLayout.setColorState(
                    getResources().getColorStateList(R.color.white));
            slidingTabLayout.setTabStrip(slidingTabFooterStrip);
            slidingTabLayout.setCustomTabView(
                    R.layout.tab_layout_slide_item, R.id.left_tab_slide);
            slidingTabLayout.setDistributeEvenly(true);
            slidingTabLayout.setViewPager(viewPager);
            // Page selections reach onPageSelected through the tab layout, which logs each page
            // shown.
            slidingTabLayout.setOnPageChangeListener(this);
            // Example: with nothing chosen and a default index of 2 the pager opens on tab 2,
            // while a stored index of 3 stays 3.
            if (selectedIndex <= 0) {
                selectedIndex = tabInfo.getDefaultIdx();
            }

            tabsReady = true;
            if (viewPager != null) {
                if (viewPager.getAdapter() != null) {
                    // Moves only if the index differs and is within range: a stored index of 4
                    // with 3 tabs leaves the pager where it is.
                    if (viewPager.getCurrentItem() != selectedIndex && viewPager.getAdapter().getCount() > selectedIndex) {
                        viewPager.setCurrentItem(selectedIndex);
                    }
                }
            }
        }
    }

    /**
     * The result arrives later on a listener, which may run after the view is gone; both listeners
     * check viewPager for that.
     */
    private void loadTabList() {
        ApiRequest request = new ApiRequest<TabContainer>(tabListUrl,
                TabContainer.class,
                new TabListSuccessListener(this),
                new TabListErrorListener(this));
        EyepetizerApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected final NetworkErrorTipView getNetworkErrorView() {
        // Inflates the error view from the stub while the stub is bound; otherwise looks the view
        // up by its own id in the fragment's view.
        if (networkErrorViewStub != null) {
            return (NetworkErrorTipView) networkErrorViewStub.inflate();
        } else {
            return (NetworkErrorTipView) getView().findViewById(R.id.network_error_layout);
        }
    }

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    @Override
    public final void onRetry() {
        loadTabList();
    }

    public final TabInfo.Tab getTab(int index) {
        if (tabInfo != null && tabInfo.getTabList() != null) {
            // Returns null for a missing list or any index outside 0 to size minus 1, for example
            // index 5 with 3 tabs.
            return index >= 0 && index < tabInfo.getTabList().size() ? tabInfo.getTabList().get(index) : null;
        } else {
            return null;
        }
    }

    public final void refreshCurrentFragment() {
        // Only pages that are CommonVideoListFragment instances are asked to refresh.
        if ((pagerAdapter != null) && (pagerAdapter.getItem(viewPager.getCurrentItem()) != null)) {
            Fragment currentFragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (currentFragment instanceof CommonVideoListFragment)
                ((CommonVideoListFragment) currentFragment).onRefreshPage();
        }
    }

    public final void selectTab(int index) {
        // Before setup the index is only stored, and setupTabs applies it later; the pager is
        // still moved if it exists.
        if (!tabsReady) {
            selectedIndex = index;
            tabsReady = true;
        }

        if (viewPager != null) {
            if (viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index);
            }
            if ((pagerAdapter != null) && (pagerAdapter.getItem(index) != null)) {
                Fragment fragment = pagerAdapter.getItem(index);
                if (fragment instanceof CommonVideoListFragment)
                    ((CommonVideoListFragment) fragment).onRefreshPage();
            }
        }
    }

    @Override
    public final String getPageName() {
        if (tabInfo != null) {
            // Names the default tab, not the tab currently selected.
            return EyepetizerLogger.PageNames.NOTIFICATION + "?title=" + getTab(tabInfo.getDefaultIdx()).getName();
        } else {
            return EyepetizerLogger.PageNames.NOTIFICATION;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        unbinder = ButterKnife.bind(this, view);
        toolbar.setRightType(ToolbarView.RightIconType.SEARCH);
        toolbar.setRightAreaOnClickListener(new SearchClickListener(this));
        toolbar.applyCenterTextStyle(getString(R.string.notify_page), ToolbarView.CenterTextType.APP_NAME);
        Bundle args = getArguments();
        if (args != null) {
            // Tabs passed in here make onViewCreated skip the network request.
            tabInfo = (TabInfo) args.getSerializable("TAB_INFO");
            if (tabInfo != null) {
                setupTabs();
            }
            // This runs after setupTabs, so the URL only affects later loads or retries. If the
            // key is absent, the URL stays as it was.
            tabListUrl = args.getString("TAB_INFO_URL", tabListUrl);
        } else if (tabInfo != null) {
            // A view made again shows the tabs that the fragment already has.
            setupTabs();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so each view lifetime holds exactly one
        // subscription.
        EventBus.getInstance().unregister(this);
        // After this the bound fields are null, and the listeners test viewPager to skip their
        // work.
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // An index with no tab gives null, and nothing is logged.
        selectedTab = getTab(position);
        if (selectedTab != null) {
            String pageName = "notification?title=" + selectedTab.getName();
            PageLogger.getInstance().logPage(pageName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered each time the view is created and unregistered when it is destroyed.
        EventBus.getInstance().register(this, new RefreshListener(this));
        if (tabInfo == null) {
            loadTabList();
        }
    }

    /**
     * Static nested listeners hold the fragment through an explicit field instead of an implicit
     * outer reference.
     */
    static final class SearchClickListener implements View.OnClickListener {
        private final NewNotifyFragment fragment;
        SearchClickListener(NewNotifyFragment fragment) { this.fragment = fragment; }
        @Override public void onClick(View v) {
            com.brarofen.eyepetizer.util.UrlRouter.open(fragment.getActivity(), "eyepetizer://search/");
        }
    }

    static final class TabListSuccessListener implements com.android.volley.Response.Listener<TabContainer> {
        private final NewNotifyFragment fragment;
        TabListSuccessListener(NewNotifyFragment fragment) { this.fragment = fragment; }
        @Override public void onResponse(TabContainer container) {
            // The list is stored even when the view is gone, so a later onCreateView without
            // arguments can build the tabs without a new request.
            fragment.tabInfo = container.getTabInfo();
            if (fragment.viewPager != null) {
                // Hides any earlier error view before the tabs are built.
                fragment.hideNetworkError();
                fragment.setupTabs();
            }
        }
    }

    static final class TabListErrorListener implements com.android.volley.Response.ErrorListener {
        private final NewNotifyFragment fragment;
        TabListErrorListener(NewNotifyFragment fragment) { this.fragment = fragment; }
        @Override public void onErrorResponse(com.android.volley.VolleyError error) {
            Log.e(TAG, "loadTabList: " + error);
            // Shows the error view only while the views are bound; the error is logged in every
            // case.
            if (fragment.viewPager != null)
                fragment.showNetworkError();
        }
    }

    /**
     * Event 107 (a link to the notification page) selects the tab it names and refreshes it.
     */
    static final class RefreshListener implements EventBus.EventSubscriber {
        private final NewNotifyFragment fragment;
        RefreshListener(NewNotifyFragment fragment) { this.fragment = fragment; }
        @Override public void call(com.brarofen.eyepetizer.event.Event event) {
            // Any other event type, non-Integer data or an unbound view leaves the fragment
            // unchanged.
            if (event.getType() == 107 && event.getData() instanceof Integer && fragment.viewPager != null)
                fragment.selectTab((Integer) event.getData());
        }
    }
}
