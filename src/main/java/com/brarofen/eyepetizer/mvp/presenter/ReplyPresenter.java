/*
 * Fills a reply row from a ReplyModel. A ReplyMessageModel supplies its own icon, title and
 * subtitle; any other reply uses its user's avatar and nickname and its message. On a
 * ReplyListAdapter page the like button works both ways: a tap goes to the adapter's like, and a
 * LikeListener registered with the adapter's status manager redraws the count and state when a
 * result arrives. The presenter holds one LikeListener and replaces it on each rebind.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager;
import com.brarofen.eyepetizer.account.LoginNavigator;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.adapter.ReplyListAdapter;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyMessageModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.util.ActivityUtils;
import com.brarofen.eyepetizer.util.TimeFormatter;

/**
 * A reply: who wrote it, what, and when, and its likes, which a tap on them in a reply list
 * toggles (signed in); a reply message shows its own icon, title and line.
 */
class ReplyPresenter extends BasePresenter {

  @Override
  protected void bind(Model model) {
    if (!(model instanceof ReplyModel)) {
      return;
    }
    ReplyModel reply = (ReplyModel) model;
    String avatar;
    CharSequence name;
    CharSequence text;
    // A ReplyMessageModel is also a ReplyModel, so this subtype is tested first, ahead of the
    // plain-reply branch.
    if (reply instanceof ReplyMessageModel) {
      avatar = ((ReplyMessageModel) reply).getIcon();
      name = reply.getTitle();
      text = reply.getSubTitle();
    } else {
      // With no user, the avatar and name stay null and are passed on as null.
      avatar = reply.getUser() == null ? null : reply.getUser().getAvatar();
      name = reply.getUser() == null ? null : reply.getUser().getNickname();
      text = reply.getMessage();
    }
    View icon = findViewById(R.id.avatar);
    // Avatar, time and like views are optional and are skipped when absent or of another type. The
    // title and description, by contrast, are cast directly, so the layout must have both as
    // TextViews.
    if (icon instanceof ImageView) {
      ImageLoader.load((ImageView) icon, avatar);
    }
    ((TextView) findViewById(R.id.title)).setText(name);
    ((TextView) findViewById(R.id.description)).setText(text);
    View time = findViewById(R.id.time_text);
    if (time instanceof TextView) {
      ((TextView) time).setText(TimeFormatter.formatTime(reply.getCreateTime()));
    }
    View like = findViewById(R.id.like_button);
    if (like instanceof TextView) {
      bindLike((TextView) like, reply);
    }
  }

  private void bindLike(final TextView like, final ReplyModel reply) {
    like.setText(String.valueOf(reply.getLikeCount()));
    like.setSelected(reply.isLiked());
    final EyepetizerAdapter adapter = pageContext() == null ? null : pageContext().getAdapter();
    // Outside a reply list, or for a reply message, the like is shown but not tappable, and any
    // click listener left from an earlier bind is cleared.
    if (!(adapter instanceof ReplyListAdapter) || reply instanceof ReplyMessageModel) {
      like.setOnClickListener(null);
      return;
    }
    ReplyListAdapter.ReplyStatusManager statuses = ((ReplyListAdapter) adapter).getStatusManager();
    // The listener from the previous bind is unregistered first, so a reused view is not redrawn
    // for the reply it showed before.
    if (likeListener != null) {
      statuses.unregister(likeListener.id, likeListener);
    }
    likeListener = new LikeListener(reply.getModelId(), like);
    // The status manager is keyed by int, so the long model id is narrowed here, while the
    // listener keeps the full long id for its own check.
    statuses.register(likeListener, (int) reply.getModelId());
    like.setOnClickListener(v -> {
      // When the user is not logged in, a tap opens login instead of liking.
      if (!AccountManager.getInstance().isLoggedIn()) {
        LoginNavigator.startLogin(ActivityUtils.getActivity(v));
      } else {
        ((ReplyListAdapter) adapter).like(reply);
      }
    });
  }

  private LikeListener likeListener;

  /** Shows the reply's likes again once a like or unlike is answered. */
  private final class LikeListener implements ReplyListAdapter.ReplyStatusListener {
    final long id;
    private final TextView like;

    LikeListener(long id, TextView like) {
      this.id = id;
      this.like = like;
    }

    @Override
    public void onStatusChanged(long modelId, Type type, Status status) {
      // Ignores LOADING and non-LIKE changes, and compares its id with the presenter's current
      // model rather than the modelId passed in. That way a listener whose row has moved on to
      // another reply changes nothing.
      if (type == Type.LIKE && status != Status.LOADING && model() instanceof ReplyModel
          && model().getModelId() == id) {
        like.setText(String.valueOf(((ReplyModel) model()).getLikeCount()));
        like.setSelected(((ReplyModel) model()).isLiked());
      }
    }
  }
}
