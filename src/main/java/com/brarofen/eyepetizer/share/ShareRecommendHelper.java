/*
 * Passes a recommendation's share detail unchanged to ShareActivityHelper for WeChat chat,
 * moments, QQ or the clipboard. Nothing is filled in, unlike ShareIntentHelper, so a detail
 * without a link only gets the unavailable toast.
 */
package com.brarofen.eyepetizer.share;

import android.app.Activity;

import com.brarofen.eyepetizer.mvp.model.ShareModel;

/**
 * Shares a recommendation result, whose detail carries the result's own link.
 */
public final class ShareRecommendHelper {

  private ShareRecommendHelper() {
  }

  public static void shareToWeChat(Activity activity, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToWeChat(activity, shareDetail);
  }

  public static void shareToWeChatMoments(Activity activity, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToWeChatMoments(activity, shareDetail);
  }

  public static void shareToQq(Activity activity, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.shareToQq(activity, shareDetail);
  }

  public static void copyLink(Activity activity, ShareModel.ShareDetail shareDetail) {
    ShareActivityHelper.copyLink(activity, shareDetail);
  }
}
