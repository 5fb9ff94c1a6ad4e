/*
 * Wraps one content view and lets the user pull it down from its top to refresh. A downward drag
 * beyond touch slop is intercepted only while the content cannot scroll up. During the drag the
 * content is translated by half the finger's travel. Letting go past the threshold sets refreshing
 * and calls the listener. While refreshing, canPull refuses new pulls, so the owner must call
 * setRefreshing(false) before another pull can start.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;

/**
 * Holds a list; pulling the list down from its top past a threshold and letting go refreshes it,
 * with a loading eye shown at the top until setRefreshing(false).
 */
public class PullToRefreshLayout extends FrameLayout {

  public interface OnRefreshListener {
    void onRefresh();
  }

  private final EyeLoadingView header;
  private final int touchSlop;
  /**
   * 64 dp in pixels. At density 2.0 this is 128 px, and since the content moves half the finger's
   * travel, the finger must move 256 px.
   */
  private final int threshold;
  private OnRefreshListener onRefreshListener;
  private boolean refreshing;
  private boolean dragging;
  private float downY;

  public PullToRefreshLayout(Context context) {
    this(context, null);
  }

  public PullToRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    threshold = (int) (64 * getResources().getDisplayMetrics().density);
    header = new EyeLoadingView(context);
    // The eye stays still until setRefreshing(true) starts it.
    header.stopAnim();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // A 36 dp square with a top margin of a third of it: at density 2.0, a 72 px square 24 px from
    // the top.
    int size = (int) (36 * getResources().getDisplayMetrics().density);
    LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    params.topMargin = size / 3;
    // Added after the inflated children, so the content stays child 0 and the header is drawn over
    // it.
    addView(header, params);
  }

  public void setOnRefreshListener(OnRefreshListener listener) {
    onRefreshListener = listener;
  }

  public boolean isRefreshing() {
    return refreshing;
  }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
    if (refreshing) {
      header.startAnim();
    } else {
      header.stopAnim();
    }
  }

  private View content() {
    // With no inflated child, child 0 is the header, and there is no content to pull.
    return getChildCount() > 0 && getChildAt(0) != header ? getChildAt(0) : null;
  }

  private boolean canPull() {
    // canScrollVertically(-1) false means the content is already at its top.
    return isEnabled() && !refreshing && content() != null && !content().canScrollVertically(-1);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (!canPull()) {
      return false;
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = ev.getY();
        dragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // Interception starts only once the finger has gone down more than touch slop from the
        // down point; upward moves leave dragging false.
        dragging = ev.getY() - downY > touchSlop;
        break;
      default:
        dragging = false;
        break;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // A drag already under way keeps getting events even if canPull would now refuse.
    if (!canPull() && !dragging) {
      return false;
    }
    View content = content();
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = ev.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        // When no child took the down event, touches come straight here, so the drag can also
        // begin in this method.
        dragging = dragging || ev.getY() - downY > touchSlop;
        if (dragging) {
          // Half the downward distance, clamped at 0 so pulling back up past the start point does
          // not move the content upward.
          content.setTranslationY(Math.max(0, ev.getY() - downY) / 2);
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Cancel never refreshes, and the translation is read before it is reset to 0 below.
        boolean pulled = ev.getActionMasked() == MotionEvent.ACTION_UP && content.getTranslationY() >= threshold;
        content.setTranslationY(0);
        dragging = false;
        if (pulled) {
          // Refreshing is set before the listener runs, so canPull blocks a second pull meanwhile.
          setRefreshing(true);
          if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
          }
        }
        return true;
      default:
        return true;
    }
  }
}
