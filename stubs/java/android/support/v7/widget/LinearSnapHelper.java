// Stand-in for outside code (support library LinearSnapHelper), written from the app's calls.
package android.support.v7.widget;

import android.view.View;

/**
 * Once the attached list stops scrolling, scrolls it so the item nearest its centre sits centred.
 */
public class LinearSnapHelper {
  private RecyclerView recyclerView;
  /**
   * Snaps only on idle; the library also aims flings at the snap target.
   */
  private final RecyclerView.OnScrollListener snapListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        snap();
      }
    }
  };

  public void attachToRecyclerView(RecyclerView rv) {
    // Any second attach throws; the library ignores reattaching the same list.
    if (recyclerView != null) {
      throw new IllegalStateException("snap helper already attached");
    }
    recyclerView = rv;
    rv.addOnScrollListener(snapListener);
  }

  private void snap() {
    boolean vertical = recyclerView.isVertical();
    int center = recyclerView.viewportStart() + recyclerView.viewportSize() / 2;
    int best = 0;
    boolean found = false;
    for (RecyclerView.ViewHolder holder : recyclerView.holders) {
      if (holder == null || !holder.laidOut) {
        continue;
      }
      View child = holder.itemView;
      int childCenter = vertical ? (child.getTop() + child.getBottom()) / 2
          : (child.getLeft() + child.getRight()) / 2;
      int distance = childCenter - center;
      if (!found || Math.abs(distance) < Math.abs(best)) {
        best = distance;
        found = true;
      }
    }
    int offset = recyclerView.scrollOffset();
    int delta = Math.max(0, Math.min(offset + best, recyclerView.maxScroll())) - offset;
    if (delta != 0) {
      recyclerView.smoothScrollBy(vertical ? 0 : delta, vertical ? delta : 0);
    }
  }
}
