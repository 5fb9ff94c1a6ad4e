/*
 * The home page's tab container. It builds its arguments from the tab list cached in preferences,
 * wraps the base tab view in its own page layout, and swaps the shared toolbar for its own
 * category and search buttons. It logs a page view for each selected tab. From onCreate to
 * onDestroy it listens on the event bus: on event 104 it reloads the tabs from the cache, and on
 * event 105 it moves to a tab. HomePageFragment posts event 105 for feed and selected deep links.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.log.PageLogger;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

public class HomeTabFragment extends CommonTabFragment {

    @BindView(R.id.all_category_btn)
    View allCategoryBtn;
    @BindView(R.id.search_btn)
    View searchBtn;

    private static String TAG = HomeTabFragment.class.getSimpleName();

    /**
     * Static and reassigned by every newInstance call, so all instances share the last-built URL;
     * until the first call it holds the V5_BASE_URL form.
     */
    public static String tabListUrl = ApiConfig.V5_BASE_URL + "/index/tab/list";
    /**
     * Built from the same root and path as the URL newInstance creates, so the event handler reads
     * the same preference entry as long as apiRoot() returns the same root.
     */
    public static final String TAB_INFO_KEY = AppUtils.apiRoot() + "/api/v5/index/tab/list";
    /**
     * Tab from the last onPageSelected; null when getTab finds no tab at that position.
     */
    TabInfo.Tab selectedTab;

    public static HomeTabFragment newInstance() {
        HomeTabFragment homeTabFragment = new HomeTabFragment();
        Bundle bundle = new Bundle();
        tabListUrl = AppUtils.apiRoot() + "/api/v5/index/tab/list";
        // The cached tab list JSON is stored under the list URL itself as the preference key, and
        // is deserialized into TabInfo for the arguments.
        String cacheTabInfoJson = PreferenceUtil.getString(tabListUrl, "");
        bundle.putString("TAB_INFO_URL", tabListUrl);
        bundle.putSerializable("TAB_INFO", AppUtils.fromJson(cacheTabInfoJson, TabInfo.class));
        homeTabFragment.setArguments(bundle);
        return homeTabFragment;
    }

    /** The home page's tabs, under its own header: the covers of the daily selection (HomePageHeaderView). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup page = (ViewGroup) inflater.inflate(R.layout.home_tab_page, container, false);
        // super.onCreateView gets this page as its container, and its result is appended as the
        // last child of home_tab_page.
        page.addView(super.onCreateView(inflater, page, savedInstanceState));
        return page;
    }

    @Override
    protected final void setupToolbar(ToolbarView toolbarView) {
        // The shared toolbar is hidden, and the home page's own buttons take its place.
        toolbarView.setVisibility(View.GONE);

        allCategoryBtn.setVisibility(View.VISIBLE);
        searchBtn.setVisibility(View.VISIBLE);

        allCategoryBtn.setOnClickListener(new AllCategoryClickListener(this));

        searchBtn.setOnClickListener(new HomeSearchClickListener(this));
    }

    @Override
    public final String getPageName() {
        return EyepetizerLogger.PageNames.HOME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once for the fragment and unregistered in onDestroy, so a tab picked while
        // its view is gone is kept for the next view.
        EventBus.getInstance().register(this, new HomeTabEventHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription onCreate registered under this fragment.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Selecting a tab named Daily logs the page view selected?title=Daily; a position without
        // a tab logs nothing.
        selectedTab = getTab(position);
        if (selectedTab != null) {
            String pageName = "selected?title=" + selectedTab.getName();
            PageLogger.getInstance().logPageView(pageName);
        }
    }

    @Override
    protected final String getFragmentTag() {
        return TAG;
    }

    static final class AllCategoryClickListener implements View.OnClickListener {
        private final HomeTabFragment fragment;

        AllCategoryClickListener(HomeTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            UrlRouter.open(fragment.getActivity(), "eyepetizer://category/all?");
        }
    }

    static final class HomeSearchClickListener implements View.OnClickListener {
        private final HomeTabFragment fragment;

        HomeSearchClickListener(HomeTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            UrlRouter.open(fragment.getActivity(), "eyepetizer://search");
        }
    }

    /** 104: the tabs were reordered, so they are shown again from the cache; 105: go to the tab. */
    static final class HomeTabEventHandler implements EventBus.EventSubscriber {
        private final HomeTabFragment fragment;

        HomeTabEventHandler(HomeTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(Event event) {
            // 104 is ignored while no pager exists; if fromJson gives null, the current tabs stay.
            if (event.getType() == 104 && fragment.viewPager != null) {
                TabInfo tabInfo = AppUtils.fromJson(PreferenceUtil.getString(TAB_INFO_KEY, ""), TabInfo.class);
                if (tabInfo != null) {
                    fragment.tabInfo = tabInfo;
                    fragment.initTabs();
                }
            } else if (event.getType() == 105 && event.getData() instanceof Integer) {
                // 105 needs Integer data, so Event(105, 2) from a deep link moves to tab 2; data
                // of any other type is dropped.
                fragment.setCurrentIndex((Integer) event.getData());
            }
        }
    }
}
