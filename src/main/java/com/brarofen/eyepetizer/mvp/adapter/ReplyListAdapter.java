package com.brarofen.eyepetizer.mvp.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.data.request.post.ReplyDeleteRequest;
import com.brarofen.eyepetizer.data.request.post.ReplyLikeRequest;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.display.datalist.ReplyDataList;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ReplyListAdapter extends BaseListAdapter<ReplyDataList, ReplyModel> {

  private final String backgroundUrl;
  final ReplyStatusManager replyStatusManager;
  private ReplyStatusListener event = new ReplyStatusListener() {

    @Override
    public void onStatusChanged(long modelId, Type type, Status status) {
      // Only SUCCESS changes models. The NONE that this listener sets itself re-enters here and
      // stops at this check.
      if (status != Status.SUCCESS) {
        return;
      }
      // All items with this id are updated, so every copy of a reply in the list stays consistent.
      List<? extends Model> dataList = ((ReplyDataList) getDataList()).findItemsById(modelId);
      switch (type) {
        case LIKE:
          for (Model model : dataList) {
            if (model != null) {
              ReplyModel replyModel = (ReplyModel) model;
              replyModel.setLiked(!replyModel.isLiked());
              // The count follows the new liked state. For example, not liked with 5 likes becomes
              // liked with 6, and liked with 6 becomes not liked with 5.
              replyModel.setLikeCount(replyModel.getLikeCount() + (replyModel.isLiked() ? 1 : -1));
              // Going back to NONE lets the next like() pass its LOADING guard. REMOVE keeps
              // SUCCESS instead.
              replyStatusManager.setStatus(modelId, type, Status.NONE);
            }
          }
          break;
        case REMOVE:
          for (Model model : dataList) {
            if (model != null) {
              ((ReplyModel) model).setReplyStatus(ReplyModel.ReplyStatus.DELETED);
            }
          }
          rebindViewHoldersBy(modelId);
          break;
      }
    }
  };
  private boolean isEditMode = false;

  public ReplyListAdapter(DataList<ReplyDataList, ReplyModel> dataList) {
    this(dataList, "");
  }

  public ReplyListAdapter(DataList<ReplyDataList, ReplyModel> dataList, String backgroundUrl) {
    super(dataList);
    replyStatusManager = new ReplyStatusManager();
    replyStatusManager.register(event);
    this.backgroundUrl = backgroundUrl;
  }

  public String getBackgroundUrl() {
    return backgroundUrl;
  }

  public ReplyStatusManager getStatusManager() {
    return replyStatusManager;
  }

  public boolean isEditMode() {
    return isEditMode;
  }

  /**
   * Sends the opposite of the current liked state, so the model is not flipped here; the flip
   * happens in the listener only once the request reports SUCCESS.
   */
  public void like(final ReplyModel model) {
    final long modelId = model.getModelId();
    final ReplyStatusListener.Type type = ReplyStatusListener.Type.LIKE;
    // A LOADING status blocks repeat taps until the request answers, so only one like request per
    // reply is in flight.
    if (getStatusManager().getStatus(modelId, type) == ReplyStatusListener.Status.LOADING) {
      return;
    }
    replyStatusManager.setStatus(modelId, type, ReplyStatusListener.Status.LOADING);
    new ReplyLikeRequest(modelId, !model.isLiked()).send(new Response.Listener<ErrorBean>() {
      @Override
      public void onResponse(ErrorBean errorBean) {
        if (replyStatusManager == null) {
          return;
        }
        int errCode = errorBean.getErrorCode();
        // error codes -3 and -4 count as success as well
        if (errCode == 0 || errCode == -3 || errCode == -4) {
          replyStatusManager.setStatus(modelId, type, ReplyStatusListener.Status.SUCCESS);
        } else {
          replyStatusManager.setStatus(modelId, type, ReplyStatusListener.Status.NONE);
          ToastUtil.showToast(errorBean.getErrorMessage());
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        if(replyStatusManager==null){
          return;
        }
        // On a network failure the status goes back to NONE, so the user can tap again.
        EyepetizerApplication.dismissLoading();
        replyStatusManager.setStatus(modelId, type, ReplyStatusListener.Status.NONE);
        ToastUtil.showToast(R.string.toast_network_error);
      }
    });
  }

  /**
   * Uses the same LOADING guard as like(), keyed by the REMOVE type, so a like and a remove on one
   * reply do not block each other.
   */
  public void remove(final ReplyModel model) {
    final long modelId = model.getModelId();
    final ReplyStatusListener.Type type = ReplyStatusListener.Type.REMOVE;
    if (getStatusManager().getStatus(modelId, type) == ReplyStatusListener.Status.LOADING) {
      return;
    }
    replyStatusManager.setStatus(modelId, type, ReplyStatusListener.Status.LOADING);
    new ReplyDeleteRequest(modelId).send(new Response.Listener<ErrorBean>() {
      @Override
      public void onResponse(ErrorBean errorBean) {
        if(replyStatusManager==null){
          return;
        }
        // The server message is shown on both success and failure.
        if (errorBean.getErrorCode() == 0) {
          replyStatusManager.setStatus(modelId, type, ReplyStatusListener.Status.SUCCESS);
        } else {
          replyStatusManager.setStatus(modelId, type, ReplyStatusListener.Status.NONE);
        }
        ToastUtil.showToast(errorBean.getErrorMessage());
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        if(replyStatusManager==null){
          return;
        }
        replyStatusManager.setStatus(modelId, type, ReplyStatusListener.Status.NONE);
        EyepetizerApplication.dismissLoading();
        ToastUtil.showToast(R.string.toast_network_error);
      }
    });
  }

  /**
   * Views are rebound only when the mode really changes.
   */
  public void setEditMode(boolean isEditMode) {
    if (this.isEditMode != isEditMode) {
      this.isEditMode = isEditMode;
      rebindAllViewHolders();
    }
  }

  public interface ReplyStatusListener {

    public void onStatusChanged(long modelId, Type type, Status status);

    enum Type {REMOVE, LIKE}

    enum Status {LOADING, SUCCESS, FAIL, NONE}
  }

  /**
   * Keeps a status for each reply id and action type, and tells listeners about every status
   * change. Keys are the decimal text of the model id.
   */
  public class ReplyStatusManager {

    private static final String DEFAULT_KEY = "default_key";
    private Map<String, HashSet<ReplyStatusListener>> listeners = new HashMap<String, HashSet<ReplyStatusListener>>();
    private Map<String, Map<ReplyStatusListener.Type, ReplyStatusListener.Status>> statuses = new HashMap<String, Map<ReplyStatusListener.Type, ReplyStatusListener.Status>>();

    private ReplyStatusManager() {
    }

    /**
     * Each listener gets the status as it is at notify time, not the value that was passed to
     * setStatus.
     */
    private void doNotify(HashSet<ReplyStatusListener> listenerHashSet, long modelId, ReplyStatusListener.Type type) {
      if (CollectionUtils.isEmpty(listenerHashSet)) {
        return;
      }
      for (ReplyStatusListener listener : listenerHashSet) {
        listener.onStatusChanged(modelId, type, getStatus(modelId, type));
      }
    }

    /**
     * An id or type that was never set reads as NONE.
     */
    public ReplyStatusListener.Status getStatus(long modelId, ReplyStatusListener.Type type) {
      String key = String.valueOf(modelId);
      if (!statuses.containsKey(key) || !statuses.get(key).containsKey(type)) {
        return ReplyStatusListener.Status.NONE;
      }
      return statuses.get(key).get(type);
    }

    /**
     * Listeners registered without an id are told first, then those registered for this id.
     */
    public void notifyDataChanged(long modelId, ReplyStatusListener.Type type) {
      doNotify(listeners.get(DEFAULT_KEY), modelId, type);
      doNotify(listeners.get(String.valueOf(modelId)), modelId, type);
    }

    public boolean register(ReplyStatusListener listener) {
      if (listener == null) {
        return false;
      }
      if (!listeners.containsKey(DEFAULT_KEY)) {
        listeners.put(DEFAULT_KEY, new HashSet<ReplyStatusListener>());
      }
      listeners.get(DEFAULT_KEY).add(listener);
      return true;
    }

    /**
     * The id is turned into the same decimal key as a long id, so it matches per-id notifications
     * for that reply.
     */
    public boolean register(ReplyStatusListener listener, int modelId) {
      if (listener == null) {
        return false;
      }
      String key = String.valueOf(modelId);
      if (!listeners.containsKey(key)) {
        listeners.put(key, new HashSet<ReplyStatusListener>());
      }
      listeners.get(key).add(listener);
      return true;
    }

    /**
     * Every call notifies, even if the status is unchanged.
     */
    public void setStatus(long modelId, ReplyStatusListener.Type type, ReplyStatusListener.Status status) {
      String key = String.valueOf(modelId);
      if (!statuses.containsKey(key)) {
        statuses.put(key, new HashMap<ReplyStatusListener.Type, ReplyStatusListener.Status>());
      }
      statuses.get(key).put(type, status);
      notifyDataChanged(modelId, type);
    }

    /**
     * Removes only a per-id registration. Listeners registered under the default key are not
     * affected.
     */
    public void unregister(long modelId, ReplyStatusListener listener) {
      if (listener == null) {
        return;
      }
      String key = String.valueOf(modelId);
      if (!listeners.containsKey(key)) {
        return;
      }
      listeners.get(key).remove(listener);
    }
  }
}
