// Stand-in for outside code (support library LinearLayoutManager), written from the app's calls.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  private final int orientation;

  public LinearLayoutManager(Context context) {
    this(context, VERTICAL, false);
  }

  public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    if (orientation != HORIZONTAL && orientation != VERTICAL) {
      throw new IllegalArgumentException("invalid orientation: " + orientation);
    }
    // Reverse layout throws here, while the library lays items out from the end when it is set.
    if (reverseLayout) {
      throw new UnsupportedOperationException("reverse layout is not supported");
    }
    this.orientation = orientation;
  }

  @Override
  public boolean canScrollVertically() {
    return orientation == VERTICAL;
  }

  public int findFirstVisibleItemPosition() {
    return findVisible(true, false);
  }

  public int findLastCompletelyVisibleItemPosition() {
    return findVisible(false, true);
  }

  public int findLastVisibleItemPosition() {
    return findVisible(false, false);
  }

  private int findVisible(boolean fromStart, boolean completely) {
    if (recyclerView == null) {
      return RecyclerView.NO_POSITION;
    }
    int start = recyclerView.viewportStart();
    int end = start + recyclerView.viewportSize();
    int count = recyclerView.holders.size();
    for (int k = 0; k < count; k++) {
      int i = fromStart ? k : count - 1 - k;
      RecyclerView.ViewHolder holder = recyclerView.holders.get(i);
      if (holder == null || !holder.laidOut || holder.itemView.getVisibility() == View.GONE) {
        continue;
      }
      View child = holder.itemView;
      int childStart = orientation == VERTICAL ? child.getTop() : child.getLeft();
      int childEnd = orientation == VERTICAL ? child.getBottom() : child.getRight();
      boolean visible = completely ? childStart >= start && childEnd <= end
          : childStart < end && childEnd > start;
      if (visible) {
        return i;
      }
    }
    return RecyclerView.NO_POSITION;
  }
}
