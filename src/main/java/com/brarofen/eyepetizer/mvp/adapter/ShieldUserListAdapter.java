/*
 * Shows blocked authors in a RecyclerView and lets the user unblock them. Tapping a row or its
 * icon opens the author's action URL. The delete view calls the shield API to cancel the block,
 * and on success the author is removed from the list passed in and the whole list is redrawn.
 */
package com.brarofen.eyepetizer.mvp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.ToastUtil;
import com.brarofen.eyepetizer.util.UrlRouter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShieldUserListAdapter extends RecyclerView.Adapter<ShieldUserListAdapter.ViewHolder> {

  static final String TAG = ShieldUserListAdapter.class.getSimpleName();
  RxAppCompatActivity mContext;
  List<PGCInfoModel> mList;

  public ShieldUserListAdapter(Activity activity, List<PGCInfoModel> pgcInfoModels) {
    // The activity must be an RxAppCompatActivity, or this cast throws ClassCastException. It is
    // also used for inflating rows and for routing URLs.
    mContext = (RxAppCompatActivity) activity;
    // Keeps the caller's list reference, so removals in cancelShield change that list and
    // getItemCount reads it directly.
    mList = pgcInfoModels;

  }

  void cancelShield(final PGCInfoModel model) {
    // The request runs on the IO scheduler while callbacks arrive on the main thread, so the list
    // change and redraw happen on the UI thread.
    ApiManager.getShieldApi().cancelShield("author", model.getId())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new ApiResultSubscriber<Void>() {

          @Override
          public void onError(int errCode, String errMsg) {
            Log.e(TAG, "cancelShield onError errCode: " + errCode + " errMsg: " + errMsg);
            // On failure the list is left unchanged and the server's message is shown.
            ToastUtil.showToast(errMsg);
          }

          @Override
          public void onSuccess(String msg) {
            Log.i(TAG, "cancelShield onSuccess " + msg);
            ToastUtil.showToast(R.string.unblock_success);
            // List.remove(Object) drops the first element equal to model. If none is found,
            // nothing is removed, but the redraw below still runs.
            mList.remove(model);
            notifyDataSetChanged();
          }
        });
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder viewHolder, int position) {
    // Final so the click listeners can capture it. Listeners are set again on every bind because
    // holders are recycled, which keeps each one tied to the row's current model.
    final PGCInfoModel model = mList.get(position);
    viewHolder.titleTxt.setText(model.getTitle());
    viewHolder.descTxt.setText(model.getDescription());
    ImageLoader.loadImage(viewHolder.coverImg, model.getIcon());
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UrlRouter.openUrl(mContext, model.getActionUrl());
      }
    });
    viewHolder.coverImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UrlRouter.openUrl(mContext, model.getActionUrl());
      }
    });
    viewHolder.actionDeleteView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cancelShield(model);
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(mContext)
        .inflate(R.layout.layout_item_shield_user, viewGroup, false);
    return new ViewHolder(view);
  }

  /**
   * Looks up its child views once, when created, so binding only sets content and listeners.
   */
  class ViewHolder extends RecyclerView.ViewHolder {

    EyepetizerSimpleDraweeView coverImg;
    CustomFontTextView titleTxt;
    CustomFontTextView descTxt;
    View actionDeleteView;

    public ViewHolder(View itemView) {
      super(itemView);
      coverImg = itemView.findViewById(R.id.user_icon);
      titleTxt = itemView.findViewById(R.id.title);
      descTxt = itemView.findViewById(R.id.subTitle);
      actionDeleteView = itemView.findViewById(R.id.action_delete);
    }


  }

}
