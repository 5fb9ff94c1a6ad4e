/*
 * Share panel for one video card. setShareObject stores the VideoModel and calls
 * refreshShareState, which requests a ShareModel keyed by the video's id and source type. When a
 * platform button is clicked, the override first counts a share in two places: remotely, by
 * sending a ConsumptionPost, and locally, on the video's Consumption. It then hands the video and
 * the platform detail to ShareIntentHelper. None of the share overrides does anything until a
 * video has been set, and the grid layout's buttons get top icons once inflation finishes.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.request.post.ConsumptionPost;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.share.ShareIntentHelper;

public class CardVideoShareView extends ShareView {

  /**
   * Set only by setShareObject and null until then; every share override and getShareId check it
   * before using it.
   */
  private VideoModel videoModel;

  public CardVideoShareView(Context context) {
    super(context);
  }

  public CardVideoShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CardVideoShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Counts one share. It sends an increase request with no response handlers, then adds one to the
   * in-memory share count so anything reading the same model sees the new value, e.g. 12 becomes
   * 13. The local step is skipped when the model carries no Consumption.
   */
  private static void recordShareConsumption(VideoModel videoModel) {
    if (videoModel == null) {
      return;
    }
    new ConsumptionPost(videoModel.getModelId(), ConsumptionPost.Name.SHARE, ConsumptionPost.Action.INCREASE).send(null, null);
    VideoModel.Consumption consumption = videoModel.getConsumption();
    if (consumption != null) {
      consumption.setShareCount(consumption.getShareCount() + 1);
    }
  }

  /**
   * The count is recorded before ShareIntentHelper is called, so it is counted regardless of what
   * that call does; the other platform overrides follow the same order.
   */
  @Override
  protected final void shareWeChat(ShareModel.ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShareConsumption(videoModel);
    ShareIntentHelper.shareToWeChat((Activity) getContext(), videoModel, shareDetail);
  }

  @Override
  protected final void shareWeChatMoments(ShareModel.ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShareConsumption(videoModel);
    ShareIntentHelper.shareToWeChatMoments((Activity) getContext(), videoModel, shareDetail);
  }

  @Override
  protected final void shareQq(ShareModel.ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShareConsumption(videoModel);
    ShareIntentHelper.shareToQq((Activity) getContext(), videoModel, shareDetail);
  }

  @Override
  protected final void shareQzone(ShareModel.ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShareConsumption(videoModel);
    ShareIntentHelper.shareToQzone((Activity) getContext(), videoModel, shareDetail);
  }

  @Override
  protected final void shareWeibo(ShareModel.ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShareConsumption(videoModel);
    ShareIntentHelper.shareToWeibo((Activity) getContext(), videoModel, shareDetail);
  }

  /**
   * Copying the link passes only the share detail, not the video, yet it still counts as a share.
   */
  @Override
  protected final void shareCopyLink(ShareModel.ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShareConsumption(videoModel);
    ShareIntentHelper.copyLink((Activity) getContext(), shareDetail);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_view_child_grid;
  }

  /**
   * Returns an empty id before a video is set; otherwise it returns the numeric model id as text,
   * e.g. 4321 gives "4321".
   */
  @Override
  protected String getShareId() {
    if (videoModel == null) {
      return "";
    }
    return String.valueOf(videoModel.getModelId());
  }

  /**
   * A resource type of exactly "video" maps to VIDEO and any other value maps to UGC_VIDEO.
   * refreshShareState reads this right after setShareObject stores the video.
   */
  @Override
  protected ShareModel.ShareDetail.SourceType getShareSourceType() {
    if (videoModel.getResourceType().equals("video")) {
      return ShareModel.ShareDetail.SourceType.VIDEO;
    } else {
      return ShareModel.ShareDetail.SourceType.UGC_VIDEO;
    }
  }

  /**
   * Android calls this only when the view is inflated from XML. Each button gets its icon on top,
   * and the zeros leave the other three drawable slots empty.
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
   * Expects a VideoModel; any other type throws ClassCastException. Share state is refreshed
   * immediately, so the buttons reflect the new video.
   */
  @Override
  public void setShareObject(Object object) {
    videoModel = (VideoModel) object;
    refreshShareState();
  }
}
