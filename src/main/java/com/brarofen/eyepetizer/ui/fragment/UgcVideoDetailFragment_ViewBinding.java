/*
 * Connects the fragment to its inflated layout using ButterKnife's Utils helpers. The constructor
 * looks up each id in the source view, stores the result in the matching fragment field, and for
 * six views also attaches a small listener that calls a fragment handler. unbind reverses the work
 * by nulling every field, removing those listeners and dropping the target, and a second call
 * throws.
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

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

/**
 * T is bounded by the fragment type, so a subclass can be bound too. target doubles as the marker
 * of whether unbind has already run.
 */
public class UgcVideoDetailFragment_ViewBinding<T extends UgcVideoDetailFragment>
    implements Unbinder {
  private T target;

  /**
   * The six clickable views are kept here so unbind can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View detailCloseView;
  private View detailMoreView;
  private View shareView;
  private View likeView;
  private View replyView;
  private View downloadView;

  /**
   * source is the root view from onCreateView. findRequiredView and findRequiredViewAsType throw,
   * naming the field in the description string, when an id is missing or the view has the wrong
   * type.
   */
  public UgcVideoDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.videoView =
        Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VrSwitchVideoView.class);
    // Each clickable view is found once as a plain View, cast for the field, and then given a
    // listener on that same instance.
    View detailCloseView =
        Utils.findRequiredView(source, R.id.detail_close, "field 'detailClose' and method 'onDetailCloseClicked'");
    target.detailClose = Utils.castView(detailCloseView, R.id.detail_close, "field 'detailClose'", ImageView.class);
    this.detailCloseView = detailCloseView;
    detailCloseView.setOnClickListener(new CloseClickListener(target));
    View detailMoreView =
        Utils.findRequiredView(source, R.id.detail_more, "field 'detailMore' and method 'onDetailMoreClicked'");
    target.detailMore = Utils.castView(detailMoreView, R.id.detail_more, "field 'detailMore'", ImageView.class);
    this.detailMoreView = detailMoreView;
    detailMoreView.setOnClickListener(new MoreClickListener(target));
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.description =
        Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", CustomFontTextView.class);
    target.txtActionFavorites =
        Utils.findRequiredViewAsType(source, R.id.txtActionFavorites, "field 'txtActionFavorites'",
            CustomFontTextView.class);
    target.txtActionReply =
        Utils.findRequiredViewAsType(source, R.id.txtActionReply, "field 'txtActionReply'", CustomFontTextView.class);
    target.txtActionOffline =
        Utils.findRequiredViewAsType(source, R.id.txtActionOffline, "field 'txtActionOffline'",
            CustomFontTextView.class);
    View shareView = Utils.findRequiredView(source, R.id.txtActionShare, "field 'txtActionShare' and method 'onShare'");
    target.txtActionShare = Utils.castView(shareView, R.id.txtActionShare, "field 'txtActionShare'", ImageView.class);
    this.shareView = shareView;
    shareView.setOnClickListener(new ShareClickListener(target));
    target.txtActionContainer =
        Utils.findRequiredViewAsType(source, R.id.txtActionContainer, "field 'txtActionContainer'", LinearLayout.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.videoCover =
        Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", EyepetizerSimpleDraweeView.class);
    target.viewStubNoPicture =
        Utils.findRequiredViewAsType(source, R.id.viewStubNoPicture, "field 'viewStubNoPicture'", ViewStub.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    View likeView = Utils.findRequiredView(source, R.id.likeLayout, "field 'likeLayout' and method 'onLikeLayoutClicked'");
    target.likeLayout = Utils.castView(likeView, R.id.likeLayout, "field 'likeLayout'", LinearLayout.class);
    this.likeView = likeView;
    likeView.setOnClickListener(new LikeClickListener(target));
    target.ivReply = Utils.findRequiredViewAsType(source, R.id.ivReply, "field 'ivReply'", ImageView.class);
    View replyView = Utils.findRequiredView(source, R.id.replyLayout, "field 'replyLayout' and method 'onReplyLayoutClicked'");
    target.replyLayout = Utils.castView(replyView, R.id.replyLayout, "field 'replyLayout'", LinearLayout.class);
    this.replyView = replyView;
    replyView.setOnClickListener(new ReplyClickListener(target));
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
    View downloadView = Utils.findRequiredView(source, R.id.downloadLayout, "field 'downloadLayout' and method 'onDownloadLayoutClicked'");
    target.downloadLayout = Utils.castView(downloadView, R.id.downloadLayout, "field 'downloadLayout'", LinearLayout.class);
    this.downloadView = downloadView;
    downloadView.setOnClickListener(new DownloadClickListener(target));
    target.avatar =
        Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", EyepetizerSimpleDraweeView.class);
    target.title =
        Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    target.actionFollow =
        Utils.findRequiredViewAsType(source, R.id.btn_action_follow, "field 'actionFollow'", FollowButton.class);
    target.ownerInfo =
        Utils.findRequiredViewAsType(source, R.id.ownerContainer, "field 'ownerInfo'", LinearLayout.class);
    // The divider field is a plain View, so no cast is needed.
    target.divider =
        Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.labelContainer =
        Utils.findRequiredViewAsType(source, R.id.labelContainer, "field 'labelContainer'", LinearLayout.class);
    target.controllerUgcView =
        Utils.findRequiredViewAsType(source, R.id.controller_ugc, "field 'controllerUgcView'", RelativeLayout.class);
    target.playOrPause =
        Utils.findRequiredViewAsType(source, R.id.play_or_pause, "field 'playOrPause'", CheckBox.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'endTime'", TextView.class);
    target.timeContainer =
        Utils.findRequiredViewAsType(source, R.id.time_container, "field 'timeContainer'", LinearLayout.class);
    target.controllerPlayView =
        Utils.findRequiredViewAsType(source, R.id.controller_play, "field 'controllerPlayView'", RelativeLayout.class);
    // The timeDivider field takes the view with id vrWaitingIndicator, as the field's annotation
    // in the fragment declares.
    target.timeDivider =
        Utils.findRequiredViewAsType(source, R.id.vrWaitingIndicator, "field 'timeDivider'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails instead of
    // hitting null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, fragment callbacks see null views, which is why the fragment checks videoView
    // and ivLike before using them.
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
    target.controllerUgcView = null;
    target.playOrPause = null;
    target.currentTime = null;
    target.endTime = null;
    target.timeContainer = null;
    target.controllerPlayView = null;
    target.timeDivider = null;

    // Removing the listeners leaves the views without a path back to the fragment through them.
    detailCloseView.setOnClickListener(null);
    detailCloseView = null;
    detailMoreView.setOnClickListener(null);
    detailMoreView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;

    // Cleared last, which marks the bindings as gone for the next unbind check.
    this.target = null;
  }

  /**
   * Each listener class holds the fragment and forwards a click to one handler; this one calls the
   * close handler, which finishes the activity.
   */
  static final class CloseClickListener implements View.OnClickListener {
    private final UgcVideoDetailFragment target;

    CloseClickListener(UgcVideoDetailFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onDetailCloseClicked();
    }
  }

  /**
   * Forwards to the handler that opens the one-row more menu.
   */
  static final class MoreClickListener implements View.OnClickListener {
    private final UgcVideoDetailFragment target;

    MoreClickListener(UgcVideoDetailFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onDetailMoreClicked();
    }
  }

  /**
   * Forwards to the handler that opens the delete-or-report and share menu.
   */
  static final class ShareClickListener implements View.OnClickListener {
    private final UgcVideoDetailFragment target;

    ShareClickListener(UgcVideoDetailFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onShare();
    }
  }

  /**
   * Forwards to the handler that sends the like or unlike request.
   */
  static final class LikeClickListener implements View.OnClickListener {
    private final UgcVideoDetailFragment target;

    LikeClickListener(UgcVideoDetailFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onLikeLayoutClicked();
    }
  }

  /**
   * Forwards to the handler that opens the reply screen for the video.
   */
  static final class ReplyClickListener implements View.OnClickListener {
    private final UgcVideoDetailFragment target;

    ReplyClickListener(UgcVideoDetailFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onReplyLayoutClicked();
    }
  }

  /**
   * Forwards to the download handler.
   */
  static final class DownloadClickListener implements View.OnClickListener {
    private final UgcVideoDetailFragment target;

    DownloadClickListener(UgcVideoDetailFragment target) {
      this.target = target;
    }

    @Override
    public void onClick(View v) {
      target.onDownloadLayoutClicked();
    }
  }
}
