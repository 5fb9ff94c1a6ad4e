/*
 * Base class for share panels that share a page rather than a specific video. Each platform button
 * passes the server-provided detail straight to ShareActivityHelper together with the hosting
 * Activity. Subclasses supply only the id and source type, and they call refreshShareState from
 * setShareObject. The ShareView constructor inflates the list layout, and the icons are set once
 * inflation finishes.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.share.ShareActivityHelper;

public abstract class CommonShareView extends ShareView {

  public CommonShareView(Context context) {
    super(context);
  }

  public CommonShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CommonShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * These overrides are final, so subclasses cannot change how a platform is reached. getContext()
   * must return an Activity, or the cast throws ClassCastException.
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

  @Override
  protected final void shareCopyLink(ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.copyLink((Activity) getContext(), shareDetail);
  }

  /**
   * The ShareView constructor reads this before any subclass field is assigned, so it must return
   * a constant and not depend on instance state.
   */
  @Override
  protected int getLayoutId() {
    return R.layout.share_view_list;
  }

  /**
   * Each button gets its icon on top; the zeros leave the start, end and bottom drawables empty.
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
}
