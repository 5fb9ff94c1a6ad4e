package com.brarofen.eyepetizer.helper;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Hands on the clicks of the views over a pager only while the pager stands still, so that a swipe
 * that starts on a button does not also press it.
 */
public final class ViewClickHelper implements ViewPager.OnPageChangeListener {

  /**
   * This mirrors the pager's state. It starts idle so clicks work before any swipe.
   */
  private int scrollState = ViewPager.SCROLL_STATE_IDLE;

  public ViewClickHelper(ViewPager viewPager) {
    // This class never removes itself from the pager.
    viewPager.addOnPageChangeListener(this);
  }

  public void bindClick(View view, final View.OnClickListener listener) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Clicks while dragging or settling are dropped, not delayed.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
          listener.onClick(v);
        }
      }
    });
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void onPageSelected(int position) {
  }

  @Override public void onPageScrollStateChanged(int state) {
    scrollState = state;
  }
}
