package com.brarofen.eyepetizer.ui.view.recommend;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.brarofen.base.log.Log;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;

/**
 * Card pager that stacks four frames: previous (parked one screen width to the left), current,
 * next and next-next (shifted down and shrunk behind it). Dragging current left shows next;
 * dragging previous back in restores the earlier card.
 */
public class LeftFlingPager
    extends ViewGroup {
  private static final String TAG = LeftFlingPager.class.getSimpleName();
  private static final int cardSpacing;
  static final int screenWidth;
  private static final int cardHeight;
  FrameLayout currentLayout;
  FrameLayout nextLayout;
  FrameLayout nextNextLayout;
  FrameLayout previousLayout;
  Adapter adapter;
  int currentIndex;
  int direction = 0;
  final CardDragHelper dragHelper;
  int baseX = 0;
  int baseY = 0;
  private int maxDragY = 0;
  private int cardWidth = 0;
  private View bottomView;
  private View topView;
  private CardSwitchListener cardSwitchListener;
  boolean isSettling = false;
  private GestureDetectorCompat gestureDetector;
  private final CardPageTracker pageTracker;
  int targetIndex = -1;
  int stepCount = -1;
  private boolean showingEndCard = false;
  private boolean initialized = false;

  public static interface CardSwitchListener {
    void onCardSwitch(int index, int direction, int duration, boolean dropped);
    void onCardSettled(int index);
    void onCardSelected(int index);
  }

  private View getCardView(FrameLayout frameLayout, int index) {
    int useIndex;
    if (this.showingEndCard) {
      // While the end card shows, the card index is derived from the distance to the last item:
      // with 10 items and currentIndex 9 this gives 2, so the card stays inside the first three
      // positions of the adapter.
      useIndex = 3 - (this.adapter.getCount() - this.currentIndex);
    } else {
      useIndex = index;
    }
    // Out-of-range indexes yield null, so callers must skip empty slots at either end of the list.
    if (useIndex < 0 || useIndex >= this.adapter.getCount()) {
      return null;
    }
    // The frame's existing child is passed in as the view to reuse, so the adapter can rebind it
    // instead of inflating a new one.
    return this.adapter.getView(useIndex, frameLayout.getChildCount() > 0 ? frameLayout.getChildAt(0) : null, frameLayout);
  }

  @TargetApi(16)
  private void loadCard(FrameLayout layout, int index) {
    FrameLayout.LayoutParams params;
    View view = getCardView(layout, index);
    if (view != null) {
      params = new FrameLayout.LayoutParams(-1, cardHeight);
      // A view returned by the adapter may still be attached elsewhere; it must be detached before
      // adding or addView throws.
      if (view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      layout.addView(view, 0, params);
      // The newly loaded card fades in over 200 ms from fully transparent.
      layout.setAlpha(0.0f);
      ViewCompat.animate(layout).alpha(1.0f).setDuration(200L).withLayer().start();
    }
  }

  public final void showEndCard() {
    // Only acts on the last card; anywhere else this is a no-op.
    if (this.currentIndex != this.adapter.getCount() - 1) {
      return;
    }
    this.previousLayout.removeAllViews();
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, cardHeight);
    View view = getCardView(this.previousLayout, 2);
    if (view != null) {
      this.previousLayout.addView(view, params);
    }
    this.showingEndCard = true;
    // With showingEndCard set, getCardView maps indexes near the end back to the start, and
    // computeScroll resets currentIndex to 0 once the scroll settles.
    scrollToIndex(this.currentIndex - 3);
  }

  public final void scrollToIndex(int index) {
    if (index != this.currentIndex) {
      // The target is clamped to [0, count-1]; stepCount is at least 1, so a clamped target equal
      // to the current index still animates one step.
      this.targetIndex = Math.min(this.adapter.getCount() - 1, Math.max(0, index));
      this.stepCount = Math.max(1, Math.abs(this.targetIndex - this.currentIndex));
      int direction2;
      if (this.targetIndex > this.currentIndex) {
        // direction 1 slides current off to the left and 3 slides previous back in; computeScroll
        // reads it to rotate the frames once the slide ends.
        this.direction = 1;
        this.adapter.getCount();
        this.dragHelper.smoothSlideViewToWithSteps(this.currentLayout, this.baseX - screenWidth, this.baseY, this.stepCount);
        direction2 = 0;
      } else {
        this.direction = 3;
        this.adapter.getCount();
        this.dragHelper.smoothSlideViewToWithSteps(this.previousLayout, this.baseX, this.baseY, this.stepCount);
        direction2 = 1;
      }
      ViewCompat.postInvalidateOnAnimation(this);
      this.isSettling = true;
      if (this.cardSwitchListener != null) {
        this.cardSwitchListener.onCardSwitch(this.targetIndex, direction2, this.dragHelper.getScroller().getDuration(), false);
      }
    }
  }

  public final void replaceBottomView(View newBottom) {
    if (this.bottomView != null) {
      removeViewInLayout(this.bottomView);
    }
    setBottomView(newBottom);
    requestLayout();
  }

  public final void setAdapter(Adapter adapter2, int currentIndex2) {
    this.adapter = adapter2;
    FrameLayout.LayoutParams cardLayout = new FrameLayout.LayoutParams(-1, cardHeight);
    ViewGroup.LayoutParams containerLayout = new ViewGroup.LayoutParams(-2, -2);
    // The page tracker may replace the requested index with a restored one.
    this.currentIndex = this.pageTracker.restoreIndex(adapter2, currentIndex2);
    this.initialized = false;
    this.previousLayout = new FrameLayout(getContext());
    View cardView = getCardView(this.previousLayout, this.currentIndex - 1);
    if (cardView != null) {
      this.previousLayout.addView(cardView, cardLayout);
    }
    // Each frame is inserted at child index 0, so the frame added last (next-next) ends up at the
    // bottom of the drawing order.
    addViewInLayout(this.previousLayout, 0, containerLayout, true);
    this.currentLayout = new FrameLayout(getContext());
    // Unlike the neighbours, the current card is added without a null check, so the adapter must
    // not be empty and the resolved index must be in range.
    this.currentLayout.addView(getCardView(this.currentLayout, this.currentIndex), cardLayout);
    addViewInLayout(this.currentLayout, 0, containerLayout, true);
    this.nextLayout = new FrameLayout(getContext());
    View cardView2 = getCardView(this.nextLayout, this.currentIndex + 1);
    if (cardView2 != null) {
      this.nextLayout.addView(cardView2, cardLayout);
    }
    addViewInLayout(this.nextLayout, 0, containerLayout, true);
    this.nextNextLayout = new FrameLayout(getContext());
    View cardView3 = getCardView(this.nextNextLayout, this.currentIndex + 2);
    if (cardView3 != null) {
      this.nextNextLayout.addView(cardView3, cardLayout);
    }
    addViewInLayout(this.nextNextLayout, 0, containerLayout, true);
    if (this.cardSwitchListener != null) {
      this.cardSwitchListener.onCardSelected(this.currentIndex);
    }
    this.pageTracker.setAdapter(adapter2);
    requestLayout();
  }

  public void computeScroll() {
    // Keep invalidating while the helper still animates; frame rotation only happens after the
    // slide finishes.
    if (this.dragHelper.continueSettling()) {
      ViewCompat.postInvalidateOnAnimation(this);
    } else {
      if (this.dragHelper.getViewDragState() == 0) {
        Log.d(TAG, "orderViewStack direction: " + this.direction);
        if (this.direction == 1) {
          // Forward step: the emptied previous frame is recycled as the new next-next, and
          // bringToFront calls restore the z order of previous above current above next.
          int i = this.currentIndex + 1;
          this.currentIndex = i;
          // Clamped so currentIndex never passes the last item.
          this.currentIndex = Math.min(this.adapter.getCount() - 1, i);
          this.previousLayout.removeAllViews();
          FrameLayout temp = this.previousLayout;
          this.previousLayout = this.currentLayout;
          this.currentLayout = this.nextLayout;
          this.nextLayout = this.nextNextLayout;
          this.nextNextLayout = temp;
          this.nextLayout.bringToFront();
          this.currentLayout.bringToFront();
          this.previousLayout.bringToFront();
          loadCard(this.nextNextLayout, this.currentIndex + 2);
        } else if (this.direction == 3) {
          // Backward step: the next-next frame was shrunk during the drag, so its scale is reset
          // before it becomes the new previous frame.
          this.nextNextLayout.setScaleX(1.0f);
          this.nextNextLayout.setScaleY(1.0f);
          this.currentIndex = Math.max(0, this.currentIndex - 1);
          this.nextNextLayout.removeAllViews();
          FrameLayout frameLayout = this.nextNextLayout;
          this.nextNextLayout = this.nextLayout;
          this.nextLayout = this.currentLayout;
          this.currentLayout = this.previousLayout;
          this.previousLayout = frameLayout;
          this.previousLayout.bringToFront();
          loadCard(this.previousLayout, this.currentIndex - 1);
        }
        this.direction = 0;
        if (this.cardSwitchListener != null) {
          this.cardSwitchListener.onCardSelected(this.currentIndex);
        }
        this.isSettling = false;
      }
      // targetIndex -1 means no programmatic scroll is pending; otherwise the next step of a
      // multi-card scroll is posted until the target is reached.
      if (this.targetIndex < 0 || this.targetIndex == this.currentIndex) {
        if (this.targetIndex >= 0) {
          if (this.cardSwitchListener != null) {
            this.cardSwitchListener.onCardSettled(this.currentIndex);
          }
          if (this.showingEndCard) {
            this.currentIndex = 0;
          }
        }
        this.targetIndex = -1;
        this.showingEndCard = false;
      } else {
        post(new Runnable() {
          public void run() {
            LeftFlingPager.this.scrollToIndex(LeftFlingPager.this.targetIndex);
          }
        });
      }
      this.pageTracker.onIndexChanged(this.currentIndex);
    }
    // The tracker is started on the first computeScroll after setAdapter, when the views have been
    // drawn at least once.
    if (!this.initialized) {
      this.pageTracker.start();
      this.initialized = true;
    }
  }

  public int getCurrentIndex() {
    return this.currentIndex;
  }

  public boolean onInterceptTouchEvent(MotionEvent event) {
    // A touch during a settle cancels the animation so the user can grab the card again.
    if (this.isSettling) {
      this.dragHelper.abort();
      this.isSettling = false;
    }
    boolean dragHelperHandled = this.dragHelper.shouldInterceptTouchEvent(event);
    boolean gestureHandled = this.gestureDetector.onTouchEvent(event);
    // On ACTION_DOWN the helper is fed the event directly so it records the initial touch point
    // even when the gesture is not intercepted.
    if (event.getActionMasked() == 0) {
      this.dragHelper.processTouchEvent(event);
    }
    // The gesture is intercepted only when the drag helper wants it and the finger has moved more
    // than 5 px.
    return dragHelperHandled && gestureHandled;
  }

  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    Log.d(TAG, "onLayout left: " + l + " ," + "top: " + t + " ," + "right: " + r + " ," + "bottom: " + b + " itemHeight " + this.currentLayout.getMeasuredHeight());
    int buttonHeight = this.bottomView.getMeasuredHeight();
    int titleHeight = this.topView.getMeasuredHeight();
    // Each frame is laid out again only when it is empty, not yet measured or out of place, so an
    // in-progress drag offset is not reset by unrelated layout passes.
    if (this.currentLayout.getChildAt(0) == null || this.currentLayout.getChildAt(0).getWidth() == 0 || this.currentLayout.getLeft() != l) {
      this.currentLayout.layout(l, t + titleHeight, r, t + titleHeight + this.currentLayout.getMeasuredHeight());
      this.baseX = this.currentLayout.getLeft();
      this.baseY = this.currentLayout.getTop();
      this.cardWidth = this.currentLayout.getMeasuredWidth();
    }
    if (this.nextLayout.getChildAt(0) == null || this.nextLayout.getChildAt(0).getWidth() == 0 || this.nextLayout.getLeft() != l) {
      this.nextLayout.layout(l, t + titleHeight, r, t + titleHeight + this.nextLayout.getMeasuredHeight());
      this.nextLayout.offsetTopAndBottom(cardSpacing);
      this.nextLayout.setScaleX(0.92f);
      this.nextLayout.setScaleY(0.92f);
    }
    if (this.nextNextLayout.getChildAt(0) == null || this.nextNextLayout.getChildAt(0).getWidth() == 0 || this.nextNextLayout.getLeft() != l || this.nextNextLayout.getTop() != t + titleHeight) {
      this.nextNextLayout.layout(l, t + titleHeight, r, t + titleHeight + this.nextNextLayout.getMeasuredHeight());
      // Next-next sits two spacings down at 0.84 scale; next sits one spacing down at 0.92, giving
      // the stacked look.
      this.nextNextLayout.offsetTopAndBottom(cardSpacing << 1);
      this.nextNextLayout.setScaleX(0.84000003f);
      this.nextNextLayout.setScaleY(0.84000003f);
    }
    if (this.previousLayout.getChildAt(0) == null || this.previousLayout.getChildAt(0).getWidth() == 0 || this.previousLayout.getLeft() != l - screenWidth || this.previousLayout.getTop() != t + titleHeight) {
      // The previous frame waits one screen width to the left, ready to be dragged back in.
      this.previousLayout.layout(l - screenWidth, t + titleHeight, r - screenWidth, t + titleHeight + this.previousLayout.getMeasuredHeight());
    }
    if (this.bottomView.getWidth() == 0) {
      this.bottomView.layout(l, b - buttonHeight, r, b);
    }
    if (this.topView.getWidth() == 0) {
      this.topView.layout(l, t, r, titleHeight + t);
    }
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(resolveSizeAndState(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec, 0), resolveSizeAndState(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec, 0));
    // maxDragY bounds the vertical end position of a released card.
    this.maxDragY = getMeasuredHeight();
  }

  public boolean onTouchEvent(MotionEvent ev) {
    try {
      this.dragHelper.processTouchEvent(ev);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  static {
    cardSpacing = EyepetizerApplication.getInstance().getResources().getDimensionPixelSize(2131230927);
    screenWidth = SystemUtil.getScreenWidth(EyepetizerApplication.getInstance());
    cardHeight = EyepetizerApplication.getInstance().getResources().getDimensionPixelSize(2131230752);
  }

  public LeftFlingPager(Context context) {
    this(context, null);
  }

  public LeftFlingPager(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LeftFlingPager(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.dragHelper = CardDragHelper.create(this, new DragCallback());
    this.gestureDetector = new GestureDetectorCompat(context, new FlingGestureListener());
    this.pageTracker = new CardPageTracker(this);
  }

  public void setBottomView(View bottomView2) {
    this.bottomView = bottomView2;
    ViewGroup.LayoutParams layoutParams = bottomView2.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new ViewGroup.LayoutParams(-1, -2);
    }
    addViewInLayout(bottomView2, 0, layoutParams, true);
  }

  public void setTopView(View topView2) {
    this.topView = topView2;
    ViewGroup.LayoutParams layoutParams = topView2.getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new ViewGroup.LayoutParams(-2, -2);
    }
    addViewInLayout(topView2, 0, layoutParams, true);
  }

  public void setCardSwitchListener(CardSwitchListener cardSwitchListener2) {
    this.cardSwitchListener = cardSwitchListener2;
  }

  final class DragCallback
      extends CardDragHelper.Callback {
    private LeftFlingPager pager = LeftFlingPager.this;

    DragCallback() {
    }

    @Override
    public boolean tryCaptureView(View view) {
      // Only current (forward) or previous (backward) may be dragged, and only while currentIndex
      // is inside the adapter.
      if ((view != this.pager.currentLayout && view != this.pager.previousLayout) || this.pager.adapter == null || this.pager.adapter.getCount() <= this.pager.currentIndex) {
        return false;
      }
      Log.d(LeftFlingPager.TAG, "tryCaptureView: " + this.pager.dragHelper.getDragDirection() + " view " + view);
      if (!this.pager.isSettling) {
        // Layer type 2 is hardware layers for all frames during the drag; onViewReleased sets them
        // back to none.
        this.pager.currentLayout.setLayerType(2, null);
        this.pager.nextLayout.setLayerType(2, null);
        this.pager.nextNextLayout.setLayerType(2, null);
        this.pager.previousLayout.setLayerType(2, null);
        return true;
      }
      return false;
    }

    private void transformCardToFrom(View v, int fromTop, int toTop, float fromScale, float toScale, float progress) {
      // Linear blend between the two scales; progress 0 gives fromScale, 1 gives toScale.
      float scale = ((1.0f - progress) * fromScale) + (progress * toScale);
      v.offsetTopAndBottom(((int) ((toTop * progress) + (((float) fromTop) * (1.0f - progress)))) - v.getTop());
      v.setScaleX(scale);
      v.setScaleY(scale);
    }

    private void transformCardFromTo(View v, int fromTop, int toTop, float fromScale, float toScale, float progress) {
      // Reversed blend: progress 0 gives toScale and 1 gives fromScale, used when cards move back
      // down the stack.
      float scale = ((1.0f - progress) * toScale) + (progress * fromScale);
      v.offsetTopAndBottom(((int) ((fromTop * progress) + (((float) toTop) * (1.0f - progress)))) - v.getTop());
      v.setScaleX(scale);
      v.setScaleY(scale);
    }

    private void applyDragProgress(float progress) {
      if (this.pager.dragHelper.getDragDirection() == 2 || this.pager.direction == 3 || this.pager.direction == 4) {
        transformCardFromTo(this.pager.currentLayout, this.pager.topView.getBottom(), LeftFlingPager.cardSpacing + this.pager.topView.getBottom(), 1.0f, 0.92f, progress);
        transformCardFromTo(this.pager.nextLayout, LeftFlingPager.cardSpacing + this.pager.topView.getBottom(), this.pager.topView.getBottom() + (LeftFlingPager.cardSpacing << 1), 0.92f, 0.84000003f, progress);
        transformCardFromTo(this.pager.nextNextLayout, (LeftFlingPager.cardSpacing << 1) + this.pager.topView.getBottom(), (LeftFlingPager.cardSpacing * 3) + this.pager.topView.getBottom(), 0.84000003f, 0.76f, progress);
        this.pager.nextNextLayout.setAlpha(progress);
        return;
      }
      transformCardToFrom(this.pager.nextLayout, LeftFlingPager.cardSpacing + this.pager.topView.getBottom(), this.pager.topView.getBottom(), 0.92f, 1.0f, progress);
      transformCardToFrom(this.pager.nextNextLayout, (LeftFlingPager.cardSpacing << 1) + this.pager.topView.getBottom(), LeftFlingPager.cardSpacing + this.pager.topView.getBottom(), 0.84000003f, 0.92f, progress);
    }

    @Override
    public int clampViewPositionHorizontal(int left) {
      return left;
    }

    @Override
    public int clampViewPositionVertical(int top) {
      return top;
    }

    @Override
    public void onViewPositionChanged(View releasedChild) {
      float progress;
      if (releasedChild == this.pager.previousLayout) {
        this.pager.invalidate();
      }
      int left = releasedChild.getLeft();
      int top = releasedChild.getTop();
      if (this.pager.dragHelper.getDragDirection() != 2 && this.pager.direction != 3 && this.pager.direction != 4) {
        int offsetY = Math.abs(top - this.pager.baseY);
        // Forward drags give no progress for the first 80 px of movement; they reach full progress
        // at 480 px, so 280 px of combined movement gives 0.5.
        float progress2 = (((float) (Math.abs(left - this.pager.baseX) + offsetY)) / 400.0f) - 0.2f;
        if (progress2 < 0.0f) {
          progress = 0.0f;
        } else if (progress2 > 1.0f) {
          progress = 1.0f;
        } else {
          progress = progress2;
        }
        applyDragProgress(progress);
        return;
      }
      // Backward drags reach full progress after moving one screen width.
      applyDragProgress(Math.min(((float) (Math.abs(top - this.pager.baseY) + Math.abs(left - this.pager.baseX))) / ((float) LeftFlingPager.screenWidth), 1.0f));
    }

    @Override
    public int getDragRange() {
      return 256;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
      Log.d(LeftFlingPager.TAG, "onViewReleased " + xvel + " y " + yvel);
      if (this.pager.dragHelper.getDragDirection() == 2) {
        int type = -1;
        int dx = releasedChild.getLeft() + LeftFlingPager.screenWidth;
        int dy = releasedChild.getTop() - this.pager.baseY;
        if (dx == 0) {
          dx = 1;
        }
        int finalLeft = this.pager.baseX;
        int finalTop = this.pager.baseY;
        // Backward release: at the first card, or when the fling is slower than 900 px/s and the
        // card moved 300 px or less, previous slides back off screen (direction 4); otherwise it
        // comes in.
        if (this.pager.currentIndex <= 0 || (xvel <= 900.0f && dx <= 300)) {
          finalLeft = -LeftFlingPager.screenWidth;
          this.pager.direction = 4;
        } else {
          type = 1;
          finalLeft = this.pager.baseX;
          finalTop = this.pager.baseY;
          this.pager.direction = 3;
        }
        if (finalTop > this.pager.maxDragY) {
          finalTop = this.pager.maxDragY;
        } else if (finalTop < (-this.pager.maxDragY) / 2) {
          finalTop = (-this.pager.maxDragY) / 2;
        }
        Log.d(LeftFlingPager.TAG, "animToPrevious smoothSlideViewTo dx: " + dx + " dy: " + dy + " xvel " + xvel + " yvel " + yvel + " finalX: " + finalLeft + " finalY: " + finalTop);
        if (this.pager.dragHelper.smoothSlideViewTo(releasedChild, finalLeft, finalTop)) {
          this.pager.isSettling = true;
          ViewCompat.postInvalidateOnAnimation(this.pager);
        }
        if (type >= 0 && this.pager.cardSwitchListener != null) {
          this.pager.cardSwitchListener.onCardSwitch(this.pager.currentIndex - 1, type, this.pager.dragHelper.getScroller().getDuration(), true);
        }
      } else {
        int type2 = -1;
        int finalLeft2 = this.pager.baseX;
        int finalTop2 = this.pager.baseY;
        int dx2 = releasedChild.getLeft() - this.pager.baseX;
        int dy2 = releasedChild.getTop() - this.pager.baseY;
        if (dx2 == 0) {
          dx2 = 1;
        }
        // Forward release: at the last card, or when the fling is not faster than 900 px/s
        // leftward and the drag was 300 px or less, current snaps back (direction 2).
        if (this.pager.currentIndex >= this.pager.adapter.getCount() - 1 || (xvel >= -900.0f && dx2 >= -300)) {
          this.pager.direction = 2;
        } else {
          type2 = 0;
          finalLeft2 = -this.pager.cardWidth;
          // The card continues along the drag slope until it is fully off the left edge; dx2 was
          // forced nonzero above so this never divides by zero.
          finalTop2 = (((this.pager.cardWidth + this.pager.baseX) * dy2) / (-dx2)) + this.pager.baseY + dy2;
          this.pager.direction = 1;
        }
        // The end position is clamped to between -maxDragY/2 and maxDragY.
        if (finalTop2 > this.pager.maxDragY) {
          finalTop2 = this.pager.maxDragY;
        } else if (finalTop2 < (-this.pager.maxDragY) / 2) {
          finalTop2 = (-this.pager.maxDragY) / 2;
        }
        Log.d(LeftFlingPager.TAG, "animToNext smoothSlideViewTo dx: " + dx2 + " dy: " + dy2 + " xvel " + xvel + " yvel " + yvel + " finalX: " + finalLeft2 + " finalY: " + finalTop2);
        if (this.pager.dragHelper.smoothSlideViewTo(releasedChild, finalLeft2, finalTop2)) {
          this.pager.isSettling = true;
          ViewCompat.postInvalidateOnAnimation(this.pager);
        }
        if (type2 >= 0 && this.pager.cardSwitchListener != null) {
          this.pager.cardSwitchListener.onCardSwitch(this.pager.currentIndex + 1, type2, this.pager.dragHelper.getScroller().getDuration(), true);
        }
      }
      this.pager.currentLayout.setLayerType(0, null);
      this.pager.nextLayout.setLayerType(0, null);
      this.pager.nextNextLayout.setLayerType(0, null);
      this.pager.previousLayout.setLayerType(0, null);
    }

    @Override
    public View getDragTargetView() {
      if (this.pager.dragHelper.getDragDirection() == 2) {
        return this.pager.previousLayout;
      }
      return this.pager.currentLayout;
    }
  }

  final class FlingGestureListener
      extends GestureDetector.SimpleOnGestureListener {
    FlingGestureListener() {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Counts as scrolling only once the combined movement exceeds 5 px.
      if (Math.abs(distanceY) + Math.abs(distanceX) > 5.0f) {
        return true;
      }
      return false;
    }
  }
}
