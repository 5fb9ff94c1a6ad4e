/*
 * Follows or unfollows through the API and shows the result, with refresh setting text and
 * selected state from the model's flag. Signed out, a tap opens the login. Signed in, it sends the
 * opposite of the current flag, and the model and view change only when the call completes.
 * sending blocks further taps while a request is in flight.
 */
package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.util.ActivityUtils;
import com.brarofen.eyepetizer.util.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Follows an author or a user, or stops following: "+ Follow" or "Following" (selected) as the
 * follow stands. Signed out, a tap asks to sign in.
 */
public class FollowButton extends TextView implements View.OnClickListener {

  private FollowModel follow;
  private boolean sending;

  public FollowButton(Context context) {
    super(context);
    setOnClickListener(this);
  }

  public FollowButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(this);
  }

  public void setFollow(FollowModel follow) {
    this.follow = follow;
    // With no model the button is hidden, and taps are ignored.
    setVisibility(follow == null ? GONE : VISIBLE);
    refresh();
  }

  public void setFollowModel(FollowModel follow) {
    setFollow(follow);
  }

  public void setData(FollowModel follow) {
    setFollow(follow);
  }

  private void refresh() {
    boolean followed = follow != null && follow.isFollowed();
    setSelected(followed);
    setText(followed ? R.string.follow_button_followed : R.string.follow_button_follow);
  }

  @Override
  public void onClick(View view) {
    if (follow == null || sending) {
      return;
    }
    if (!AccountManager.getInstance().isLoggedIn()) {
      Activity activity = ActivityUtils.getActivity(this);
      if (activity != null) {
        LoginHelper.showLogin(activity);
      }
      return;
    }
    // The model is captured so a later setFollow does not redirect this request's result.
    final FollowModel target = follow;
    final boolean followed = !target.isFollowed();
    Observable<Void> call = followed
        ? ApiManager.getShieldApi().doFollow(target.getItemType(), target.getItemId())
        : ApiManager.getShieldApi().cancelFollow(target.getItemType(), target.getItemId());
    sending = true;
    // The result arrives on the main thread. Example: isFollowed false sends doFollow, and on
    // completion the flag becomes true and the text turns to Following. An error clears sending
    // and shows a toast, leaving the flag as it was.
    call.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(done -> {
    }, error -> {
      sending = false;
      ToastUtil.show(R.string.network_error_tip);
    }, () -> {
      sending = false;
      target.setFollowed(followed);
      refresh();
    });
  }
}
