// Stand-in for outside code (draglistview's DragItemAdapter), written from DragTabFragment's calls.
package com.woxthebox.draglistview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * An adapter over a list that its DragListView reorders in place: a dragged item moves to the
 * position it is held over.
 */
public abstract class DragItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  @SuppressWarnings("rawtypes")
  private List itemList;

  /** Sets the items; the list itself is kept, so a drag reorders the caller's list. */
  @SuppressWarnings("rawtypes")
  public void setItemList(List list) {
    itemList = list;
    notifyDataSetChanged();
  }

  /** The stable id of the item at the position. */
  public abstract long getUniqueItemId(int position);

  /** Binds what every row shares; a row that was let go shows as it did before the drag. */
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.itemView.setAlpha(1f);
  }

  @Override
  public int getItemCount() {
    return itemList == null ? 0 : itemList.size();
  }

  @SuppressWarnings("unchecked")
  void moveItem(int from, int to) {
    itemList.add(to, itemList.remove(from));
    notifyItemMoved(from, to);
  }

  /**
   * A row whose handle starts a drag, on a long press or at once on touch; a tap on the row is
   * onItemClicked(View), a long press elsewhere on it onItemLongClicked().
   */
  public abstract static class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
      super(itemView);
      View handle = itemView.findViewById(handleResId);
      if (handle == null) {
        handle = itemView;
      }
      itemView.setOnClickListener(v -> onItemClicked(v));
      if (handle != itemView || !dragOnLongPress) {
        itemView.setOnLongClickListener(v -> onItemLongClicked());
      }
      if (dragOnLongPress) {
        handle.setOnLongClickListener(v -> startDrag());
      } else {
        handle.setOnTouchListener((v, event) -> event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN && startDrag());
      }
    }

    private boolean startDrag() {
      View parent = (View) itemView.getParent();
      return parent != null && parent.getParent() instanceof DragListView
          && ((DragListView) parent.getParent()).startDrag(this);
    }

    public void onItemClicked(View view) {
    }

    public boolean onItemLongClicked() {
      return false;
    }
  }
}
