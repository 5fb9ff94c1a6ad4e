/*
 * Turns the parent's touch events into drags of one card and runs timed slides of a card to a
 * target place. The parent passes events to shouldInterceptTouchEvent and processTouchEvent. Once
 * a move passes the touch slop, the card the callback names is captured and then moved by each
 * event's delta, clamped by the callback. On release the callback gets the velocity and may start
 * a slide, which the parent advances by calling continueSettling each frame until it returns
 * false. The state runs from idle to dragging, and from dragging or a direct slide call to
 * settling, then back to idle.
 */
package com.brarofen.eyepetizer.ui.view.recommend;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Drags the card that the callback names with the finger and slides cards to a place: a move to
 * the left takes the top card (forward), a move to the right the card parked before it (backward).
 */
final class CardDragHelper {

  static final int STATE_IDLE = 0;
  static final int STATE_DRAGGING = 1;
  static final int STATE_SETTLING = 2;
  static final int DIRECTION_FORWARD = 1;
  static final int DIRECTION_BACKWARD = 2;

  abstract static class Callback {
    /**
     * Asked only once a move passes the slop, with the view from getDragTargetView; false keeps
     * the state idle.
     */
    abstract boolean tryCaptureView(View view);

    /**
     * Given the left the card would reach, this returns the left it may have.
     */
    abstract int clampViewPositionHorizontal(int left);

    abstract int clampViewPositionVertical(int top);

    abstract void onViewPositionChanged(View view);

    /** The slide time, in ms, of a card moved a screen's width. */
    abstract int getSlideDuration();

    /**
     * Called once when a drag ends, with velocities in pixels per second, both 0 on a cancel; a
     * slide it starts keeps the state at settling.
     */
    abstract void onViewReleased(View view, float xvel, float yvel);

    /**
     * The card a drag would take; null means no drag starts.
     */
    abstract View getDragTargetView();
  }

  private final ViewGroup parent;
  private final Callback callback;
  private final Scroller scroller;
  private final int touchSlop;
  private final int maxVelocity;
  private VelocityTracker velocityTracker;
  private View capturedView;
  private int state = STATE_IDLE;
  /**
   * Set when a drag starts and by smoothSlideViewToWithSteps; other slides leave it as it was.
   */
  private int dragDirection;
  /**
   * The place of the last DOWN, used to measure the slop.
   */
  private float downX;
  private float downY;
  /**
   * The place of the previous event, used for each move's delta.
   */
  private float lastX;
  private float lastY;

  private CardDragHelper(ViewGroup parent, Callback callback) {
    this.parent = parent;
    this.callback = callback;
    this.scroller = new Scroller(parent.getContext(), new DecelerateInterpolator());
    ViewConfiguration configuration = ViewConfiguration.get(parent.getContext());
    touchSlop = configuration.getScaledTouchSlop();
    maxVelocity = configuration.getScaledMaximumFlingVelocity();
  }

  static CardDragHelper create(ViewGroup parent, Callback callback) {
    return new CardDragHelper(parent, callback);
  }

  int getViewDragState() {
    return state;
  }

  int getDragDirection() {
    return dragDirection;
  }

  Scroller getScroller() {
    return scroller;
  }

  boolean smoothSlideViewTo(View view, int left, int top) {
    return slide(view, left, top, 1);
  }

  /** A slide that is one of several in a row: each takes its share of the time. */
  void smoothSlideViewToWithSteps(View view, int left, int top, int steps) {
    // A target to the left of the card's current place counts as forward, and any other target as
    // backward.
    dragDirection = left < view.getLeft() ? DIRECTION_FORWARD : DIRECTION_BACKWARD;
    slide(view, left, top, Math.max(1, steps));
  }

  private boolean slide(View view, int left, int top, int steps) {
    capturedView = view;
    int dx = left - view.getLeft();
    int dy = top - view.getTop();
    // A slide of no distance ends any running slide and reports false, so the caller does not wait
    // for frames.
    if (dx == 0 && dy == 0) {
      scroller.abortAnimation();
      state = STATE_IDLE;
      return false;
    }
    int width = Math.max(1, parent.getWidth());
    // For example, a slide time of 400 ms, a width of 1000 and dx = 500 give 200 ms; the distance
    // counts at most as two widths (800 ms), and the result is divided by steps with a floor of 60
    // ms.
    int duration = (int) (callback.getSlideDuration() * Math.min(2f, (Math.abs(dx) + Math.abs(dy)) / (float) width));
    scroller.startScroll(view.getLeft(), view.getTop(), dx, dy, Math.max(60, duration / steps));
    state = STATE_SETTLING;
    return true;
  }

  /** Moves the sliding card on to where it is now due; false once the slide is over. */
  boolean continueSettling() {
    if (state != STATE_SETTLING) {
      return false;
    }
    boolean more = scroller.computeScrollOffset();
    // The card is moved on the last frame too, so it lands exactly on the target.
    moveTo(scroller.getCurrX(), scroller.getCurrY());
    if (!more) {
      state = STATE_IDLE;
    }
    return more;
  }

  /** Ends a slide at once, the card at its end. */
  void abort() {
    if (state == STATE_SETTLING) {
      scroller.abortAnimation();
      // The card jumps to the slide's end before the state turns idle.
      moveTo(scroller.getFinalX(), scroller.getFinalY());
    }
    state = STATE_IDLE;
  }

  private void moveTo(int left, int top) {
    int dx = left - capturedView.getLeft();
    int dy = top - capturedView.getTop();
    // The callback hears only of real moves.
    if (dx != 0 || dy != 0) {
      capturedView.offsetLeftAndRight(dx);
      capturedView.offsetTopAndBottom(dy);
      callback.onViewPositionChanged(capturedView);
    }
  }

  boolean shouldInterceptTouchEvent(MotionEvent ev) {
    track(ev);
    // A new drag starts only when idle, so a running slide is not taken over by a drag.
    if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == STATE_IDLE) {
      tryStartDrag(ev);
    } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
      // This only drops the velocity tracker; the state is left alone.
      reset();
    }
    // Returning true hands the rest of the gesture to the parent's onTouchEvent.
    return state == STATE_DRAGGING;
  }

  void processTouchEvent(MotionEvent ev) {
    track(ev);
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        if (state == STATE_IDLE) {
          tryStartDrag(ev);
        }
        if (state == STATE_DRAGGING) {
          // The delta is taken from the previous event, and the sum is clamped each time, so the
          // card stops at the limit instead of running past it.
          int left = callback.clampViewPositionHorizontal(capturedView.getLeft() + Math.round(ev.getX() - lastX));
          int top = callback.clampViewPositionVertical(capturedView.getTop() + Math.round(ev.getY() - lastY));
          moveTo(left, top);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (state == STATE_DRAGGING) {
          float xvel = 0;
          float yvel = 0;
          if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // 1000 gives pixels per second, capped at the system's maximum fling speed.
            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
            xvel = velocityTracker.getXVelocity();
            yvel = velocityTracker.getYVelocity();
          }
          callback.onViewReleased(capturedView, xvel, yvel);
          // The state is only reset when the callback did not start a slide.
          if (state == STATE_DRAGGING) {
            state = STATE_IDLE;
          }
        }
        reset();
        break;
      default:
        break;
    }
    // Updated after every event, so the next move's delta starts from here.
    lastX = ev.getX();
    lastY = ev.getY();
  }

  private void track(MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      reset();
      // A DOWN drops the old tracker and records the gesture's start.
      downX = lastX = ev.getX();
      downY = lastY = ev.getY();
    }
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(ev);
  }

  private void tryStartDrag(MotionEvent ev) {
    float dx = ev.getX() - downX;
    // The distance is the sum of both axes; for example, with a slop of 16, dx 10 and dy 7 give 17
    // and start a drag.
    if (Math.abs(dx) + Math.abs(ev.getY() - downY) <= touchSlop) {
      return;
    }
    // A move to the right takes the card before the top one (backward), and any other move takes
    // the top card (forward).
    dragDirection = dx > 0 ? DIRECTION_BACKWARD : DIRECTION_FORWARD;
    View target = callback.getDragTargetView();
    if (target != null && callback.tryCaptureView(target)) {
      capturedView = target;
      state = STATE_DRAGGING;
      // Resetting the last place here keeps the card from jumping by the slop distance on its
      // first move.
      lastX = ev.getX();
      lastY = ev.getY();
      // Keeps ancestors such as scrolling containers from taking the gesture away mid-drag.
      parent.requestDisallowInterceptTouchEvent(true);
    }
  }

  private void reset() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }
}
