package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.AppUtils;

/**
 * Wraps a ViewPager. Horizontal drags past its first or last page, and vertical swipes, become
 * listener callbacks. Touches are taken from the children once either kind of drag is recognised.
 */
public class OverPageLinearLayout extends LinearLayout {
  private static final float PULL_THRESHOLD = AppUtils.dpToPx(50.0F);
  private android.support.v4.app.FragmentStatePagerAdapter adapter;
  private float bottomBoundary = -1.0f;
  private float downX;
  private float downY;
  private boolean intercepted;
  private PullEventListener pullEventListener;
  private State pullState;
  private boolean refreshing;
  private RefreshListener refreshListener;
  private Mode pullMode;
  private float pullRange;
  private boolean scrollable = true;
  private float touchSlop;
  private boolean touchFromBottom;
  private boolean verticalDrag;
  private ViewPager viewPager;

  public OverPageLinearLayout(Context paramContext) {
    super(paramContext);
    // pullRange is the screen width. setState compares the drag with 35% of it, e.g. 0.35 × 1080 =
    // 378 px on a 1080 px wide screen.
    this.pullRange = EyepetizerApplication.getInstance().getScreenWidth();
    initTouchSlop(paramContext);
  }

  public OverPageLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    this.pullRange = EyepetizerApplication.getInstance().getScreenWidth();
    initTouchSlop(paramContext);
  }

  /**
   * Moves shorter than the system touch slop are not claimed, so taps still reach the children.
   */
  private void initTouchSlop(Context paramContext) {
    this.touchSlop = ViewConfiguration.get(paramContext).getScaledTouchSlop();
  }

  // True when the pager is on its first page and dragged right, or on its last page and dragged left
  private boolean isAtPagerEdge(float paramFloat) {
    // Returns false whenever scrollable is off or the pager or adapter is unset, so those states
    // never start an edge pull.
    if ((this.scrollable) && (this.viewPager != null) && (this.adapter != null) && (((this.viewPager.getCurrentItem() == 0) && (paramFloat > 0.0F)) || ((this.viewPager.getCurrentItem() == this.adapter.getCount() - 1) && (paramFloat < 0.0F))))
      return true;
    return false;
  }

  /**
   * A zero offset counts as a pull from the end.
   */
  private void setMode(float paramFloat) {
    if (paramFloat > 0.0F) {
      this.pullMode = Mode.PULL_FROM_START;
      return;
    }
    this.pullMode = Mode.PULL_FROM_END;
  }

  /**
   * Past 35% of pullRange, releasing now triggers the action. Below that, the pull is still in
   * progress.
   */
  private void setState(float paramFloat) {
    if (Math.abs(paramFloat) > this.pullRange * 0.35F) {
      this.pullState = State.RELEASE_TO_REFRESH;
      return;
    }
    this.pullState = State.PULL_TO_REFRESH;
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
    int i = paramMotionEvent.getAction();
    // Actions 1 and 3 are UP and CANCEL. The gesture is over, so the edge claim is dropped and the
    // event goes to the children.
    if ((i == 3) || (i == 1)) {
      this.intercepted = false;
      return false;
    }
    // Once a drag has been claimed, every later event of the same gesture is claimed without
    // rechecking.
    if (i != 0) {
      if (this.intercepted)
        return true;
      if (this.verticalDrag)
        return true;
    }

    switch (i) {
      default:
        return this.intercepted || this.verticalDrag;
      case 0:
        // Lazily compute the y position below which a touch counts as starting from the bottom area
        if (bottomBoundary < 0.0F) {
          View bottomView = findViewById(R.id.pull_refresh_footer);
          if (bottomView == null) {
            bottomBoundary = SystemUtil.getScreenHeight(getContext()) - getResources().getDimension(R.dimen.pull_refresh_view_height);
          } else {
            bottomBoundary = SystemUtil.getScreenHeight(getContext()) - bottomView.getHeight();
          }
        }

        // Later MOVE and UP offsets are measured from this down point. Both flags reset, so each
        // gesture starts unclaimed.
        this.touchFromBottom = paramMotionEvent.getY() > bottomBoundary;
        this.downX = paramMotionEvent.getX();
        this.downY = paramMotionEvent.getY();
        this.intercepted = false;
        this.verticalDrag = false;
        // DOWN itself is never intercepted, because both flags were just cleared, so children
        // always see the start of a gesture.
        return this.intercepted || this.verticalDrag;
      case 2:
        break;
    }
    // refreshing is true only while a refresh callback runs inside onTouchEvent.
    if (this.refreshing)
      return true;
    // An edge pull is claimed only when the drag points out of the pager (right on the first page,
    // left on the last) and exceeds the touch slop.
    boolean isAtPagerEdge = (this.viewPager != null) && (this.adapter != null) && (this.viewPager.getCurrentItem() == 0);
    boolean isAtLastEdge = (this.viewPager != null) && (this.adapter != null) && (this.viewPager.getCurrentItem() == this.adapter.getCount() - 1);
    if ((isAtPagerEdge) || (isAtLastEdge)) {
      float dragOffset = paramMotionEvent.getX() - this.downX;
      if ((isAtPagerEdge(dragOffset)) && (Math.abs(dragOffset) > this.touchSlop))
        this.intercepted = true;
    }
    // A vertical move past the touch slop is claimed only if no edge pull was claimed first.
    if ((this.adapter.getCount() > 0) && (!this.intercepted)) {
      float currentY = paramMotionEvent.getY();
      float downY = this.downY;
      if ((this.adapter.getCount() > 0) && (Math.abs(currentY - downY) > this.touchSlop))
        this.verticalDrag = true;
    }

    return this.intercepted || this.verticalDrag;
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent) {
    switch (paramMotionEvent.getAction()) {
      case 1:
      case 3:
        // On UP or CANCEL, a claimed edge pull that still points outward reports its final state.
        // refreshing blocks re-entry while the listener runs.
        float pagerOffset = paramMotionEvent.getX() - this.downX;
        if ((this.intercepted) && (isAtPagerEdge(pagerOffset)) && (!this.refreshing)) {
          setState(pagerOffset);
          setMode(pagerOffset);
          this.refreshing = true;
          if (this.pullMode == Mode.PULL_FROM_END) this.refreshListener.onPullFromEnd(this.pullState);
          if (this.pullMode == Mode.PULL_FROM_START) this.refreshListener.onPullFromStart(this.pullState);
          this.refreshing = false;
        }
        // A vertical swipe must exceed PULL_THRESHOLD. It must go upward when the touch began
        // below bottomBoundary, and downward otherwise.
        if (this.verticalDrag) {
          float verticalOffset = paramMotionEvent.getY() - this.downY;
          if ((this.touchFromBottom) && (verticalOffset < -PULL_THRESHOLD))
            this.refreshListener.onSwipeUp();
          else if ((!this.touchFromBottom) && (verticalOffset > PULL_THRESHOLD))
            this.refreshListener.onSwipeDown();
        }
        break;
      case 2:
        pagerOffset = paramMotionEvent.getX() - this.downX;
        // Each move of a non-vertical drag reports the raw x offset in pixels, not a ratio, to
        // pullEventListener.
        if ((!this.refreshing) && (!this.verticalDrag)) {
          setMode(pagerOffset);
          setState(pagerOffset);
          this.pullEventListener.onPull(this.pullMode, pagerOffset);
        }
        break;
      default:
        break;
    }
    return super.onTouchEvent(paramMotionEvent);
  }

  public void setAdapter(android.support.v4.app.FragmentStatePagerAdapter paramae) {
    this.adapter = paramae;
  }

  public void setOnPullEventListener(PullEventListener paramPullEventListener) {
    this.pullEventListener = paramPullEventListener;
  }

  public void setOnRefreshListener(RefreshListener paramRefreshListener) {
    this.refreshListener = paramRefreshListener;
  }

  public void setScrollable(boolean paramBoolean) {
    this.scrollable = paramBoolean;
  }

  public void setViewPager(ViewPager paramViewPager) {
    this.viewPager = paramViewPager;
  }

  public static enum Mode {
    PULL_FROM_START,
    PULL_FROM_END;
  }

  public static enum State {
    PULL_TO_REFRESH,
    RELEASE_TO_REFRESH;
  }

  public static abstract interface PullEventListener {
    public abstract void onPull(Mode paramMode, float ratio);
  }

  public static abstract interface RefreshListener {
    public abstract void onSwipeUp();

    public abstract void onPullFromStart(State prestate);

    public abstract void onSwipeDown();

    public abstract void onPullFromEnd(State prestate);
  }
}
