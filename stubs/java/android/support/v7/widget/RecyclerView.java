// Stand-in for outside code (support library RecyclerView), written from the app's calls.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one bound holder per adapter item and lays them all out in a line along the layout
 * manager's axis; scrolling moves the view's scroll offset over that line.
 */
public class RecyclerView extends ViewGroup {
  public static final int NO_POSITION = -1;
  public static final int SCROLL_STATE_IDLE = 0;
  public static final int SCROLL_STATE_DRAGGING = 1;
  public static final int SCROLL_STATE_SETTLING = 2;

  public abstract static class Adapter<VH extends ViewHolder> {
    /**
     * Holds only the last list the adapter was set on, so notify calls reach that one list; the
     * library keeps a set of observers, so an adapter shared by several lists updates all of them.
     */
    RecyclerView recyclerView;

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public int getItemViewType(int position) {
      return 0;
    }

    public void onViewRecycled(VH holder) {
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public final void notifyDataSetChanged() {
      if (recyclerView != null) {
        recyclerView.onItemRangeChanged(0, Integer.MAX_VALUE);
      }
    }

    public final void notifyItemChanged(int position) {
      notifyItemRangeChanged(position, 1);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
      if (recyclerView != null) {
        recyclerView.onItemRangeChanged(positionStart, itemCount);
      }
    }

    public final void notifyItemInserted(int position) {
      notifyItemRangeInserted(position, 1);
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
      if (recyclerView != null) {
        recyclerView.onItemRangeInserted(positionStart, itemCount);
      }
    }

    public final void notifyItemRemoved(int position) {
      notifyItemRangeRemoved(position, 1);
    }

    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
      if (recyclerView != null) {
        recyclerView.onItemRangeRemoved(positionStart, itemCount);
      }
    }

    public final void notifyItemMoved(int fromPosition, int toPosition) {
      if (recyclerView != null) {
        recyclerView.onItemMoved(fromPosition, toPosition);
      }
    }
  }

  public abstract static class ViewHolder {
    public final View itemView;
    int position = NO_POSITION;
    int itemViewType;
    boolean needsBind = true;
    boolean laidOut;

    public ViewHolder(View itemView) {
      if (itemView == null) {
        throw new IllegalArgumentException("itemView may not be null");
      }
      this.itemView = itemView;
    }

    public final int getAdapterPosition() {
      return position;
    }
  }

  /**
   * Measuring, laying out and scrolling all happen in RecyclerView itself, and a layout manager
   * here only reports its axis and finds views, unlike the library, where the layout manager
   * places and recycles the children.
   */
  public abstract static class LayoutManager {
    RecyclerView recyclerView;

    public abstract boolean canScrollVertically();

    public View findViewByPosition(int position) {
      if (recyclerView == null || position < 0 || position >= recyclerView.holders.size()) {
        return null;
      }
      ViewHolder holder = recyclerView.holders.get(position);
      return holder == null || holder.itemView.getParent() != recyclerView ? null : holder.itemView;
    }
  }

  public static class LayoutParams extends ViewGroup.MarginLayoutParams {
    ViewHolder holder;
    final Rect decorInsets = new Rect();

    public LayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(ViewGroup.MarginLayoutParams source) {
      super(source);
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }
  }

  public static class State {
    int itemCount;

    public int getItemCount() {
      return itemCount;
    }
  }

  /**
   * Decorations add offsets only and are never drawn here; the library also calls onDraw and
   * onDrawOver on each decoration.
   */
  public abstract static class ItemDecoration {
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
      outRect.set(0, 0, 0, 0);
    }
  }

  public abstract static class OnScrollListener {
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
  }

  public interface RecyclerListener {
    void onViewRecycled(ViewHolder holder);
  }

  /**
   * One holder per adapter item, created and bound for every item during measure and kept until
   * the item goes; the library builds holders only for items in view and reuses them through a
   * pool.
   */
  final ArrayList<ViewHolder> holders = new ArrayList<>();
  private final List<ItemDecoration> decorations = new ArrayList<>();
  private final List<OnScrollListener> scrollListeners = new ArrayList<>();
  private final State state = new State();
  private final Rect tmpRect = new Rect();
  private final OverScroller scroller;
  private final int touchSlop;
  private final int minFlingVelocity;
  private final int maxFlingVelocity;
  @SuppressWarnings("rawtypes")
  private Adapter adapter;
  private LayoutManager layout;
  private RecyclerListener recyclerListener;
  private int layoutDepth;
  private int contentLength;
  private int pendingScrollPosition = NO_POSITION;
  private boolean structureChanged;
  private int scrollState = SCROLL_STATE_IDLE;
  private VelocityTracker velocityTracker;
  private float initialX;
  private float initialY;
  private float lastX;
  private float lastY;

  public RecyclerView(Context context) {
    this(context, null);
  }

  public RecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    scroller = new OverScroller(context);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    touchSlop = configuration.getScaledTouchSlop();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
  }

  @SuppressWarnings("rawtypes")
  public void setAdapter(Adapter newAdapter) {
    stopScroll();
    if (adapter != null) {
      for (int i = holders.size() - 1; i >= 0; i--) {
        discard(holders.remove(i));
      }
      adapter.recyclerView = null;
    }
    adapter = newAdapter;
    scrollTo(0, 0);
    if (adapter != null) {
      adapter.recyclerView = this;
      adapter.onAttachedToRecyclerView(this);
    }
    requestLayout();
  }

  @SuppressWarnings("rawtypes")
  public Adapter getAdapter() {
    return adapter;
  }

  public void setLayoutManager(LayoutManager layoutManager) {
    if (layout != null) {
      layout.recyclerView = null;
    }
    layout = layoutManager;
    // Takes over a layout manager still attached to another list without detaching it there; the
    // library throws when the manager already belongs to another list.
    if (layout != null) {
      layout.recyclerView = this;
    }
    scrollTo(0, 0);
    requestLayout();
  }

  public LayoutManager getLayoutManager() {
    return layout;
  }

  public void addItemDecoration(ItemDecoration decoration) {
    decorations.add(decoration);
    requestLayout();
  }

  public void addOnScrollListener(OnScrollListener listener) {
    scrollListeners.add(listener);
  }

  public void setRecyclerListener(RecyclerListener listener) {
    recyclerListener = listener;
  }

  public boolean isComputingLayout() {
    return layoutDepth > 0;
  }

  public void scrollToPosition(int position) {
    stopScroll();
    pendingScrollPosition = position;
    requestLayout();
  }

  /**
   * Static here and given no list; in the library it is an instance method that throws when the
   * view is not a direct child of that list.
   */
  public static int getChildAdapterPosition(View child) {
    ViewGroup.LayoutParams params = child.getLayoutParams();
    if (params instanceof LayoutParams && ((LayoutParams) params).holder != null) {
      return ((LayoutParams) params).holder.position;
    }
    return NO_POSITION;
  }

  public boolean fling(int velocityX, int velocityY) {
    boolean vertical = isVertical();
    int velocity = vertical ? velocityY : velocityX;
    if (layout == null || Math.abs(velocity) < minFlingVelocity) {
      return false;
    }
    velocity = Math.max(-maxFlingVelocity, Math.min(velocity, maxFlingVelocity));
    int offset = scrollOffset();
    scroller.fling(vertical ? 0 : offset, vertical ? offset : 0, vertical ? 0 : velocity,
        vertical ? velocity : 0, 0, vertical ? 0 : maxScroll(), 0, vertical ? maxScroll() : 0);
    setScrollState(SCROLL_STATE_SETTLING);
    postInvalidateOnAnimation();
    return true;
  }

  public void smoothScrollBy(int dx, int dy) {
    boolean vertical = isVertical();
    int delta = vertical ? dy : dx;
    if (layout == null || delta == 0) {
      return;
    }
    int offset = scrollOffset();
    scroller.startScroll(vertical ? 0 : offset, vertical ? offset : 0, vertical ? 0 : delta,
        vertical ? delta : 0);
    setScrollState(SCROLL_STATE_SETTLING);
    postInvalidateOnAnimation();
  }

  boolean isVertical() {
    return layout == null || layout.canScrollVertically();
  }

  int scrollOffset() {
    return isVertical() ? getScrollY() : getScrollX();
  }

  int viewportStart() {
    return scrollOffset() + (isVertical() ? getPaddingTop() : getPaddingLeft());
  }

  int viewportSize() {
    return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom()
        : getWidth() - getPaddingLeft() - getPaddingRight();
  }

  int maxScroll() {
    return Math.max(0, contentLength - viewportSize());
  }

  int scrollByInternal(int delta) {
    int current = scrollOffset();
    int target = Math.max(0, Math.min(current + delta, maxScroll()));
    int consumed = target - current;
    if (consumed != 0) {
      boolean vertical = isVertical();
      // Scrolls with the View's own scroll position over children laid out at content coordinates;
      // the library keeps getScrollX and getScrollY at zero, ignores scrollTo, and moves the
      // children instead.
      scrollTo(vertical ? getScrollX() : target, vertical ? target : getScrollY());
      dispatchScrolled(vertical ? 0 : consumed, vertical ? consumed : 0);
    }
    return consumed;
  }

  private void dispatchScrolled(int dx, int dy) {
    for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
      listener.onScrolled(this, dx, dy);
    }
  }

  private void setScrollState(int newState) {
    if (scrollState != newState) {
      scrollState = newState;
      for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
        listener.onScrollStateChanged(this, newState);
      }
    }
  }

  private void stopScroll() {
    scroller.abortAnimation();
    setScrollState(SCROLL_STATE_IDLE);
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      int target = isVertical() ? scroller.getCurrY() : scroller.getCurrX();
      int wanted = target - scrollOffset();
      if (scrollByInternal(wanted) != wanted) {
        scroller.abortAnimation();
      }
      postInvalidateOnAnimation();
    } else if (scrollState == SCROLL_STATE_SETTLING) {
      setScrollState(SCROLL_STATE_IDLE);
    }
  }

  @Override
  protected int computeVerticalScrollRange() {
    return isVertical() ? contentLength : super.computeVerticalScrollRange();
  }

  @Override
  protected int computeVerticalScrollExtent() {
    return isVertical() ? viewportSize() : super.computeVerticalScrollExtent();
  }

  @Override
  protected int computeHorizontalScrollRange() {
    return isVertical() ? super.computeHorizontalScrollRange() : contentLength;
  }

  @Override
  protected int computeHorizontalScrollExtent() {
    return isVertical() ? super.computeHorizontalScrollExtent() : viewportSize();
  }

  private void checkNotInLayout() {
    if (layoutDepth > 0) {
      throw new IllegalStateException("Cannot call this method while RecyclerView is computing a layout");
    }
  }

  /**
   * Changes, inserts, removals and moves only mark, renumber and relayout with no animation; the
   * library runs its default item animator on such changes.
   */
  void onItemRangeChanged(int start, int count) {
    checkNotInLayout();
    for (int i = start; i < holders.size() && i - start < count; i++) {
      if (holders.get(i) != null) {
        holders.get(i).needsBind = true;
      }
    }
    requestLayout();
  }

  void onItemRangeInserted(int start, int count) {
    checkNotInLayout();
    start = Math.min(start, holders.size());
    for (int i = 0; i < count; i++) {
      holders.add(start, null);
    }
    renumber();
  }

  void onItemRangeRemoved(int start, int count) {
    checkNotInLayout();
    for (int i = 0; i < count && start < holders.size(); i++) {
      discard(holders.remove(start));
    }
    renumber();
  }

  void onItemMoved(int from, int to) {
    checkNotInLayout();
    if (from < holders.size() && to < holders.size()) {
      holders.add(to, holders.remove(from));
      renumber();
    }
  }

  private void renumber() {
    for (int i = 0; i < holders.size(); i++) {
      if (holders.get(i) != null) {
        holders.get(i).position = i;
      }
    }
    structureChanged = true;
    requestLayout();
  }

  @SuppressWarnings("unchecked")
  private void discard(ViewHolder holder) {
    if (holder == null) {
      return;
    }
    holder.position = NO_POSITION;
    holder.laidOut = false;
    if (holder.itemView.getParent() == this) {
      if (layoutDepth > 0) {
        removeViewInLayout(holder.itemView);
      } else {
        removeView(holder.itemView);
      }
    }
    if (adapter != null) {
      adapter.onViewRecycled(holder);
    }
    if (recyclerListener != null) {
      recyclerListener.onViewRecycled(holder);
    }
  }

  private LayoutParams paramsOf(ViewHolder holder) {
    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
    if (!(params instanceof LayoutParams)) {
      params = params == null ? generateDefaultLayoutParams() : generateLayoutParams(params);
      holder.itemView.setLayoutParams(params);
    }
    ((LayoutParams) params).holder = holder;
    return (LayoutParams) params;
  }

  @SuppressWarnings("unchecked")
  private void fill() {
    if (adapter == null || layout == null) {
      return;
    }
    int count = adapter.getItemCount();
    state.itemCount = count;
    while (holders.size() > count) {
      discard(holders.remove(holders.size() - 1));
      structureChanged = true;
    }
    while (holders.size() < count) {
      holders.add(null);
    }
    for (int i = 0; i < count; i++) {
      ViewHolder holder = holders.get(i);
      int type = adapter.getItemViewType(i);
      if (holder != null && holder.itemViewType != type) {
        discard(holder);
        holder = null;
      }
      if (holder == null) {
        holder = adapter.onCreateViewHolder(this, type);
        holder.itemViewType = type;
        holder.needsBind = true;
        holders.set(i, holder);
        addViewInLayout(holder.itemView, -1, paramsOf(holder), true);
      }
      holder.position = i;
      if (holder.needsBind) {
        holder.needsBind = false;
        adapter.onBindViewHolder(holder, i);
        paramsOf(holder);
        structureChanged = true;
      }
    }
  }

  private static int mainAxisSpec(int available, int parentMode, int childDimension) {
    if (childDimension >= 0) {
      return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
    }
    if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
      return MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.EXACTLY);
    }
    return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    layoutDepth++;
    try {
      fill();
      boolean vertical = isVertical();
      int paddingH = getPaddingLeft() + getPaddingRight();
      int paddingV = getPaddingTop() + getPaddingBottom();
      int total = 0;
      int maxCross = 0;
      for (ViewHolder holder : holders) {
        View child = holder == null ? null : holder.itemView;
        if (child == null || child.getVisibility() == GONE) {
          continue;
        }
        LayoutParams lp = paramsOf(holder);
        lp.decorInsets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : decorations) {
          tmpRect.set(0, 0, 0, 0);
          decoration.getItemOffsets(tmpRect, child, this, state);
          lp.decorInsets.left += tmpRect.left;
          lp.decorInsets.top += tmpRect.top;
          lp.decorInsets.right += tmpRect.right;
          lp.decorInsets.bottom += tmpRect.bottom;
        }
        int insetsH = lp.decorInsets.left + lp.decorInsets.right + lp.leftMargin + lp.rightMargin;
        int insetsV = lp.decorInsets.top + lp.decorInsets.bottom + lp.topMargin + lp.bottomMargin;
        if (vertical) {
          child.measure(getChildMeasureSpec(widthSpec, paddingH + insetsH, lp.width),
              mainAxisSpec(MeasureSpec.getSize(heightSpec) - paddingV - insetsV,
                  MeasureSpec.getMode(heightSpec), lp.height));
          total += child.getMeasuredHeight() + insetsV;
          maxCross = Math.max(maxCross, child.getMeasuredWidth() + insetsH);
        } else {
          child.measure(mainAxisSpec(MeasureSpec.getSize(widthSpec) - paddingH - insetsH,
              MeasureSpec.getMode(widthSpec), lp.width),
              getChildMeasureSpec(heightSpec, paddingV + insetsV, lp.height));
          total += child.getMeasuredWidth() + insetsH;
          maxCross = Math.max(maxCross, child.getMeasuredHeight() + insetsV);
        }
      }
      contentLength = total;
      int width = vertical ? maxCross + paddingH : total + paddingH;
      int height = vertical ? total + paddingV : maxCross + paddingV;
      setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthSpec),
          resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightSpec));
    } finally {
      layoutDepth--;
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    layoutDepth++;
    boolean vertical = isVertical();
    try {
      int offset = vertical ? getPaddingTop() : getPaddingLeft();
      for (ViewHolder holder : holders) {
        if (holder == null || holder.itemView.getVisibility() == GONE) {
          continue;
        }
        View child = holder.itemView;
        LayoutParams lp = paramsOf(holder);
        Rect insets = lp.decorInsets;
        if (vertical) {
          int left = getPaddingLeft() + lp.leftMargin + insets.left;
          int top = offset + lp.topMargin + insets.top;
          child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
          offset = child.getBottom() + lp.bottomMargin + insets.bottom;
        } else {
          int left = offset + lp.leftMargin + insets.left;
          int top = getPaddingTop() + lp.topMargin + insets.top;
          child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
          offset = child.getRight() + lp.rightMargin + insets.right;
        }
        holder.laidOut = true;
      }
    } finally {
      layoutDepth--;
    }
    if (scrollOffset() > maxScroll()) {
      scrollByInternal(maxScroll() - scrollOffset());
    }
    if (pendingScrollPosition != NO_POSITION) {
      int position = pendingScrollPosition;
      pendingScrollPosition = NO_POSITION;
      ViewHolder holder = position < holders.size() ? holders.get(position) : null;
      if (holder != null && holder.laidOut) {
        LayoutParams lp = paramsOf(holder);
        int start = vertical
            ? holder.itemView.getTop() - lp.topMargin - lp.decorInsets.top - getPaddingTop()
            : holder.itemView.getLeft() - lp.leftMargin - lp.decorInsets.left - getPaddingLeft();
        scrollByInternal(start - scrollOffset());
      }
    }
    if (structureChanged) {
      structureChanged = false;
      dispatchScrolled(0, 0);
    }
  }

  @Override
  protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof ViewGroup.MarginLayoutParams
        ? new LayoutParams((ViewGroup.MarginLayoutParams) p) : new LayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof LayoutParams;
  }

  private void trackVelocity(MotionEvent ev) {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);
  }

  private void resetTouch() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  private void startDragIfMoved(MotionEvent ev) {
    float moved = isVertical() ? ev.getY() - initialY : ev.getX() - initialX;
    if (Math.abs(moved) > touchSlop) {
      lastX = ev.getX();
      lastY = ev.getY();
      if (getParent() != null) {
        getParent().requestDisallowInterceptTouchEvent(true);
      }
      setScrollState(SCROLL_STATE_DRAGGING);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (layout == null) {
      return false;
    }
    trackVelocity(ev);
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        initialX = lastX = ev.getX();
        initialY = lastY = ev.getY();
        if (scrollState == SCROLL_STATE_SETTLING) {
          scroller.abortAnimation();
          if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
          }
          setScrollState(SCROLL_STATE_DRAGGING);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (scrollState != SCROLL_STATE_DRAGGING) {
          startDragIfMoved(ev);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        resetTouch();
        if (scrollState == SCROLL_STATE_DRAGGING) {
          setScrollState(SCROLL_STATE_IDLE);
        }
        break;
      // Extra pointers are ignored and drags follow the event's first pointer; the library tracks
      // an active pointer id and switches it on ACTION_POINTER_DOWN and ACTION_POINTER_UP.
      default:
        break;
    }
    return scrollState == SCROLL_STATE_DRAGGING;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (layout == null) {
      return false;
    }
    trackVelocity(ev);
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        initialX = lastX = ev.getX();
        initialY = lastY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (scrollState != SCROLL_STATE_DRAGGING) {
          startDragIfMoved(ev);
        }
        if (scrollState == SCROLL_STATE_DRAGGING) {
          int delta = Math.round(isVertical() ? lastY - ev.getY() : lastX - ev.getX());
          lastX = ev.getX();
          lastY = ev.getY();
          // Drag distance goes straight to this list; the library first offers it to nested
          // scrolling parents.
          scrollByInternal(delta);
        }
        break;
      case MotionEvent.ACTION_UP:
        if (scrollState == SCROLL_STATE_DRAGGING) {
          velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
          if (!fling(-(int) velocityTracker.getXVelocity(), -(int) velocityTracker.getYVelocity())) {
            setScrollState(SCROLL_STATE_IDLE);
          }
        }
        resetTouch();
        break;
      case MotionEvent.ACTION_CANCEL:
        resetTouch();
        stopScroll();
        break;
      default:
        break;
    }
    return true;
  }
}
