/*
 * Builds a tab view for each page of the ViewPager's adapter inside a SlidingTabFooterStrip, which
 * is the scroll view's only child. One internal listener on the pager keeps the tabs in step:
 * scrolling moves the strip's indicator and the scroll position, selecting a page marks its tab
 * and centres it, and each event then goes on to the outside page listener. Tabs are made only
 * when setTabStrip or setViewPager is called, so settings for tab layout, title view and even
 * width take effect at the next of those calls.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one for each page of a ViewPager, titled by the adapter's page titles. A tap on a
 * tab shows its page; the selected tab is marked selected (for a ColorStateList) and scrolled into
 * view, and the tab strip draws its indicator under it.
 */
public class SlidingTabLayout extends HorizontalScrollView {

  /** The colour of the indicator under the tab at a position. */
  public interface TabColorizer {
    int getIndicatorColor(int position);
  }

  /** Told of every tap on a tab, before its page is shown. */
  public interface OnTabClickListener {
    void onTabClick(int position);
  }

  private SlidingTabFooterStrip tabStrip;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private OnTabClickListener tabClickListener;
  private TabColorizer colorizer;
  /**
   * Kept so titles of tabs made later get the same colours.
   */
  private ColorStateList colorState;
  private int tabViewLayoutId;
  private int tabViewTextViewId;
  private boolean distributeEvenly;
  /**
   * One instance for the layout's life, so setViewPager can skip adding it again to a pager it
   * already has.
   */
  private final InternalPageListener internalPageListener = new InternalPageListener();

  public SlidingTabLayout(Context context) {
    this(context, null);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setHorizontalScrollBarEnabled(false);
    // Stretches the strip to at least the scroll view's width, so tabs spread with
    // setDistributeEvenly fill the row.
    setFillViewport(true);
    setTabStrip(new SlidingTabFooterStrip(context));
  }

  /** Puts a new strip in place of the current one; its tabs are made again. */
  public void setTabStrip(SlidingTabFooterStrip strip) {
    // A HorizontalScrollView may hold one child only, so the old strip goes first.
    removeAllViews();
    tabStrip = strip;
    tabStrip.setCustomTabColorizer(colorizer);
    addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    // From the constructor the pager is still null, so this only clears the new strip.
    populateTabStrip();
  }

  public void setCustomTabColorizer(TabColorizer colorizer) {
    this.colorizer = colorizer;
    tabStrip.setCustomTabColorizer(colorizer);
  }

  /** The colours of the tab titles, picked by the selected state. */
  public void setColorState(ColorStateList colorState) {
    this.colorState = colorState;
    // Recolours tabs that already exist; populateTabStrip colours any made afterwards.
    for (int i = 0; i < tabStrip.getChildCount(); i++) {
      TextView title = titleOf(tabStrip.getChildAt(i));
      if (title != null && colorState != null) {
        title.setTextColor(colorState);
      }
    }
  }

  /**
   * Tabs are made from this layout; the title goes in its view of the given id, or in the layout
   * itself when that is a TextView and the id is 0.
   */
  public void setCustomTabView(int layoutResId, int textViewId) {
    tabViewLayoutId = layoutResId;
    tabViewTextViewId = textViewId;
  }

  public void setDistributeEvenly(boolean distributeEvenly) {
    this.distributeEvenly = distributeEvenly;
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageChangeListener = listener;
  }

  public void setOnTabClickListener(OnTabClickListener listener) {
    tabClickListener = listener;
  }

  public void setViewPager(ViewPager viewPager) {
    if (viewPager != null && viewPager != this.viewPager) {
      viewPager.addOnPageChangeListener(internalPageListener);
    }
    this.viewPager = viewPager;
    // Tabs are built from the adapter as it is now; a later change to the adapter's pages needs
    // another call to show.
    populateTabStrip();
  }

  private void populateTabStrip() {
    if (tabStrip == null) {
      return;
    }
    tabStrip.removeAllViews();
    PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
    // With no pager or no adapter the strip is left empty and no tab is selected.
    if (adapter == null) {
      return;
    }
    for (int i = 0; i < adapter.getCount(); i++) {
      View tabView = createTabView();
      TextView title = titleOf(tabView);
      if (title != null) {
        title.setText(adapter.getPageTitle(i));
        if (colorState != null) {
          title.setTextColor(colorState);
        }
      }
      if (distributeEvenly) {
        // The cast holds because createTabView always gives LinearLayout params; width 0 with
        // weight 1 splits the strip's width equally between tabs.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        params.width = 0;
        params.weight = 1;
      }
      final int position = i;
      tabView.setOnClickListener(v -> {
        if (tabClickListener != null) {
          tabClickListener.onTabClick(position);
        }
        // The pager is read at tap time, so a tab uses whatever pager is set then.
        if (SlidingTabLayout.this.viewPager != null) {
          SlidingTabLayout.this.viewPager.setCurrentItem(position);
        }
      });
      tabStrip.addView(tabView);
    }
    // Marks the pager's current page and centres its tab as soon as the tabs are made.
    selectTab(viewPager.getCurrentItem());
  }

  private View createTabView() {
    View tabView;
    if (tabViewLayoutId != 0) {
      // The strip is passed so the layout's own size attributes take LinearLayout params, without
      // adding the view yet.
      tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
    } else {
      TextView textView = new TextView(getContext());
      textView.setGravity(Gravity.CENTER);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      int padding = Math.round(12 * getResources().getDisplayMetrics().density);
      textView.setPadding(padding, padding, padding, padding);
      tabView = textView;
    }
    // A TextView made in code has no layout params, so it gets wrap-content width and full height
    // here.
    if (!(tabView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
      tabView.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    return tabView;
  }

  private TextView titleOf(View tabView) {
    // An id of 0 skips the lookup; if the id is not found, a tab that is itself a TextView is
    // used, and otherwise null, which makes callers skip the title.
    View title = tabViewTextViewId != 0 ? tabView.findViewById(tabViewTextViewId) : null;
    if (title == null && tabView instanceof TextView) {
      title = tabView;
    }
    return title instanceof TextView ? (TextView) title : null;
  }

  /**
   * The selected state is what a ColorStateList on the titles reads; the indicator is put back
   * fully under the tab with offset 0.
   */
  private void selectTab(int position) {
    for (int i = 0; i < tabStrip.getChildCount(); i++) {
      tabStrip.getChildAt(i).setSelected(i == position);
    }
    tabStrip.onViewPagerPageChanged(position, 0f);
    scrollToTab(position, 0);
  }

  private void scrollToTab(int position, int offset) {
    if (position < 0 || position >= tabStrip.getChildCount()) {
      return;
    }
    View tab = tabStrip.getChildAt(position);
    // Centres the tab, moved right by offset: a 400 px wide view and a tab at left 300, 100 px
    // wide, give 300 - (400 - 100) / 2 = 150.
    int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
    // Negative targets, for tabs near the left end, are held at 0.
    scrollTo(Math.max(0, target), 0);
  }

  private final class InternalPageListener implements ViewPager.OnPageChangeListener {
    @Override public void onPageScrolled(int position, float positionOffset,
        int positionOffsetPixels) {
      // Positions past the built tabs, after the adapter gains pages, move neither the indicator
      // nor the scroll, but are still passed on.
      if (position >= 0 && position < tabStrip.getChildCount()) {
        tabStrip.onViewPagerPageChanged(position, positionOffset);
        View tab = tabStrip.getChildAt(position);
        // Scroll follows the drag by a share of the tab's width: offset 0.5 on a 120 px tab
        // scrolls 60 px further.
        scrollToTab(position, (int) (positionOffset * tab.getWidth()));
      }
      if (pageChangeListener != null) {
        pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }
    }

    @Override public void onPageSelected(int position) {
      // The tabs are updated before the outside listener hears of the page.
      selectTab(position);
      if (pageChangeListener != null) {
        pageChangeListener.onPageSelected(position);
      }
    }

    @Override public void onPageScrollStateChanged(int state) {
      if (pageChangeListener != null) {
        pageChangeListener.onPageScrollStateChanged(state);
      }
    }
  }
}
