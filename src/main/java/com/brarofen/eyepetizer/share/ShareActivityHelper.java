/*
 * Routes a share detail to a platform: share picks the model's detail for the platform, and the
 * shareTo methods all go through send. send rejects a null detail or empty link with a toast,
 * records the pending share in ShareDialogHelper, then builds the request for that platform's SDK.
 * copyLink puts the link on the clipboard instead. Of the paths here, only QQ and Qzone call
 * onShareCompleted, through the SDK's listener.
 */
package com.brarofen.eyepetizer.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SharePlatform;
import com.brarofen.eyepetizer.util.AppUtils;
import com.brarofen.eyepetizer.util.ToastUtil;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WebpageObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

/**
 * Hands a share detail to its platform: a WeChat chat or the moments, QQ or Qzone, Weibo, each
 * through its SDK, or the clipboard. The platforms answer to ShareDialogHelper.
 */
public final class ShareActivityHelper {

  /**
   * The id passed to Tencent.createInstance for every QQ or Qzone share.
   */
  static final String QQ_APP_ID = "1105102310";

  private ShareActivityHelper() {
  }

  public static void shareToWeChat(Activity activity, ShareModel.ShareDetail shareDetail) {
    send(activity, shareDetail, SharePlatform.WEIXIN_CHAT, null);
  }

  public static void shareToWeChatMoments(Activity activity, ShareModel.ShareDetail shareDetail) {
    send(activity, shareDetail, SharePlatform.WEIXIN_MOMENTS, null);
  }

  public static void shareToQq(Activity activity, ShareModel.ShareDetail shareDetail) {
    send(activity, shareDetail, SharePlatform.QQ, null);
  }

  public static void shareToQzone(Activity activity, ShareModel.ShareDetail shareDetail) {
    send(activity, shareDetail, SharePlatform.QQZONE, null);
  }

  public static void shareToWeibo(Activity activity, ShareModel.ShareDetail shareDetail) {
    send(activity, shareDetail, SharePlatform.WEIBO, null);
  }

  /**
   * This bypasses ShareDialogHelper, so no pending share is recorded and no completion toast
   * follows; the title becomes the clip's label.
   */
  public static void copyLink(Activity activity, ShareModel.ShareDetail shareDetail) {
    if (shareDetail == null || TextUtils.isEmpty(shareDetail.getShareUrl())) {
      ToastUtil.showToast(R.string.share_unavailable);
      return;
    }
    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText(shareDetail.getTitle(), shareDetail.getShareUrl()));
    ToastUtil.showToast(R.string.share_link_copied);
  }

  /** Shares the model's detail of the platform there; any other platform copies the link. */
  public static void share(Activity activity, ShareModel shareModel, SharePlatform platform) {
    // A null platform throws here, because a switch on an enum dereferences it; any platform other
    // than the five listed copies the link of getOthers.
    switch (platform) {
      case WEIXIN_CHAT:
        shareToWeChat(activity, shareModel.getWeixinChat());
        break;
      case WEIXIN_MOMENTS:
        shareToWeChatMoments(activity, shareModel.getWeixinMoment());
        break;
      case QQ:
        shareToQq(activity, shareModel.getQq());
        break;
      case QQZONE:
        shareToQzone(activity, shareModel.getQqZone());
        break;
      case WEIBO:
        shareToWeibo(activity, shareModel.getWeibo());
        break;
      default:
        copyLink(activity, shareModel.getOthers());
    }
  }

  /** Sends the detail's link, title and text (or the text given) to the platform. */
  static void send(Activity activity, ShareModel.ShareDetail shareDetail, final SharePlatform platform, String text) {
    // Returning here, before onShareStarted, leaves any earlier pending share in place.
    if (shareDetail == null || TextUtils.isEmpty(shareDetail.getShareUrl())) {
      ToastUtil.showToast(R.string.share_unavailable);
      return;
    }
    // Recorded before sending so the platform's later answer can be matched to this detail by its
    // platform.
    ShareDialogHelper.onShareStarted(shareDetail, platform);
    // The given text replaces the description only when non-empty; null or "" falls back to the
    // detail's description.
    String description = TextUtils.isEmpty(text) ? shareDetail.getDescription() : text;
    if (platform == SharePlatform.WEIXIN_CHAT || platform == SharePlatform.WEIXIN_MOMENTS) {
      boolean moments = platform == SharePlatform.WEIXIN_MOMENTS;
      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = shareDetail.getShareUrl();
      WXMediaMessage message = new WXMediaMessage(webpage);
      message.title = shareDetail.getTitle();
      message.description = description;
      SendMessageToWX.Req req = new SendMessageToWX.Req();
      // The transaction tags the request with its scene and the current milliseconds, such as
      // "session" followed by the time.
      req.transaction = (moments ? "moment" : "session") + System.currentTimeMillis();
      req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
      req.message = message;
      new WeixinApiFactory().getApi().sendReq(req);
    } else if (platform == SharePlatform.QQ || platform == SharePlatform.QQZONE) {
      Bundle params = new Bundle();
      params.putString("title", shareDetail.getTitle());
      params.putString("summary", description);
      params.putString("imageUrl", shareDetail.getImageUrl());
      params.putString(Tencent.TARGET_URL, shareDetail.getShareUrl());
      // A Tencent instance is made per share; the listener reports the same platform that
      // onShareStarted stored, so onShareCompleted accepts it.
      Tencent tencent = Tencent.createInstance(QQ_APP_ID, activity);
      if (platform == SharePlatform.QQ) {
        tencent.shareToQQ(activity, params, response -> ShareDialogHelper.onShareCompleted(platform));
      } else {
        tencent.shareToQzone(activity, params, response -> ShareDialogHelper.onShareCompleted(platform));
      }
    } else {
      WebpageObject webpage = new WebpageObject();
      webpage.title = shareDetail.getTitle();
      webpage.description = description;
      webpage.actionUrl = shareDetail.getShareUrl();
      SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
      request.mediaObject = webpage;
      AppUtils.weiboShareApi().sendRequest(activity, request);
    }
  }
}
