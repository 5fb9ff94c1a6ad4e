package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list loaded page by page from the API: the first page by its URL, each next one by the URL
 * that the page before names, until a page names none. Listeners are told of every change.
 *
 * @param <M> the page that the API answers; a LinkedPage names the next one
 * @param <T> the items of the list
 */
public abstract class DataList<M, T extends Model> {

  private final DataListHelper helper;
  private final Class<M> pageClass;
  private final List<M> pages = new ArrayList<>();
  private final List<T> items = new ArrayList<>();
  /**
   * A listener is held at most once, and listeners are told in the order they registered.
   */
  private final List<DataLoadListener<T>> listeners = new ArrayList<>();
  private final PageHelper pageHelper = new PageHelper(this);
  private String latestUrl;
  // transient: a page that is itself a list (ReplyDataList) takes its own nextPageUrl from the JSON
  private transient String nextPageUrl;
  private boolean loading;
  private boolean endOfData;

  protected DataList(DataListHelper helper, Class<M> pageClass) {
    this.helper = helper;
    this.pageClass = pageClass;
    // Before any load, latestUrl is the helper's URL.
    this.latestUrl = helper.getUrl();
  }

  public DataListHelper getDataListHelper() {
    return helper;
  }

  /** The items that a page holds, in order. */
  protected abstract List<T> getItemsOf(M page);

  public void registerDataLoadListener(DataLoadListener<T> listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unregisterDataLoadListener(DataLoadListener<T> listener) {
    listeners.remove(listener);
  }

  /** Loads the first page again; unless forced, a list that holds items keeps them. */
  public void refresh(boolean force) {
    // An unforced refresh does nothing while loading or while items are held. A forced one starts
    // even while another load runs.
    if (!force && (loading || !items.isEmpty())) {
      return;
    }
    load(DataLoadListener.Op.REFRESH, getFirstPageUrl());
  }

  public void loadMore() {
    // Before the first page, nextPageUrl is null, so this loads nothing.
    if (loading || endOfData) {
      return;
    }
    load(DataLoadListener.Op.ADD, nextPageUrl);
  }

  private void load(final DataLoadListener.Op op, final String url) {
    // With a null or empty URL, nothing is loaded, no listener is told, and loading stays as it
    // was.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    loading = true;
    // latestUrl is set when the page is asked for, so it names that page even if the load fails.
    latestUrl = url;
    // Listeners are copied so that one can unregister inside its callback.
    for (DataLoadListener<T> listener : new ArrayList<>(listeners)) {
      listener.onLoadingStart(op);
    }
    EyepetizerApplication.getInstance().getRequestQueue().add(new ApiRequest<>(url, pageClass,
        page -> onPageLoaded(op, page),
        error -> {
          // On an error, pages, items and nextPageUrl are kept, so loadMore asks for the same page
          // again.
          loading = false;
          for (DataLoadListener<T> listener : new ArrayList<>(listeners)) {
            listener.onLoadingError(error);
          }
        }));
  }

  void onPageLoaded(DataLoadListener.Op op, M page) {
    loading = false;
    // Old pages and items are dropped only once the new first page has come, so a failed refresh
    // keeps the list.
    if (op == DataLoadListener.Op.REFRESH) {
      pages.clear();
      items.clear();
    }
    List<T> pageItems = getItemsOf(page);
    // A page without items adds none but still counts as a page.
    pageItems = pageItems == null ? new ArrayList<T>() : new ArrayList<>(pageItems);
    for (int i = 0; i < pageItems.size(); i++) {
      T item = pageItems.get(i);
      // pageIndex is the number of pages already held, starting at 0. itemIndex is the place in
      // the whole list: ten items after twenty get 20 to 29.
      item.setPageIndex(pages.size());
      item.setItemIndex(items.size() + i);
      // A video learns the list's helper and type, so that its detail pages through this same
      // list.
      if (item instanceof VideoModel) {
        ((VideoModel) item).setHelper(helper);
        ((VideoModel) item).setVideoListType(helper.getVideoListType());
      }
    }
    int position = items.size();
    pages.add(page);
    items.addAll(pageItems);
    // A page that is not a LinkedPage, or that names no next URL, ends the list.
    nextPageUrl = page instanceof LinkedPage ? ((LinkedPage) page).getNextPageUrl() : null;
    endOfData = TextUtils.isEmpty(nextPageUrl);
    // A refresh reports the whole list from 0. An added page reports only its items, from where
    // they start.
    notifySuccess(op, op == DataLoadListener.Op.REFRESH
        ? new DataLoadListener.LoadResult<>(0, getItems(), items.size())
        : new DataLoadListener.LoadResult<>(position, pageItems, pageItems.size()));
  }

  private void notifySuccess(DataLoadListener.Op op, DataLoadListener.LoadResult<T> result) {
    for (DataLoadListener<T> listener : new ArrayList<>(listeners)) {
      listener.onLoadingSuccess(op, result);
    }
  }

  public List<T> getItems() {
    // This returns a copy, so later loads do not change what callers hold.
    return Collections.unmodifiableList(new ArrayList<>(items));
  }

  public T getItem(int index) {
    // An index out of range gives null.
    return index >= 0 && index < items.size() ? items.get(index) : null;
  }

  public int size() {
    return items.size();
  }

  public boolean isEndOfData() {
    return endOfData;
  }

  public boolean isLoading() {
    return loading;
  }

  /** The page at the index, as the API answered it, or null when not loaded. */
  public M getPage(int index) {
    return index >= 0 && index < pages.size() ? pages.get(index) : null;
  }

  public String getLatestUrl() {
    return latestUrl;
  }

  public PageHelper getPageHelper() {
    return pageHelper;
  }

  public void removeItemById(long id) {
    for (int i = 0; i < items.size(); i++) {
      // Only the first item with the id is removed.
      if (items.get(i).getModelId() == id) {
        removeItem(i);
        return;
      }
    }
  }

  /** Removes the divider card at the index, beside a card that goes. */
  public void removeDividerItem(int index) {
    if (index >= 0 && index < items.size()) {
      removeItem(index);
    }
  }

  /** Tells the listeners that the item at the index changed, to show it again. */
  public void updateItem(int index) {
    if (index >= 0 && index < items.size()) {
      notifySuccess(DataLoadListener.Op.UPDATE,
          new DataLoadListener.LoadResult<>(index, Collections.singletonList(items.get(index)), 1));
    }
  }

  protected void removeItem(int index) {
    // The other items keep their itemIndex, so after a removal it can be greater than their
    // position.
    T item = items.remove(index);
    notifySuccess(DataLoadListener.Op.REMOVE,
        new DataLoadListener.LoadResult<>(index, Collections.singletonList(item), 1));
  }

  /** The URL of the list's first page. */
  protected String getFirstPageUrl() {
    // Subclasses may override this to start from another URL.
    return helper.getUrl();
  }

  /** The items that came with the page at the index. */
  public List<T> getPageItems(int pageIndex) {
    // Items are picked by pageIndex, so removed items are not among them.
    List<T> pageItems = new ArrayList<>();
    for (T item : getItems()) {
      if (item.getPageIndex() == pageIndex) {
        pageItems.add(item);
      }
    }
    return pageItems;
  }
}
