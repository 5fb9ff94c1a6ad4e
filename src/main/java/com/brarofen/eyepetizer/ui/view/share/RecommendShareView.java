package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.RecommendUserAction;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.share.ShareDialogHelper;
import com.brarofen.eyepetizer.share.ShareRecommendHelper;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.udid.UDIDUtil;

import java.util.List;

/**
 * Panel for sharing a recommendation result; the link comes from setShareObject and the record id
 * from the submitted feedback.
 */
public class RecommendShareView extends ShareView {

  private String recommendRecordId;
  private String link;

  public RecommendShareView(Context context) {
    this(context, null);
  }

  public RecommendShareView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RecommendShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The shorter constructors come here too, so every panel hides copy link and takes the card
    // height.
    copyLinkButton.setVisibility(View.GONE);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.recommendation_card_height)));
  }

  @Override
  public final void shareWeChat(ShareModel.ShareDetail shareDetail) {
    // Calls getSharePlatform on shareDetail, so a null detail throws before any share happens.
    shareDetail.getSharePlatform().toString();
    // The stored link replaces the one in the share detail, so it must be set before a share is
    // clicked.
    shareDetail.setLink(link);
    ShareRecommendHelper.shareToWeChat((Activity) getContext(), shareDetail);
  }

  /**
   * Every video in the first list is marked liked if a video with the same id is in the second
   * list, and disliked otherwise. For example, [1,2,3] against [2] gives liked [2] and disliked
   * [1,3].
   */
  public final void updateRecommendFeedback(List<VideoModel> videoModelList, List<VideoModel> videoModelList2) {
    RecommendUserAction recommendUserAction = new RecommendUserAction();
    recommendUserAction.udid = UDIDUtil.getUdid(getContext());
    for (VideoModel videoModel : videoModelList) {
      boolean isLike = false;
      for (VideoModel videoModel2 : videoModelList2) {
        if (videoModel2.getId() == videoModel.getId()) {
          isLike = true;
          break;
        }
      }
      if (isLike) {
        recommendUserAction.likedVideoIdList.add(videoModel.getId());
      } else {
        recommendUserAction.dislikedVideoIdList.add(videoModel.getId());
      }
    }
    // The returned record id becomes the share id, and the share model is then fetched again.
    recommendRecordId = AppUtils.toJson(recommendUserAction);
    refreshShareState();
  }

  @Override
  public final void shareWeChatMoments(ShareModel.ShareDetail shareDetail) {
    shareDetail.getSharePlatform().toString();
    shareDetail.setLink(link);
    ShareRecommendHelper.shareToWeChatMoments((Activity) getContext(), shareDetail);
  }

  @Override
  public final void shareQq(ShareModel.ShareDetail shareDetail) {
    shareDetail.getSharePlatform().toString();
    shareDetail.setLink(link);
    ShareRecommendHelper.shareToQq((Activity) getContext(), shareDetail);
  }

  @Override
  public final void shareQzone(ShareModel.ShareDetail shareDetail) {
    shareDetail.getSharePlatform().toString();
    shareDetail.setLink(link);
    // Qzone goes through the dialog helper with an empty extra string.
    ShareDialogHelper.shareToQzone((Activity) getContext(), shareDetail, "");
  }

  @Override
  public final void shareWeibo(ShareModel.ShareDetail shareDetail) {
    shareDetail.getSharePlatform().toString();
    shareDetail.setLink(link);
    Activity activity = (Activity) getContext();
    // This null check comes after shareDetail has already been dereferenced above.
    if (shareDetail != null) {
      ShareDialogHelper.shareToWeibo(activity, shareDetail, (String) null);
    }
  }

  @Override
  public final void shareCopyLink(ShareModel.ShareDetail shareDetail) {
    shareDetail.getSharePlatform().toString();
    shareDetail.setLink(link);
    ShareRecommendHelper.copyLink((Activity) getContext(), shareDetail);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_view_recommend;
  }

  @Override
  protected String getShareId() {
    // Stays null until updateRecommendFeedback has run.
    return recommendRecordId;
  }

  @Override
  protected ShareModel.ShareDetail.SourceType getShareSourceType() {
    return ShareModel.ShareDetail.SourceType.RECOMMEND;
  }

  /**
   * This only stores the link and does not refresh the share state; the refresh comes from
   * updateRecommendFeedback.
   */
  @Override
  public void setShareObject(Object shareObject) {
    link = String.class.cast(shareObject);
  }

  public void setPosition(int position) {
  }
}
