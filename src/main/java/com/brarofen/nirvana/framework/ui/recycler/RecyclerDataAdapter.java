/*
 * Puts header views first and data items after them in one run of adapter positions, so every
 * change method shifts a data index by getHeaderCount() before telling the list. Header rows get
 * view types counted up from HEADER_TYPE and wrap their own view in a presenter that is never
 * bound. Data rows get the subclass's view type and presenter, bound in onBindViewHolder and
 * unbound in onViewRecycled, which also keeps viewHolders to the holders in use.
 */
package com.brarofen.nirvana.framework.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.brarofen.nirvana.framework.ui.ViewPresenter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An adapter over a list of data items, after any header views; each item is shown by the
 * presenter that a subclass makes for its view type. The change methods tell the list what moved.
 *
 * @param <T> the data items
 */
public abstract class RecyclerDataAdapter<T> extends RecyclerView.Adapter<NirvanaRecyclerView.PresenterViewHolder> {

  /**
   * Header i has type HEADER_TYPE + i; a data view type inside [HEADER_TYPE, HEADER_TYPE + header
   * count) would be taken for a header in onCreateViewHolder.
   */
  private static final int HEADER_TYPE = Integer.MIN_VALUE / 2;

  protected final List<T> data = new ArrayList<>();
  protected final Set<NirvanaRecyclerView.PresenterViewHolder> viewHolders = new LinkedHashSet<>();
  private final List<View> headers = new ArrayList<>();

  protected abstract int getDataItemViewType(int position);

  protected abstract ViewPresenter onCreateDataViewPresenter(ViewGroup parent, int viewType);

  public void addHeaderView(View header) {
    headers.add(header);
    // The new header's adapter position is its index, for example 2 for the third header, since
    // headers come first.
    notifyItemInserted(headers.size() - 1);
  }

  public int getHeaderCount() {
    return headers.size();
  }

  public List<T> getData() {
    return data;
  }

  public void setData(List<T> items) {
    data.clear();
    if (items != null) {
      data.addAll(items);
    }
    notifyDataSetChanged();
  }

  public boolean insertData(int position, List<T> items) {
    if (items == null || items.isEmpty() || position < 0 || position > data.size()) {
      return false;
    }
    data.addAll(position, items);
    // With 2 headers, inserting 3 items at data position 4 notifies adapter positions 6 to 8.
    notifyItemRangeInserted(getHeaderCount() + position, items.size());
    return true;
  }

  public boolean updateData(int position, T item) {
    if (position < 0 || position >= data.size()) {
      return false;
    }
    data.set(position, item);
    notifyItemChanged(getHeaderCount() + position);
    return true;
  }

  public boolean updateDataRange(int position, List<T> items) {
    // The whole range must already exist: items are replaced, never appended.
    if (items == null || items.isEmpty() || position < 0 || position + items.size() > data.size()) {
      return false;
    }
    for (int i = 0; i < items.size(); i++) {
      data.set(position + i, items.get(i));
    }
    notifyItemRangeChanged(getHeaderCount() + position, items.size());
    return true;
  }

  /** Removes the item itself (not one equal to it). */
  public boolean removeData(T item) {
    for (int i = 0; i < data.size(); i++) {
      // Only the first slot holding this instance is removed, even if it appears twice.
      if (data.get(i) == item) {
        data.remove(i);
        notifyItemRemoved(getHeaderCount() + i);
        return true;
      }
    }
    return false;
  }

  /** Removes count items from position on, or as many as there are. */
  public boolean removeRangeData(int position, int count) {
    if (position < 0 || position >= data.size() || count <= 0) {
      return false;
    }
    // Clamps to the tail: with 10 items, position 8 and count 5 remove 2, and the notice covers
    // those 2.
    int removed = Math.min(count, data.size() - position);
    data.subList(position, position + removed).clear();
    notifyItemRangeRemoved(getHeaderCount() + position, removed);
    return true;
  }

  @Override
  public int getItemCount() {
    return headers.size() + data.size();
  }

  @Override
  public int getItemViewType(int position) {
    // With 2 headers, position 1 gives HEADER_TYPE + 1 and position 2 asks the subclass for data
    // position 0.
    return position < headers.size() ? HEADER_TYPE + position : getDataItemViewType(position - headers.size());
  }

  @Override
  public NirvanaRecyclerView.PresenterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewPresenter presenter;
    if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
      presenter = new ViewPresenter(headers.get(viewType - HEADER_TYPE), null);
    } else {
      presenter = onCreateDataViewPresenter(parent, viewType);
      if (presenter == null) {
        // A subclass may return null for a type; an empty Space then gives the holder a view.
        presenter = new ViewPresenter(new Space(parent.getContext()), null);
      }
    }
    return new NirvanaRecyclerView.PresenterViewHolder(presenter.getView(), presenter);
  }

  @Override
  public void onBindViewHolder(NirvanaRecyclerView.PresenterViewHolder holder, int position) {
    // Header holders are added to the set too, though only data rows are bound.
    viewHolders.add(holder);
    if (position >= headers.size()) {
      holder.presenter.bind(data.get(position - headers.size()));
    }
  }

  @Override
  public void onViewRecycled(NirvanaRecyclerView.PresenterViewHolder holder) {
    viewHolders.remove(holder);
    holder.presenter.unbind();
  }
}
