/*
 * Connects the fragment's @BindView fields and @OnClick methods to views of the inflated layout.
 * The constructor finds each view by id in source and casts it to the field's type. For the three
 * clickable views it also keeps the view and sets a listener that calls the fragment's handler.
 * unbind nulls every field, clears those three listeners and drops the target, so it can run only
 * once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class UgcVideoDetailWithUserFragment_ViewBinding<T extends UgcVideoDetailWithUserFragment>
    implements Unbinder {
  /**
   * Non-null from the constructor until unbind. unbind tests it to detect a second call.
   */
  private T target;

  /**
   * Each clickable view is kept so unbind can clear its listener.
   */
  private View detailCloseView;

  private View detailMoreView;

  private View downloadLayoutView;

  public UgcVideoDetailWithUserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if the view is missing or has
    // another type.
    target.videoView =
        Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VrSwitchVideoView.class);
    // The view is found and cast in two steps because the same view serves both the field and the
    // click listener. The description names both.
    view = Utils.findRequiredView(source, R.id.detail_close, "field 'detailClose' and method 'onDetailCloseClicked'");
    target.detailClose = Utils.castView(view, R.id.detail_close, "field 'detailClose'", ImageView.class);
    detailCloseView = view;
    // The listener forwards the click to onDetailCloseClicked on the target.
    view.setOnClickListener(new DetailCloseClickListener(target));
    view = Utils.findRequiredView(source, R.id.detail_more, "field 'detailMore' and method 'onDetailMoreClicked'");
    target.detailMore = Utils.castView(view, R.id.detail_more, "field 'detailMore'", ImageView.class);
    detailMoreView = view;
    // The listener forwards the click to onDetailMoreClicked, which opens the report menu.
    view.setOnClickListener(new DetailMoreClickListener(target));
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.description =
        Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", CustomFontTextView.class);
    target.txtActionFavorites = Utils.findRequiredViewAsType(source, R.id.txt_action_favorites, "field 'txtActionFavorites'",
        CustomFontTextView.class);
    target.txtActionReply =
        Utils.findRequiredViewAsType(source, R.id.txt_action_reply, "field 'txtActionReply'", CustomFontTextView.class);
    target.txtActionOffline =
        Utils.findRequiredViewAsType(source, R.id.txt_action_offline, "field 'txtActionOffline'", CustomFontTextView.class);
    target.txtActionShare = Utils.findRequiredViewAsType(source, R.id.txt_action_share, "field 'txtActionShare'",
        ImageView.class);
    target.txtActionContainer = Utils.findRequiredViewAsType(source, R.id.txt_action_container, "field 'txtActionContainer'",
        LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.videoCover =
        Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", EyepetizerSimpleDraweeView.class);
    target.viewStubNoPicture =
        Utils.findRequiredViewAsType(source, R.id.viewStubNoPicture, "field 'viewStubNoPicture'", ViewStub.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.likeLayout = Utils.findRequiredViewAsType(source, R.id.likeLayout, "field 'likeLayout'", LinearLayout.class);
    target.ivReply = Utils.findRequiredViewAsType(source, R.id.ivReply, "field 'ivReply'", ImageView.class);
    target.replyLayout = Utils.findRequiredViewAsType(source, R.id.replyLayout, "field 'replyLayout'", LinearLayout.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    // Same two-step pattern for downloadLayout, whose clicks go to onDownloadLayoutClicked.
    view = Utils.findRequiredView(source, R.id.downloadLayout, "field 'downloadLayout' and method 'onDownloadLayoutClicked'");
    target.downloadLayout = Utils.castView(view, R.id.downloadLayout, "field 'downloadLayout'", LinearLayout.class);
    downloadLayoutView = view;
    view.setOnClickListener(new DownloadClickListener(target));
    target.avatar =
        Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", EyepetizerSimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    target.actionFollow = Utils.findRequiredViewAsType(source, R.id.action_follow, "field 'actionFollow'", FollowButton.class);
    target.ownerInfo = Utils.findRequiredViewAsType(source, R.id.ownerInfo, "field 'ownerInfo'", LinearLayout.class);
    // divider is bound as a plain View, so no cast is needed.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.labelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'", LinearLayout.class);
    target.playOrPause = Utils.findRequiredViewAsType(source, R.id.play_or_pause, "field 'playOrPause'", CheckBox.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.timeDivider = Utils.findRequiredViewAsType(source, R.id.time_divider, "field 'timeDivider'", TextView.class);
    // The endTime field is bound to the id time; the field name and the id differ.
    target.endTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'endTime'", TextView.class);
    target.timeContainer = Utils.findRequiredViewAsType(source, R.id.time_container, "field 'timeContainer'", LinearLayout.class);
    target.controllerPlayView =
        Utils.findRequiredViewAsType(source, R.id.controller_play_view, "field 'controllerPlayView'", RelativeLayout.class);
    target.controllerUgcView =
        Utils.findRequiredViewAsType(source, R.id.controller_ugc_view, "field 'controllerUgcView'", RelativeLayout.class);
  }

  /**
   * After this, every view field of the fragment is null. onDestroyView releases the player before
   * calling it because releasePlayer needs videoView. A second call throws.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.detailClose = null;
    target.detailMore = null;
    target.header = null;
    target.description = null;
    target.txtActionFavorites = null;
    target.txtActionReply = null;
    target.txtActionOffline = null;
    target.txtActionShare = null;
    target.txtActionContainer = null;
    target.footer = null;
    target.container = null;
    target.videoCover = null;
    target.viewStubNoPicture = null;
    target.ivLike = null;
    target.likeLayout = null;
    target.ivReply = null;
    target.replyLayout = null;
    target.ivDownload = null;
    target.downloadLayout = null;
    target.avatar = null;
    target.title = null;
    target.actionFollow = null;
    target.ownerInfo = null;
    target.divider = null;
    target.labelContainer = null;
    target.playOrPause = null;
    target.currentTime = null;
    target.timeDivider = null;
    target.endTime = null;
    target.timeContainer = null;
    target.controllerPlayView = null;
    target.controllerUgcView = null;

    // The listeners are cleared so the views no longer point at the fragment through them.
    detailCloseView.setOnClickListener(null);
    detailCloseView = null;
    detailMoreView.setOnClickListener(null);
    detailMoreView = null;
    downloadLayoutView.setOnClickListener(null);
    downloadLayoutView = null;

    // Marks the bindings as cleared, which a repeated unbind detects.
    this.target = null;
  }

  /**
   * Forwards a click on detail_close to the fragment's handler, which finishes the activity.
   */
  static final class DetailCloseClickListener implements View.OnClickListener {
    private final UgcVideoDetailWithUserFragment target;

    DetailCloseClickListener(UgcVideoDetailWithUserFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onDetailCloseClicked();
    }
  }

  /**
   * Forwards a click on detail_more to the fragment's handler.
   */
  static final class DetailMoreClickListener implements View.OnClickListener {
    private final UgcVideoDetailWithUserFragment target;

    DetailMoreClickListener(UgcVideoDetailWithUserFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onDetailMoreClicked();
    }
  }

  /**
   * Forwards a click on downloadLayout to the fragment's handler.
   */
  static final class DownloadClickListener implements View.OnClickListener {
    private final UgcVideoDetailWithUserFragment target;

    DownloadClickListener(UgcVideoDetailWithUserFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onDownloadLayoutClicked();
    }
  }
}
