/*
 * Fills a video share's detail from the video, then hands it to ShareActivityHelper for the chosen
 * platform. copyLink passes its detail through unfilled, and getLogoUrl reads the author's icon.
 */
package com.brarofen.eyepetizer.share;

import android.app.Activity;
import android.text.TextUtils;

import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * Shares a video: where the API's detail has no title or link, the video's own are used.
 */
public final class ShareIntentHelper {

  private ShareIntentHelper() {
  }

  public static void shareToWeChat(Activity activity, VideoModel videoModel, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToWeChat(activity, fill(videoModel, shareDetail));
  }

  public static void shareToWeChatMoments(Activity activity, VideoModel videoModel, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToWeChatMoments(activity, fill(videoModel, shareDetail));
  }

  public static void shareToQq(Activity activity, VideoModel videoModel, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToQq(activity, fill(videoModel, shareDetail));
  }

  public static void shareToQzone(Activity activity, VideoModel videoModel, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToQzone(activity, fill(videoModel, shareDetail));
  }

  public static void shareToWeibo(Activity activity, VideoModel videoModel, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToWeibo(activity, fill(videoModel, shareDetail));
  }

  /**
   * Unlike the share methods, the detail is used as given, with nothing filled from a video.
   */
  public static void copyLink(Activity activity, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.copyLink(activity, shareDetail);
  }

  /** The logo marked on a video's share image: its author's; null when it has none. */
  public static String getLogoUrl(VideoModel videoModel) {
    return videoModel.getAuthor() == null ? null : videoModel.getAuthor().getIcon();
  }

  /**
   * Changes the detail in place and returns the same object; null stays null, which send answers
   * with the unavailable toast. If the link is still empty afterwards, send rejects the share.
   */
  private static ShareModel.ShareDetail fill(VideoModel videoModel, ShareModel.ShareDetail shareDetail) {
    if (shareDetail == null) {
      return null;
    }
    if (TextUtils.isEmpty(shareDetail.getTitle())) {
      shareDetail.setTitle(videoModel.getTitle());
    }
    // With no web URL on the video, the empty link is left as it is.
    if (TextUtils.isEmpty(shareDetail.getShareUrl()) && videoModel.getWebUrl() != null) {
      shareDetail.setLink(videoModel.getWebUrl().getRaw());
    }
    return shareDetail;
  }
}
