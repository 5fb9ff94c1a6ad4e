/*
 * Connects PictureDetailFragment's view fields and click handlers to its inflated layout, with ids
 * taken from com.brarofen.base.R. The constructor looks up each view by id, requires it to exist
 * and casts it to the field's type. For seven clickable views it keeps the view and sets a
 * listener that forwards to the matching fragment method. unbind clears every field and listener
 * and drops the target, and a second call throws.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

/**
 * The type parameter lets the same binding serve any subclass of the fragment.
 */
public class PictureDetailFragment_ViewBinding<T extends PictureDetailFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  private T target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View pictureViewClickTarget;
  private View detailCloseClickTarget;
  private View detailMoreClickTarget;
  private View shareClickTarget;
  private View likeClickTarget;
  private View replyClickTarget;
  private View downloadClickTarget;

  /**
   * findRequiredView throws when the id is missing, with a message naming the field and method;
   * castView throws when the view has another type.
   */
  public PictureDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The picture view is both a field and the click source that toggles the controls.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.picture_view, "field 'pictureView' and method 'onContainerClicked'");
    target.pictureView = butterknife.internal.Utils.castView(view, R.id.picture_view, "field 'pictureView'", PhotoView.class);
    pictureViewClickTarget = view;
    view.setOnClickListener(new PictureViewClickListener(target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.detail_close, "field 'detailClose' and method 'onDetailCloseClicked'");
    target.detailClose = butterknife.internal.Utils.castView(view, R.id.detail_close, "field 'detailClose'", ImageView.class);
    detailCloseClickTarget = view;
    view.setOnClickListener(new DetailCloseClickListener(target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.detail_more, "field 'detailMore' and method 'onDetailMoreClicked'");
    target.detailMore = butterknife.internal.Utils.castView(view, R.id.detail_more, "field 'detailMore'", ImageView.class);
    detailMoreClickTarget = view;
    view.setOnClickListener(new DetailMoreClickListener(target));
    // Views without a click handler are found and cast in one call.
    target.header = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.description = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", CustomFontTextView.class);
    target.txtActionFavorites = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_action_favorites, "field 'txtActionFavorites'", CustomFontTextView.class);
    target.txtActionReply = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_action_reply, "field 'txtActionReply'", CustomFontTextView.class);
    target.txtActionOffline = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_action_offline, "field 'txtActionOffline'", CustomFontTextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.txt_action_share, "field 'txtActionShare' and method 'onShare'");
    target.txtActionShare = butterknife.internal.Utils.castView(view, R.id.txt_action_share, "field 'txtActionShare'", ImageView.class);
    shareClickTarget = view;
    view.setOnClickListener(new ShareClickListener(target));
    target.txtActionContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_action_container, "field 'txtActionContainer'", LinearLayout.class);
    target.footer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    // Field names and ids differ here: ivLike uses icon_action_favorites and ivDownload uses
    // icon_action_offline, so renaming needs both sides changed.
    target.ivLike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_action_favorites, "field 'ivLike'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.like_layout, "field 'likeLayout' and method 'onLikeLayoutClicked'");
    target.likeLayout = butterknife.internal.Utils.castView(view, R.id.like_layout, "field 'likeLayout'", LinearLayout.class);
    likeClickTarget = view;
    view.setOnClickListener(new LikeClickListener(target));
    target.ivReply = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_action_reply, "field 'ivReply'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.reply_layout, "field 'replyLayout' and method 'onReplyLayoutClicked'");
    target.replyLayout = butterknife.internal.Utils.castView(view, R.id.reply_layout, "field 'replyLayout'", LinearLayout.class);
    replyClickTarget = view;
    view.setOnClickListener(new ReplyClickListener(target));
    target.ivDownload = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon_action_offline, "field 'ivDownload'", ImageView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.download_layout, "field 'downloadLayout' and method 'onDownloadLayoutClicked'");
    target.downloadLayout = butterknife.internal.Utils.castView(view, R.id.download_layout, "field 'downloadLayout'", LinearLayout.class);
    downloadClickTarget = view;
    view.setOnClickListener(new DownloadClickListener(target));
    target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", EyepetizerSimpleDraweeView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontTextView.class);
    target.actionFollow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.action_follow, "field 'actionFollow'", FollowButton.class);
    target.viewStubNoPicture = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_stub_no_picture, "field 'viewStubNoPicture'", ViewStub.class);
    target.ownerInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.owner_info, "field 'ownerInfo'", LinearLayout.class);
    // The divider field is a plain View, so no cast is needed.
    target.divider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.labelContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'", LinearLayout.class);
  }

  /**
   * Must be called once per binding; the fragment calls it from onDestroyView.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields is what the fragment's late callbacks detect by checking views for null.
    target.pictureView = null;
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
    target.ivLike = null;
    target.likeLayout = null;
    target.ivReply = null;
    target.replyLayout = null;
    target.ivDownload = null;
    target.downloadLayout = null;
    target.avatar = null;
    target.title = null;
    target.actionFollow = null;
    target.viewStubNoPicture = null;
    target.ownerInfo = null;
    target.divider = null;
    target.labelContainer = null;

    // Removing listeners stops the views from holding the fragment through the listener objects.
    pictureViewClickTarget.setOnClickListener(null);
    pictureViewClickTarget = null;
    detailCloseClickTarget.setOnClickListener(null);
    detailCloseClickTarget = null;
    detailMoreClickTarget.setOnClickListener(null);
    detailMoreClickTarget = null;
    shareClickTarget.setOnClickListener(null);
    shareClickTarget = null;
    likeClickTarget.setOnClickListener(null);
    likeClickTarget = null;
    replyClickTarget.setOnClickListener(null);
    replyClickTarget = null;
    downloadClickTarget.setOnClickListener(null);
    downloadClickTarget = null;

    // Clearing the target last makes any further unbind call throw.
    this.target = null;
  }

  /**
   * Each listener extends ButterKnife's debouncing listener, which filters rapid repeated clicks
   * before calling doClick.
   */
  static final class PictureViewClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final PictureDetailFragment target;

    PictureViewClickListener(PictureDetailFragment target) {
      this.target = target;
    }

    /**
     * Forwards to onContainerClicked, which fades the header and footer.
     */
    @Override public void doClick(View v) {
      target.onContainerClicked();
    }
  }

  static final class DetailCloseClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final PictureDetailFragment target;

    DetailCloseClickListener(PictureDetailFragment target) {
      this.target = target;
    }

    /**
     * Forwards to onDetailCloseClicked, which finishes the hosting activity.
     */
    @Override public void doClick(View v) {
      target.onDetailCloseClicked();
    }
  }

  static final class DetailMoreClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final PictureDetailFragment target;

    DetailMoreClickListener(PictureDetailFragment target) {
      this.target = target;
    }

    /**
     * Forwards to onDetailMoreClicked, which shows the report menu.
     */
    @Override public void doClick(View v) {
      target.onDetailMoreClicked();
    }
  }

  static final class ShareClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final PictureDetailFragment target;

    ShareClickListener(PictureDetailFragment target) {
      this.target = target;
    }

    /**
     * Forwards to onShare, which shows the delete or report and save menu.
     */
    @Override public void doClick(View v) {
      target.onShare();
    }
  }

  static final class LikeClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final PictureDetailFragment target;

    LikeClickListener(PictureDetailFragment target) {
      this.target = target;
    }

    /**
     * Forwards to onLikeLayoutClicked, which sends the opposite like state.
     */
    @Override public void doClick(View v) {
      target.onLikeLayoutClicked();
    }
  }

  static final class ReplyClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final PictureDetailFragment target;

    ReplyClickListener(PictureDetailFragment target) {
      this.target = target;
    }

    /**
     * Forwards to onReplyLayoutClicked, which opens the reply screen for the picture.
     */
    @Override public void doClick(View v) {
      target.onReplyLayoutClicked();
    }
  }

  static final class DownloadClickListener extends butterknife.internal.DebouncingOnClickListener {
    private final PictureDetailFragment target;

    DownloadClickListener(PictureDetailFragment target) {
      this.target = target;
    }

    /**
     * Forwards to onDownloadLayoutClicked.
     */
    @Override public void doClick(View v) {
      target.onDownloadLayoutClicked();
    }
  }
}
