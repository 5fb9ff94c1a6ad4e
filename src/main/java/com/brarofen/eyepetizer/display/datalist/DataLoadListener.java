package com.brarofen.eyepetizer.display.datalist;

import java.util.List;

/**
 * Told of each load of a data list and of what changed in it.
 */
public interface DataLoadListener<T> {

  /**
   * The kind of change a load made. Listeners react by kind; for example, only REFRESH may show
   * the first-load view.
   */
  enum Op {
    REFRESH, ADD, UPDATE, UPDATE_RANGE, REMOVE, REMOVE_RANGE, CLEAR
  }

  /** The items that changed, from position on; count is how many. */
  class LoadResult<T> {
    public final int position;
    public final List<T> items;
    public final int count;

    public LoadResult(int position, List<T> items, int count) {
      this.position = position;
      this.items = items;
      this.count = count;
    }
  }

  /**
   * Told before a load of the given kind begins.
   */
  void onLoadingStart(Op op);

  void onLoadingSuccess(Op op, LoadResult<T> result);

  void onLoadingError(Exception e);

  void onCurrentChange(T t);
}
