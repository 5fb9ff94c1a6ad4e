package com.brarofen.eyepetizer.mvp.adapter;

import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.base.Model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A list whose items can be selected, in an edit mode of the whole list; its status manager keeps
 * the status of each item and of the list, and the items are shown again when the list's status
 * changes.
 */
public class ListAdapterWithStatus<M, T extends Model> extends BaseListAdapter<M, T> {

  /** Told of each status that changes; an id of ALL is the whole list. */
  public interface ItemStatusListener {
    /**
     * Long.MIN_VALUE means the whole list in onStatusChanged, so no item's id may equal it.
     */
    long ALL = Long.MIN_VALUE;

    void onStatusChanged(long modelId, Action action, Status status);

    enum Action {SELECT, EDIT}

    enum Status {SUCCESS, NONE}
  }

  /**
   * Each adapter has one manager, and setListStatus rebinds this adapter's holders.
   */
  private final StatusManager statusManager = new StatusManager();

  public ListAdapterWithStatus(DataList<M, T> dataList) {
    super(dataList);
  }

  public StatusManager getStatusManager() {
    return statusManager;
  }

  /** The status of each item and of the whole list, for each action; NONE unless set. */
  public class StatusManager {
    /**
     * This holds, per action, the status of each item id. An id never set reads as NONE.
     */
    private final Map<ItemStatusListener.Action, Map<Long, ItemStatusListener.Status>> items =
        new EnumMap<>(ItemStatusListener.Action.class);
    private final Map<ItemStatusListener.Action, ItemStatusListener.Status> list =
        new EnumMap<>(ItemStatusListener.Action.class);
    /**
     * In a linked set, each listener is kept at most once and is told in the order it registered.
     */
    private final Set<ItemStatusListener> listeners = new LinkedHashSet<>();

    StatusManager() {
    }

    public void register(ItemStatusListener listener) {
      listeners.add(listener);
    }

    public void unregister(ItemStatusListener listener) {
      listeners.remove(listener);
    }

    public ItemStatusListener.Status getStatus(long modelId, ItemStatusListener.Action action) {
      Map<Long, ItemStatusListener.Status> statuses = items.get(action);
      ItemStatusListener.Status status = statuses == null ? null : statuses.get(modelId);
      return status == null ? ItemStatusListener.Status.NONE : status;
    }

    /**
     * This sets one item's status and tells listeners. Unlike setListStatus, it rebinds no holder.
     */
    public void setStatus(long modelId, ItemStatusListener.Action action, ItemStatusListener.Status status) {
      Map<Long, ItemStatusListener.Status> statuses = items.get(action);
      if (statuses == null) {
        statuses = new HashMap<>();
        items.put(action, statuses);
      }
      statuses.put(modelId, status);
      notifyListeners(modelId, action, status);
    }

    /** The ids whose status for the action is the one given, in no set order. */
    public List<Long> getIdsBy(ItemStatusListener.Action action, ItemStatusListener.Status status) {
      List<Long> ids = new ArrayList<>();
      Map<Long, ItemStatusListener.Status> statuses = items.get(action);
      if (statuses != null) {
        for (Map.Entry<Long, ItemStatusListener.Status> entry : statuses.entrySet()) {
          if (entry.getValue() == status) {
            ids.add(entry.getKey());
          }
        }
      }
      return ids;
    }

    public ItemStatusListener.Status getListStatus(ItemStatusListener.Action action) {
      ItemStatusListener.Status status = list.get(action);
      return status == null ? ItemStatusListener.Status.NONE : status;
    }

    /** Sets the status of the whole list; every item takes it too, and the items are shown again. */
    public void setListStatus(ItemStatusListener.Action action, ItemStatusListener.Status status) {
      list.put(action, status);
      Map<Long, ItemStatusListener.Status> statuses = items.get(action);
      if (statuses != null) {
        // Only ids already set are changed. An id never set still reads NONE, not the list status.
        statuses.replaceAll((id, old) -> status);
      }
      notifyListeners(ItemStatusListener.ALL, action, status);
      // Holders are rebound after listeners are told, so bound views see the new statuses.
      rebindAllViewHolders();
    }

    private void notifyListeners(long modelId, ItemStatusListener.Action action, ItemStatusListener.Status status) {
      // Iterating over a copy lets a listener register or unregister while it is being told.
      for (ItemStatusListener listener : new ArrayList<>(listeners)) {
        listener.onStatusChanged(modelId, action, status);
      }
    }
  }
}
