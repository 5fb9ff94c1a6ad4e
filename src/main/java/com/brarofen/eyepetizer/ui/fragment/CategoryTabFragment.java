/*
 * Shows one category or tag page. newInstance packs the id and data source into the arguments,
 * onCreate reads them back, and onViewCreated starts two independent requests under the data
 * source's path: one for the tab list and one for the header info. A tab reply builds a pager with
 * one video list per tab and then applies any tab index set earlier through setCurrentTab. A
 * header reply fills the toolbar title, name, description and image. Either request failing shows
 * the network error tip, and onRetry sends both requests again.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.display.toolbar.ToolbarHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.CategoryVideoListModel;
import com.brarofen.eyepetizer.mvp.model.TabContainer;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.activity.CategoryShareActivity;
import com.brarofen.eyepetizer.ui.activity.TagVideoListShareActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.error.NetworkErrorTipView;
import com.brarofen.eyepetizer.ui.view.pagerslidingtab.PagerSlidingLineTab;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.List;

/**
 * A category's page: its header (image, name, description) over its tabs, one video list each.
 * The data source (the route's host, "category" or "tag") names where the API keeps it.
 */
public class CategoryTabFragment extends BaseNetworkErrorFragment {

  private static final String TAG = CategoryTabFragment.class.getSimpleName();

  private long categoryId;
  private String dataSource;
  /**
   * Tab index asked for, kept so showTabs can apply it once the pager has an adapter.
   */
  private int currentTab;
  private ToolbarView toolbar;
  private SimpleDraweeView headerImage;
  private TextView nameView;
  private TextView descriptionView;
  private PagerSlidingLineTab lineTab;
  private CustomViewPager viewPager;
  /**
   * Inflated at most once; getNetworkErrorView clears this reference after inflating it.
   */
  private ViewStub networkErrorViewStub;

  /**
   * onCreate reads both keys from the arguments, so the fragment has to be built here for them to
   * exist.
   */
  public static CategoryTabFragment newInstance(long categoryId, String dataSource) {
    CategoryTabFragment fragment = new CategoryTabFragment();
    Bundle args = new Bundle();
    args.putLong("category_id", categoryId);
    args.putString("data_source", dataSource);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    categoryId = getArguments().getLong("category_id");
    dataSource = getArguments().getString("data_source");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_category_tab, container, false);
    toolbar = (ToolbarView) view.findViewById(R.id.toolbar);
    headerImage = (SimpleDraweeView) view.findViewById(R.id.category_header_image);
    nameView = (TextView) view.findViewById(R.id.category_name);
    descriptionView = (TextView) view.findViewById(R.id.category_description);
    lineTab = (PagerSlidingLineTab) view.findViewById(R.id.category_tabs);
    viewPager = (CustomViewPager) view.findViewById(R.id.view_pager);
    networkErrorViewStub = (ViewStub) view.findViewById(R.id.network_error_viewstub);
    ToolbarHelper.setup(getArguments(), toolbar);
    toolbar.setRightType(ToolbarView.RightIconType.SHARE);
    toolbar.setRightAreaOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Only a data source of exactly "tag" shares through the tag screen; "category" and any
        // other value use the category share screen.
        if ("tag".equals(dataSource)) {
          TagVideoListShareActivity.start(getActivity(), categoryId);
        } else {
          CategoryShareActivity.startShare(getActivity(), categoryId);
        }
      }
    });
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Loading starts only once the views found in onCreateView exist, because both replies write
    // into them.
    load();
  }

  private void load() {
    // For example, with data source "category" and id 14 the tab request goes to
    // BASE_URL/category/tab/list?id=14 and the header request goes to
    // BASE_URL/category/videos?id=14.
    String base = ApiConfig.BASE_URL + "/" + dataSource;
    // One listener serves both requests, so two failures can both reach showNetworkError;
    // getNetworkErrorView handles that by inflating only on its first call.
    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError error) {
        // A reply that arrives after the view is gone is dropped, since the views it would touch
        // belong to a destroyed layout.
        if (getView() != null) {
          showNetworkError();
        }
      }
    };
    EyepetizerApplication.getInstance().getRequestQueue().add(new ApiRequest<>(
        base + "/tab/list?id=" + categoryId, TabContainer.class, new Response.Listener<TabContainer>() {
          @Override public void onResponse(TabContainer container) {
            // Only a successful tab reply hides the error tip; a reply without tab info is ignored
            // and leaves any tip showing.
            if (getView() != null && container.getTabInfo() != null) {
              hideNetworkError();
              showTabs(container.getTabInfo());
            }
          }
        }, errorListener));
    EyepetizerApplication.getInstance().getRequestQueue().add(new ApiRequest<>(
        base + "/videos?id=" + categoryId, CategoryVideoListModel.class,
        new Response.Listener<CategoryVideoListModel>() {
          @Override public void onResponse(CategoryVideoListModel model) {
            // The header reply never hides the error tip, and without category info it changes
            // nothing.
            if (getView() != null && model.getCategoryInfo() != null) {
              showHeader(model.getCategoryInfo());
            }
          }
        }, errorListener));
  }

  private void showHeader(CategoryVideoListModel.CategoryInfo info) {
    toolbar.setCenterText(info.getName());
    nameView.setText(info.getName());
    descriptionView.setText(info.getDescription());
    ImageLoader.load(headerImage, info.getHeaderImage());
  }

  private void showTabs(TabInfo tabInfo) {
    // Each successful tab reply, including one after a retry, replaces the adapter with a fresh
    // one over the new tab list.
    viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), tabInfo.getTabList()));
    lineTab.setViewPager(viewPager);
    // Re-applies the index stored by an earlier setCurrentTab, which could not take effect before
    // the adapter existed.
    setCurrentTab(currentTab);
  }

  /** Shows the tab at the index, now or once the tabs are loaded. */
  public void setCurrentTab(int index) {
    // The index is stored even when it can't be shown yet, so showTabs can apply it later; an
    // index outside 0..count-1, such as 3 with two tabs, is kept but not shown.
    currentTab = index;
    if (viewPager != null && viewPager.getAdapter() != null && index >= 0
        && index < viewPager.getAdapter().getCount()) {
      viewPager.setCurrentItem(index);
    }
  }

  public CustomViewPager getViewPager() {
    return viewPager;
  }

  @Override
  protected NetworkErrorTipView getNetworkErrorView() {
    // A ViewStub can be inflated only once, so the first call inflates it and drops the reference;
    // later calls find the already inflated tip by its id.
    if (networkErrorViewStub != null) {
      View tip = networkErrorViewStub.inflate();
      networkErrorViewStub = null;
      return (NetworkErrorTipView) tip;
    }
    return (NetworkErrorTipView) getView().findViewById(R.id.network_error_tip_view);
  }

  @Override
  public void onRetry() {
    // Sends both requests, tabs and header, again.
    load();
  }

  @Override
  protected String getFragmentTag() {
    return TAG;
  }

  /**
   * Gives each tab a CommonVideoListFragment built from that tab's API URL and titled with the
   * tab's name; the page count is the tab list's size.
   */
  private static final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final List<TabInfo.Tab> tabs;

    TabPagerAdapter(FragmentManager fm, List<TabInfo.Tab> tabs) {
      super(fm);
      this.tabs = tabs;
    }

    @Override public Fragment getItem(int position) {
      return CommonVideoListFragment.newInstance(tabs.get(position).getApiUrl());
    }

    @Override public CharSequence getPageTitle(int position) {
      return tabs.get(position).getName();
    }

    @Override public int getCount() {
      return tabs.size();
    }
  }
}
