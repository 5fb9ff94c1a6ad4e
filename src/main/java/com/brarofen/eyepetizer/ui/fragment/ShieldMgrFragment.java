/*
 * Lists blocked authors. The adapter is built over the fragment's own users list; onViewCreated
 * then queries the block list on an IO thread and handles the reply on the main thread, refilling
 * that same list in place and notifying the adapter. An empty or missing item list shows the empty
 * view, and a failure is logged with its message shown as a toast.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.mvp.adapter.ShieldUserListAdapter;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The authors whom the signed-in user blocked, each with a button that unblocks it.
 */
public class ShieldMgrFragment extends BaseLoggerFragment {

  private static final String TAG = ShieldMgrFragment.class.getSimpleName();

  /**
   * Shared with the adapter by reference, so it is cleared and refilled in place rather than
   * replaced.
   */
  private final List<PGCInfoModel> users = new ArrayList<>();
  private ShieldUserListAdapter adapter;
  private View emptyView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_shield_mgr, container, false);
    RecyclerView listView = (RecyclerView) view.findViewById(R.id.shield_list);
    emptyView = view.findViewById(R.id.shield_empty);
    listView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new ShieldUserListAdapter(getActivity(), users);
    listView.setAdapter(adapter);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The query runs on an IO thread while results arrive on the main thread, where the views can
    // be changed.
    ApiManager.getShieldApi().queryShieldList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(list -> {
          // Clearing first means each reply replaces the list's contents instead of adding to
          // them.
          users.clear();
          if (list.getItemList() != null) {
            users.addAll(list.getItemList());
          }
          emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
          adapter.notifyDataSetChanged();
        }, error -> {
          Log.e(TAG, "queryShieldList: " + error);
          ToastUtil.showText(error.getMessage());
        });
  }

  @Override
  protected String getFragmentTag() {
    return TAG;
  }
}
