/*
 * Share panel for a picture card. setShareObject stores the card's Long id and refreshes share
 * state, which requests share data as a UGC_PICTURE source. Like CommonShareView, each platform
 * button passes the server's detail to ShareActivityHelper with the host Activity. Unlike it, this
 * class uses the grid layout and extends ShareView directly. Once inflation finishes, each button
 * gets its icon on top.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.share.ShareActivityHelper;

public class PictureCardShareView extends ShareView {

  /**
   * Holds 0 until setShareObject runs; getShareId turns it into the request id.
   */
  private long pictureCardId;

  public PictureCardShareView(Context context) {
    super(context);
  }

  public PictureCardShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PictureCardShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * getContext() must be the hosting Activity; otherwise the cast throws ClassCastException. The
   * same holds for every share override below.
   */
  @Override
  protected final void shareWeChat(ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToWeChat((Activity) getContext(), shareDetail);
  }

  @Override
  protected final void shareWeChatMoments(ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToWeChatMoments((Activity) getContext(), shareDetail);
  }

  @Override
  protected final void shareQq(ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToQq((Activity) getContext(), shareDetail);
  }

  @Override
  protected final void shareQzone(ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToQzone((Activity) getContext(), shareDetail);
  }

  @Override
  protected final void shareWeibo(ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToWeibo((Activity) getContext(), shareDetail);
  }

  /**
   * Receives the model's others detail, which is what CopyLinkClickListener passes.
   */
  @Override
  protected final void shareCopyLink(ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.copyLink((Activity) getContext(), shareDetail);
  }

  /**
   * The ShareView constructor calls this before this class's fields are assigned, so it returns a
   * constant.
   */
  @Override
  protected int getLayoutId() {
    return R.layout.share_view_child_grid;
  }

  @Override
  protected String getShareId() {
    return String.valueOf(pictureCardId);
  }

  @Override
  protected ShareModel.ShareDetail.SourceType getShareSourceType() {
    return ShareModel.ShareDetail.SourceType.UGC_PICTURE;
  }

  /**
   * Android runs this only on XML inflation; a panel built in code keeps whatever drawables its
   * layout declares.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    wechatButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icn_share_wechat, 0, 0);
    wechatMomentsButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icn_share_moments, 0, 0);
    qqButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icn_share_qq, 0, 0);
    qzoneButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icn_share_qzone, 0, 0);
    weiboButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icn_share_weibo, 0, 0);
    copyLinkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icn_share_copylink, 0, 0);
  }

  /**
   * A non-Long object throws ClassCastException, and null throws NullPointerException when it is
   * unboxed.
   */
  @Override
  public void setShareObject(Object object) {
    pictureCardId = (Long) object;
    refreshShareState();
  }
}
