/*
 * Builds on the multi-select screen for the user's own video lists. Arguments carry the data list
 * helper, whether the list may be edited, and a title that falls back to a string resource.
 * performRemove collects the selected ids and asks the account API to remove them from the named
 * list. Only after a success code does it drop each id from the data list and, while editing,
 * refresh the edit state.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.data.request.post.CollectRequest;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.adapter.ListAdapterWithStatus;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.ui.fragment.MultiSelectFragment;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A list of the user's own videos (favourites, history) that the user can edit: the selected
 * videos, or all, are removed at the API ("collection", "history"), then from the list.
 */
abstract class UserVideoListFragment extends MultiSelectFragment {

  static final String ARGU_IS_OWN = "argu_is_own";
  static final String ARGU_TITLE = "argu_title";

  /**
   * isOwn false makes canEdit false, and a null or empty title makes getCenterTitle use
   * getDefaultTitle.
   */
  static Bundle arguments(VideoListType type, String url, boolean isOwn, String title) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", new DataListHelper(type, url));
    bundle.putBoolean(ARGU_IS_OWN, isOwn);
    bundle.putString(ARGU_TITLE, title);
    return bundle;
  }

  /** The API's name of the list. */
  protected abstract String getListName();

  protected abstract int getDefaultTitle();

  /** Whoever is signed in now, the list is loaded afresh. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A null helper means there is nothing to clear.
    if (dataListHelper != null) {
      dataListHelper.clearDataList();
    }
  }

  @Override
  protected boolean canEdit() {
    // Missing arguments or a missing flag both count as not editable.
    return getArguments() != null && getArguments().getBoolean(ARGU_IS_OWN);
  }

  @Override
  protected String getCenterTitle() {
    String title = getArguments() == null ? null : getArguments().getString(ARGU_TITLE);
    return TextUtils.isEmpty(title) ? getString(getDefaultTitle()) : title;
  }

  @Override
  protected String getFragmentTag() {
    return getClass().getSimpleName();
  }

  @Override
  protected void onItemsSelected(List<Long> ids) {
  }

  @Override
  protected void performRemove() {
    if (adapter == null) {
      return;
    }
    // Selected items are those with the SELECT action in SUCCESS status. The ids are final so the
    // subscriber can read them after this method returns.
    final List<Long> ids = ((NewVideoListAdapter) adapter).getStatusManager().getIdsBy(
        ListAdapterWithStatus.ItemStatusListener.Action.SELECT, ListAdapterWithStatus.ItemStatusListener.Status.SUCCESS);
    // Nothing selected means no request is sent.
    if (ids.isEmpty()) {
      return;
    }
    // The call runs on the io scheduler and answers on the main thread, where the list and views
    // are changed.
    ApiManager.getAccountApi().removeFromList(getListName(), ids).observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io()).subscribe(new Subscriber<CollectRequest.CollectResult>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            ToastUtil.show(R.string.network_error_tip);
          }

          @Override
          public void onNext(CollectRequest.CollectResult result) {
            // A nonzero code shows the server's message and leaves the list as it was.
            if (result.getErrorCode() != 0) {
              ToastUtil.show(result.getErrorMessage());
              return;
            }
            for (long id : ids) {
              // Removed one id at a time, and only after the API accepted the removal.
              dataList.removeItemById(id);
            }
            if (isEditing()) {
              refreshEditState();
            }
          }
        });
  }
}
