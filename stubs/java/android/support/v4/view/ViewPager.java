// Stand-in for outside code (support library ViewPager), written from the app's calls.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ViewPager extends ViewGroup {
  public static final int SCROLL_STATE_IDLE = 0;
  public static final int SCROLL_STATE_DRAGGING = 1;
  public static final int SCROLL_STATE_SETTLING = 2;

  public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
  }

  public interface PageTransformer {
    void transformPage(View page, float position);
  }

  private static final class ItemInfo {
    Object object;
    int position;
  }

  private final ArrayList<ItemInfo> items = new ArrayList<>();
  private final List<OnPageChangeListener> listeners = new ArrayList<>();
  private final Scroller scroller;
  /** A smooth scroll moves on each animation frame, whether or not the pager is drawn. */
  private final Runnable scrollFrame = this::computeScroll;
  private final int touchSlop;
  private final int minFlingVelocity;
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      dataSetChanged();
    }
  };
  private PagerAdapter adapter;
  private int curItem;
  private int offscreenPageLimit = 1;
  private PageTransformer pageTransformer;
  private boolean reverseDrawingOrder;
  private List<View> drawingOrder;
  private int scrollState = SCROLL_STATE_IDLE;
  private VelocityTracker velocityTracker;
  private float initialMotionX;
  private float initialMotionY;
  private float lastMotionX;
  private boolean dragging;
  private boolean unableToDrag;
  private int laidOutWidth;

  public ViewPager(Context context) {
    this(context, null);
  }

  public ViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new Scroller(context);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledPagingTouchSlop();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    setWillNotDraw(false);
  }

  public void setAdapter(PagerAdapter newAdapter) {
    if (adapter != null) {
      adapter.unregisterDataSetObserver(observer);
      adapter.startUpdate(this);
      for (ItemInfo ii : items) {
        if (ii.object != null) {
          adapter.destroyItem(this, ii.position, ii.object);
        }
      }
      adapter.finishUpdate(this);
      items.clear();
      scroller.abortAnimation();
      scrollTo(0, 0);
    }
    adapter = newAdapter;
    curItem = 0;
    if (adapter != null) {
      adapter.registerDataSetObserver(observer);
      populate();
    }
    requestLayout();
  }

  public PagerAdapter getAdapter() {
    return adapter;
  }

  public void setCurrentItem(int item) {
    setCurrentItem(item, isLaidOut());
  }

  public void setCurrentItem(int item, boolean smoothScroll) {
    setCurrentItemInternal(item, smoothScroll, 0);
  }

  public int getCurrentItem() {
    return curItem;
  }

  public void setOffscreenPageLimit(int limit) {
    limit = Math.max(1, limit);
    if (limit != offscreenPageLimit) {
      offscreenPageLimit = limit;
      populate();
    }
  }

  public void addOnPageChangeListener(OnPageChangeListener listener) {
    listeners.add(listener);
  }

  public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
    this.reverseDrawingOrder = reverseDrawingOrder;
    this.pageTransformer = transformer;
    setChildrenDrawingOrderEnabled(transformer != null);
    drawingOrder = null;
    transformPages();
  }

  private int pageWidth() {
    return getWidth() - getPaddingLeft() - getPaddingRight();
  }

  private int count() {
    return adapter == null ? 0 : adapter.getCount();
  }

  private ItemInfo infoForPosition(int position) {
    for (ItemInfo ii : items) {
      if (ii.position == position) {
        return ii;
      }
    }
    return null;
  }

  private ItemInfo infoForChild(View child) {
    for (ItemInfo ii : items) {
      if (ii.object != null && adapter.isViewFromObject(child, ii.object)) {
        return ii;
      }
    }
    return null;
  }

  private void setCurrentItemInternal(int item, boolean smooth, int velocity) {
    int count = count();
    if (count <= 0) {
      return;
    }
    item = Math.max(0, Math.min(item, count - 1));
    boolean changed = item != curItem;
    curItem = item;
    populate();
    if (changed) {
      for (OnPageChangeListener l : new ArrayList<>(listeners)) {
        l.onPageSelected(item);
      }
    }
    int destX = item * pageWidth();
    if (smooth && pageWidth() > 0) {
      smoothScrollTo(destX, velocity);
    } else {
      scroller.abortAnimation();
      scrollTo(destX, 0);
      setScrollState(SCROLL_STATE_IDLE);
    }
  }

  void populate() {
    if (adapter == null) {
      return;
    }
    // The support library throws here if the count changed without notifyDataSetChanged; this stub
    // just uses the new count.
    int count = adapter.getCount();
    int start = Math.max(0, curItem - offscreenPageLimit);
    int end = Math.min(count - 1, curItem + offscreenPageLimit);
    adapter.startUpdate(this);
    for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
      ItemInfo ii = it.next();
      if (ii.position < start || ii.position > end) {
        it.remove();
        if (ii.object != null) {
          adapter.destroyItem(this, ii.position, ii.object);
        }
      }
    }
    for (int pos = start; pos <= end; pos++) {
      if (infoForPosition(pos) == null) {
        ItemInfo ii = new ItemInfo();
        ii.position = pos;
        ii.object = adapter.instantiateItem(this, pos);
        items.add(ii);
      }
    }
    ItemInfo current = infoForPosition(curItem);
    adapter.setPrimaryItem(this, curItem, current == null ? null : current.object);
    adapter.finishUpdate(this);
    drawingOrder = null;
    requestLayout();
  }

  void dataSetChanged() {
    int count = adapter.getCount();
    int newCurItem = curItem;
    adapter.startUpdate(this);
    for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
      ItemInfo ii = it.next();
      int newPos = ii.object == null ? PagerAdapter.POSITION_NONE : adapter.getItemPosition(ii.object);
      if (newPos == PagerAdapter.POSITION_UNCHANGED) {
        continue;
      }
      if (newPos == PagerAdapter.POSITION_NONE) {
        it.remove();
        if (ii.object != null) {
          adapter.destroyItem(this, ii.position, ii.object);
        }
      } else {
        if (ii.position == curItem) {
          newCurItem = newPos;
        }
        ii.position = newPos;
      }
    }
    adapter.finishUpdate(this);
    newCurItem = count == 0 ? 0 : Math.max(0, Math.min(newCurItem, count - 1));
    boolean changed = newCurItem != curItem;
    curItem = newCurItem;
    populate();
    if (changed) {
      for (OnPageChangeListener l : new ArrayList<>(listeners)) {
        l.onPageSelected(curItem);
      }
    }
    if (!dragging) {
      scroller.abortAnimation();
      scrollTo(curItem * pageWidth(), 0);
    }
  }

  private void smoothScrollTo(int x, int velocity) {
    int dx = x - getScrollX();
    if (dx == 0) {
      scroller.abortAnimation();
      setScrollState(SCROLL_STATE_IDLE);
      return;
    }
    int duration = velocity > 0 ? 4 * Math.round(1000f * Math.abs(dx) / velocity) : 300;
    setScrollState(SCROLL_STATE_SETTLING);
    scroller.startScroll(getScrollX(), 0, dx, 0, Math.max(100, Math.min(duration, 600)));
    postOnAnimation(scrollFrame);
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), 0);
      removeCallbacks(scrollFrame);
      postOnAnimation(scrollFrame);
    } else if (scrollState == SCROLL_STATE_SETTLING) {
      setScrollState(SCROLL_STATE_IDLE);
    }
  }

  private void setScrollState(int newState) {
    if (scrollState != newState) {
      scrollState = newState;
      for (OnPageChangeListener l : new ArrayList<>(listeners)) {
        l.onPageScrollStateChanged(newState);
      }
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    int pw = pageWidth();
    if (pw <= 0) {
      return;
    }
    int position = l / pw;
    int offsetPixels = l - position * pw;
    for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
      listener.onPageScrolled(position, (float) offsetPixels / pw, offsetPixels);
    }
    transformPages();
  }

  private void transformPages() {
    int pw = pageWidth();
    if (pageTransformer == null || pw <= 0) {
      return;
    }
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      float position = (float) (child.getLeft() - getPaddingLeft() - getScrollX()) / pw;
      pageTransformer.transformPage(child, position);
    }
  }

  @Override
  protected int getChildDrawingOrder(int childCount, int i) {
    if (drawingOrder == null || drawingOrder.size() != childCount) {
      drawingOrder = new ArrayList<>();
      for (int c = 0; c < childCount; c++) {
        drawingOrder.add(getChildAt(c));
      }
      Collections.sort(drawingOrder, new Comparator<View>() {
        @Override
        public int compare(View a, View b) {
          return Integer.compare(a.getLeft(), b.getLeft());
        }
      });
    }
    return indexOfChild(drawingOrder.get(reverseDrawingOrder ? childCount - 1 - i : i));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int pw = pageWidth();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      ItemInfo ii = adapter == null ? null : infoForChild(child);
      if (ii == null || child.getVisibility() == GONE) {
        continue;
      }
      int left = getPaddingLeft() + ii.position * pw;
      child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
          getPaddingTop() + child.getMeasuredHeight());
    }
    drawingOrder = null;
    if (pw != laidOutWidth && scrollState == SCROLL_STATE_IDLE) {
      scrollTo(curItem * pw, 0);
    }
    laidOutWidth = pw;
    transformPages();
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    int pw = pageWidth();
    if (pw <= 0 || count() == 0) {
      return false;
    }
    return direction < 0 ? getScrollX() > 0 : getScrollX() < (count() - 1) * pw;
  }

  private boolean childCanScroll(View v, int dx, int x, int y) {
    if (!(v instanceof ViewGroup)) {
      return false;
    }
    ViewGroup group = (ViewGroup) v;
    for (int i = group.getChildCount() - 1; i >= 0; i--) {
      View c = group.getChildAt(i);
      int cx = x + v.getScrollX() - c.getLeft();
      int cy = y + v.getScrollY() - c.getTop();
      if (c.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight()
          && (c.canScrollHorizontally(-dx) || childCanScroll(c, dx, cx, cy))) {
        return true;
      }
    }
    return false;
  }

  private void trackVelocity(MotionEvent ev) {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);
  }

  private void startDrag() {
    dragging = true;
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
    setScrollState(SCROLL_STATE_DRAGGING);
  }

  private void endDrag() {
    dragging = false;
    unableToDrag = false;
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  private void checkStartDrag(MotionEvent ev) {
    float dx = ev.getX() - initialMotionX;
    float dy = ev.getY() - initialMotionY;
    // A drag starts once horizontal movement passes the slop and exceeds the vertical; the support
    // library needs it to be more than twice the vertical.
    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
      if (childCanScroll(this, (int) dx, (int) ev.getX(), (int) ev.getY())) {
        unableToDrag = true;
      } else {
        startDrag();
        lastMotionX = ev.getX();
      }
    } else if (Math.abs(dy) > touchSlop) {
      unableToDrag = true;
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getActionMasked();
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      if (dragging) {
        setCurrentItemInternal(curItem, true, 0);
      }
      endDrag();
      return false;
    }
    if (action == MotionEvent.ACTION_DOWN) {
      initialMotionX = lastMotionX = ev.getX();
      initialMotionY = ev.getY();
      unableToDrag = false;
      dragging = false;
      // Any settling scroll is caught here, while the support library lets one already within a
      // few pixels of its page finish instead.
      if (scrollState == SCROLL_STATE_SETTLING) {
        scroller.abortAnimation();
        startDrag();
      }
    } else if (action == MotionEvent.ACTION_MOVE && !dragging && !unableToDrag) {
      checkStartDrag(ev);
    }
    trackVelocity(ev);
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (count() == 0) {
      return false;
    }
    trackVelocity(ev);
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        scroller.abortAnimation();
        initialMotionX = lastMotionX = ev.getX();
        initialMotionY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && !unableToDrag) {
          checkStartDrag(ev);
        }
        if (dragging) {
          float target = getScrollX() + lastMotionX - ev.getX();
          lastMotionX = ev.getX();
          int max = (count() - 1) * pageWidth();
          scrollTo(Math.round(Math.max(0, Math.min(target, max))), 0);
        }
        break;
      case MotionEvent.ACTION_UP:
        if (dragging) {
          velocityTracker.computeCurrentVelocity(1000);
          int velocity = (int) velocityTracker.getXVelocity();
          int pw = Math.max(1, pageWidth());
          int current = getScrollX() / pw;
          float offset = (float) (getScrollX() - current * pw) / pw;
          int target;
          // Only velocity decides a fling here; the support library also requires the drag to have
          // covered a minimum distance.
          if (Math.abs(velocity) > minFlingVelocity) {
            target = velocity > 0 ? current : current + 1;
          } else {
            // Settles to the nearer page at exactly half a page, while the support library shifts
            // that threshold by which side of the current item the drag is on.
            target = Math.round(current + offset);
          }
          setCurrentItemInternal(target, true, Math.abs(velocity));
        }
        endDrag();
        break;
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          setCurrentItemInternal(curItem, true, 0);
        }
        endDrag();
        break;
      default:
        break;
    }
    return true;
  }
}
