// Stand-in for outside code (draglistview's DragListView), written from DragTabFragment's calls.
package com.woxthebox.draglistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list whose rows can be picked up and moved: the held row follows the finger, and passing over
 * another row moves the item there; letting go reports where it went.
 */
public class DragListView extends FrameLayout {

  /** Told when a dragged item is let go, with where it started and where it ended. */
  public interface DragListListener {
    /**
     * The library's DragListListener also has onItemDragStarted and onItemDragging callbacks; this
     * stub's listener has only the drag-ended callback.
     */
    void onItemDragEnded(int fromPosition, int toPosition);
  }

  private final RecyclerView recyclerView;
  private DragItemAdapter adapter;
  private DragListListener dragListListener;
  private boolean canDragHorizontally = true;
  private View dragView;
  private int dragFrom;
  private float touchX;
  private float touchY;
  private float grabX;
  private float grabY;

  public DragListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    recyclerView = new RecyclerView(context);
    addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
    recyclerView.setLayoutManager(layoutManager);
  }

  public void setAdapter(DragItemAdapter adapter) {
    this.adapter = adapter;
    recyclerView.setAdapter(adapter);
  }

  public void setCanDragHorizontally(boolean canDragHorizontally) {
    this.canDragHorizontally = canDragHorizontally;
  }

  public void setDragListListener(DragListListener listener) {
    dragListListener = listener;
  }

  boolean startDrag(DragItemAdapter.ViewHolder holder) {
    if (dragView != null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
      return false;
    }
    dragView = holder.itemView;
    dragFrom = holder.getAdapterPosition();
    grabX = touchX - dragView.getLeft();
    grabY = touchY + recyclerView.getScrollY() - dragView.getTop();
    dragView.setAlpha(0.7f);
    getParent().requestDisallowInterceptTouchEvent(true);
    return true;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    touchX = ev.getX();
    touchY = ev.getY();
    return dragView != null;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    touchX = ev.getX();
    touchY = ev.getY();
    if (dragView == null) {
      return false;
    }
    int action = ev.getActionMasked();
    if (action == MotionEvent.ACTION_MOVE) {
      followFinger();
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      int to = RecyclerView.getChildAdapterPosition(dragView);
      dragView.setTranslationX(0);
      dragView.setTranslationY(0);
      dragView.setAlpha(1f);
      dragView = null;
      if (dragListListener != null) {
        dragListListener.onItemDragEnded(dragFrom, to);
      }
    }
    return true;
  }

  /**
   * The library scrolls the list on its own when the held item nears an edge. This stub never
   * scrolls while dragging, so an item can only move to rows that are already on screen.
   */
  private void followFinger() {
    float y = touchY + recyclerView.getScrollY();
    for (int i = 0; i < recyclerView.getChildCount(); i++) {
      View child = recyclerView.getChildAt(i);
      if (child != dragView && y >= child.getTop() && y < child.getBottom()) {
        int from = RecyclerView.getChildAdapterPosition(dragView);
        int to = RecyclerView.getChildAdapterPosition(child);
        if (from != RecyclerView.NO_POSITION && to != RecyclerView.NO_POSITION) {
          adapter.moveItem(from, to);
          recyclerView.measure(MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), MeasureSpec.EXACTLY),
              MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), MeasureSpec.EXACTLY));
          recyclerView.layout(recyclerView.getLeft(), recyclerView.getTop(), recyclerView.getRight(),
              recyclerView.getBottom());
        }
        break;
      }
    }
    dragView.setTranslationY(y - grabY - dragView.getTop());
    if (canDragHorizontally) {
      dragView.setTranslationX(touchX - grabX - dragView.getLeft());
    }
  }
}
