/*
 * Builds one equal-width tab per page of a ViewPager's adapter, titled with the page titles. It
 * listens to the pager to move a two-dp line under the tabs as the pager scrolls. The position and
 * positionOffset fields follow onPageScrolled and decide where onDraw puts the line. Selection
 * colors follow onPageSelected. Each callback is passed on to an optional listener, so callers set
 * that listener here instead of on the pager.
 */
package com.brarofen.eyepetizer.ui.view.pagerslidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal tabs, one for each page of a ViewPager, titled by the adapter's page titles, with
 * a line under the page shown that follows the pager as it scrolls; a tap on a tab shows its page.
 */
public class PagerSlidingLineTab extends LinearLayout implements ViewPager.OnPageChangeListener {

  private final Paint linePaint = new Paint();
  private final int lineHeight;
  private ViewPager viewPager;
  private ViewPager.OnPageChangeListener pageChangeListener;
  /**
   * The page at the line's left edge; it is used together with positionOffset.
   */
  private int position;
  /**
   * The fraction, from 0 to below 1, of the way from position to the next page.
   */
  private float positionOffset;

  public PagerSlidingLineTab(Context context) {
    this(context, null);
  }

  public PagerSlidingLineTab(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setWillNotDraw(false);
    linePaint.setColor(Color.BLACK);
    // Two density-independent pixels, rounded; for example, 3 px at a density of 1.5.
    lineHeight = Math.round(2 * getResources().getDisplayMetrics().density);
  }

  public void setViewPager(ViewPager viewPager) {
    // Keeps this view from being added twice to the same pager when it is set again.
    if (viewPager != this.viewPager) {
      viewPager.addOnPageChangeListener(this);
    }
    this.viewPager = viewPager;
    // Must come after the pager has an adapter; a pager without one gives no tabs.
    notifyDataSetChanged();
  }

  public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pageChangeListener = listener;
  }

  /** Makes the tabs again from the pager's adapter. */
  public void notifyDataSetChanged() {
    removeAllViews();
    PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
    // A null pager or adapter gives a count of 0 and an empty strip, which onDraw then skips.
    int count = adapter == null ? 0 : adapter.getCount();
    for (int i = 0; i < count; i++) {
      TextView tab = new TextView(getContext());
      tab.setGravity(Gravity.CENTER);
      tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      tab.setText(adapter.getPageTitle(i));
      // Each tab's listener needs its own final copy of the index.
      final int page = i;
      tab.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          viewPager.setCurrentItem(page);
        }
      });
      // Zero width with weight 1 splits the strip's width equally among the tabs.
      addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }
    // Starts the line under the pager's current page, with no offset.
    position = viewPager == null ? 0 : viewPager.getCurrentItem();
    positionOffset = 0;
    select(position);
  }

  private void select(int page) {
    for (int i = 0; i < getChildCount(); i++) {
      // Selected and colored tabs are kept in step; every other tab turns gray.
      getChildAt(i).setSelected(i == page);
      ((TextView) getChildAt(i)).setTextColor(i == page ? Color.BLACK : Color.GRAY);
    }
    invalidate();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (getChildCount() == 0) {
      return;
    }
    // For example, with 3 tabs over 900 px each tab is 300 px wide; position 1 with offset 0.5
    // puts the line from 450 to 750.
    float tabWidth = getWidth() / (float) getChildCount();
    float left = (position + positionOffset) * tabWidth;
    canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    this.position = position;
    this.positionOffset = positionOffset;
    invalidate();
    if (pageChangeListener != null) {
      pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override public void onPageSelected(int position) {
    // During a scroll, onPageScrolled already moves the line; jumping it here would make it skip,
    // so it is only set when no offset is pending.
    if (positionOffset == 0) {
      this.position = position;
    }
    select(position);
    if (pageChangeListener != null) {
      pageChangeListener.onPageSelected(position);
    }
  }

  @Override public void onPageScrollStateChanged(int state) {
    // When the scroll settles, the line snaps to the pager's current page in case the last scroll
    // callback left a fraction.
    if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
      position = viewPager.getCurrentItem();
      positionOffset = 0;
      invalidate();
    }
    if (pageChangeListener != null) {
      pageChangeListener.onPageScrollStateChanged(state);
    }
  }
}
