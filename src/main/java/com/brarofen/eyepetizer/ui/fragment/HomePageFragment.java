/*
 * Hosts the top-level pager of home pages under a sliding tab strip. It also routes deep links
 * from the activity's intent to a page and, through the event bus, to a tab inside that page.
 * Pages come from HomePageAdapter. Index 1 is checked for a CommunityFragment, which has its
 * auto-play resumed in onResume and its current child's visibility hint set whenever paging
 * settles. Deep links are read when the view is created and again through handleNewIntent. The
 * listeners are static classes that hold this fragment and read its adapter, pager and pageIndex.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.event.Event;
import com.brarofen.eyepetizer.event.EventBus;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.adapter.HomePageAdapter;
import com.brarofen.eyepetizer.ui.view.BubbleTabView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.ActivityStateChecker;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.PreferenceUtil;

public class HomePageFragment extends BaseLoggerTabFragment {
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.bubble_view)
    BubbleTabView bubbleView;

    private static String TAG = HomePageFragment.class.getSimpleName();

    HomePageAdapter adapter;

    /**
     * Page picked by the last matching deep link, -1 until one matches; it is kept between calls,
     * so a later link whose host matches no entry reuses the earlier choice.
     */
    private int selectedIndex = -1;
    /**
     * Last page reported by onPageSelected; onPageScrollStateChanged compares it with 1 to tell
     * whether the community page is showing.
     */
    int pageIndex = 0;

    @Override
    protected final CustomViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected final String getTagName() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_page_layout, container, false);
        ButterKnife.bind(this, view);

        adapter = new HomePageAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // With scrolling turned off on the pager, pages change through the tab strip and
        // setCurrentItem calls.
        viewPager.setScrollEnabled(false);

        slidingTabLayout.setCustomTabColorizer(new HomeTabColorizer());
        slidingTabLayout.setColorState(getResources().getColorStateList(R.color.selector_color));
        slidingTabLayout.setCustomTabView(R.layout.tab_custom_text_layout, 0);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setOnPageChangeListener(new HomePageChangeListener(this));
        slidingTabLayout.setOnTabClickListener(new HomeTabClickListener(this));
        // Deep-link handling runs only after the pager and adapter exist, because it may change
        // the current page.
        handleDeepLink();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bubbleView.setOnBubbleClickListener(new HomeBubbleClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isFragmentAlive(this) && viewPager != null) {
            int position = viewPager.getCurrentItem();
            // Auto-play is resumed only when the community page is the one showing.
            if (position == 1 && adapter != null) {
                Fragment f = adapter.getFragment(position);
                if (f instanceof CommunityFragment) {
                    ((CommunityFragment) f).resumeAutoPlay();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        PreferenceUtil.putBoolean("pre_show_refresh_toast", true);
    }

    /**
     * Re-reads getActivity().getIntent(), so the activity must store a new intent with setIntent
     * before calling this, or the previous link is handled again.
     */
    public final void handleNewIntent() {
        handleDeepLink();
    }

    /** The link's tabIndex, or the first tab (0) when it is missing or not a number. */
    private static int tabIndexOf(Uri uri) {
        try {
            // For ?tabIndex=3 this returns 3; negative or too-large numbers pass through
            // unchanged.
            return Integer.parseInt(uri.getQueryParameter("tabIndex"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Picks a page from the launch intent's URI host. The feed, homepage-selected and
     * homepage-notification cases each return early. A missing or non-numeric tabIndex selects the
     * first tab.
     */
    public final void handleDeepLink() {
        if (getActivity().getIntent() != null &&
            getActivity().getIntent().getData() != null) {
            Uri uri = getActivity().getIntent().getData();
            if (uri == null) {
                return;
            }
            // Slashes are stripped from the host before it is compared with the deep_link_index
            // entries, and the position of the first equal entry becomes selectedIndex.
            String host = uri.getHost().replaceAll("/", "");
            String[] items = getActivity().getResources().getStringArray(R.array.deep_link_index);
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(host)) {
                    selectedIndex = i;
                    break;
                }
            }

            // 通过 deep link 打开动态页需要将对应 tab 也一起打开
            if ("feed".equals(host) && viewPager != null) {
                int tabIndex = tabIndexOf(uri);
                EventBus.getInstance().post(new Event(105, tabIndex));
                return;
            } else if ("homepage".equals(host) && uri.toString().contains("selected")) {
                selectedIndex = 0;
                if (viewPager != null && selectedIndex >= 0 &&
                    viewPager.getCurrentItem() != selectedIndex) {
                    viewPager.setCurrentItem(selectedIndex);
                }

                // 通过 deep link 打开精选页需要将对应 tab 也一起打开
                int tabIndex = tabIndexOf(uri);
                EventBus.getInstance().post(new Event(105, tabIndex));
                return;
            } else if ("homepage".equals(host) && uri.toString().contains("notification")) {
                // Notification links go to page 2, and their tab index is posted as event type 107
                // rather than 105.
                selectedIndex = 2;
                if (viewPager != null && selectedIndex >= 0 &&
                    viewPager.getCurrentItem() != selectedIndex) {
                    viewPager.setCurrentItem(selectedIndex);
                }

                // 通过 deep link 打开通知页需要将对应 tab 也一起打开
                int tabIndex = tabIndexOf(uri);
                EventBus.getInstance().post(new Event(107, tabIndex));
                return;
            }

            // Other matched hosts only move the pager; if it already shows that page, or
            // selectedIndex is still -1, control falls through to the arguments check below.
            if (viewPager != null && selectedIndex >= 0 &&
                viewPager.getCurrentItem() != selectedIndex) {
                viewPager.setCurrentItem(selectedIndex);
                return;
            }
        }
        Bundle bundle = getArguments();
        // Reached when no branch above returned: a true extra_key_enter_detail_page argument opens
        // the detail of item 0 on page 0 of a feed list.
        if (bundle != null && bundle.getBoolean("extra_key_enter_detail_page")) {
            VideoModel videoModel = new VideoModel();
            videoModel.setHelper(new DataListHelper(VideoListType.FEED));
            videoModel.setPageIndex(0);
            videoModel.setItemIndex(0);
            ActivityStateChecker.openVideoDetail(getActivity(), videoModel);
        }
    }

    static final class HomeTabColorizer implements SlidingTabLayout.TabColorizer {
        @Override
        public int getIndicatorColor(int position) {
            // Every position gets the same indicator colour.
            return 0xFF222222;
        }
    }

    /**
     * Logs the community's current tab when the community page comes up; once the pages rest, the
     * community's shown list hears whether it shows, so its most visible auto-play card plays or stops.
     */
    static final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
        private final HomePageFragment fragment;

        HomePageChangeListener(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stored so onPageScrollStateChanged can tell whether page 1 is the one shown.
            fragment.pageIndex = position;
            Fragment page = fragment.adapter == null ? null : fragment.adapter.getFragment(position);
            if (page instanceof CommunityFragment) {
                ((CommunityFragment) page).logCurrentTab();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Always looks at page 1, not at the page that scrolled; after settling on page 2,
            // pageIndex is 2 and the community's current child gets setUserVisibleHint(false).
            Fragment page = fragment.adapter == null ? null : fragment.adapter.getFragment(1);
            if (state == ViewPager.SCROLL_STATE_IDLE && page instanceof CommunityFragment
                && ((CommunityFragment) page).pagerAdapter != null && ((CommunityFragment) page).viewPager != null) {
                CommunityFragment community = (CommunityFragment) page;
                community.pagerAdapter.getItem(community.viewPager.getCurrentItem())
                    .setUserVisibleHint(fragment.pageIndex == 1);
            }
        }
    }

    /** Logs the tap; a tap on the community tab while it shows refreshes its list. */
    static final class HomeTabClickListener implements SlidingTabLayout.OnTabClickListener {
        private final HomePageFragment fragment;

        HomeTabClickListener(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabClick(int position) {
            // The logged name is the adapter's page title for the tapped position; String.valueOf
            // turns a null title into the text null.
            AppUtils.logClick(ClickElement.BUTTON, ClickAction.OPEN,
                String.valueOf(fragment.adapter.getPageTitle(position)), null);
            Fragment page = fragment.adapter.getFragment(position);
            if (fragment.viewPager.getCurrentItem() == position && page instanceof CommunityFragment) {
                ((CommunityFragment) page).refreshCurrentPage();
            }
        }
    }

    static final class HomeBubbleClickListener implements BubbleTabView.OnBubbleClickListener {
        private final HomePageFragment fragment;

        HomeBubbleClickListener(HomePageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBubbleClick(int tabIndex) {
            // The bubble's tab index is handed to selectTab unchanged.
            fragment.selectTab(tabIndex);
        }
    }
}
