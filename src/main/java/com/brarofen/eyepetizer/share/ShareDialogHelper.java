package com.brarofen.eyepetizer.share;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.toolbox.StringRequest;
import com.brarofen.base.log.Log;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SharePlatform;
import com.brarofen.eyepetizer.util.ToastUtil;

/**
 * Keeps the share under way and records it when its platform answers that it is done: a toast,
 * and a call to the share's callback URL so the API counts it.
 */
public final class ShareDialogHelper {

  private static final String TAG = ShareDialogHelper.class.getSimpleName();
  /**
   * Static state: there is one pending share for the whole app.
   */
  private static int videoId;
  /**
   * Null when no share is awaiting its platform's answer.
   */
  private static ShareModel.ShareDetail pendingDetail;
  private static SharePlatform pendingPlatform;

  private ShareDialogHelper() {
  }

  /** The video whose share sheet is open. */
  public static void recordShare(int id) {
    // Used only in the completion log line; it is kept until the next call.
    videoId = id;
  }

  static void onShareStarted(ShareModel.ShareDetail shareDetail, SharePlatform platform) {
    // Overwrites any share still pending.
    pendingDetail = shareDetail;
    pendingPlatform = platform;
  }

  public static void shareToQzone(Activity activity, ShareModel.ShareDetail shareDetail, String text) {
    ShareActivityHelper.send(activity, shareDetail, SharePlatform.QQZONE, text);
  }

  public static void shareToWeibo(Activity activity, ShareModel.ShareDetail shareDetail, String text) {
    ShareActivityHelper.send(activity, shareDetail, SharePlatform.WEIBO, text);
  }

  public static void onShareSuccess(SharePlatform platform) {
    onShareCompleted(platform);
  }

  /** An answer for another platform than the share under way is not this share's. */
  public static void onShareCompleted(SharePlatform platform) {
    ShareModel.ShareDetail shareDetail = pendingDetail;
    // With no pending share, or with an answer from another platform, nothing is recorded.
    if (shareDetail == null || platform != pendingPlatform) {
      return;
    }
    // Cleared first so that a second answer for the same share records nothing.
    pendingDetail = null;
    Log.i(TAG, "shared %s to %s (video %d)", shareDetail.getShareUrl(), platform, videoId);
    ToastUtil.showToast(R.string.share_success);
    if (!TextUtils.isEmpty(shareDetail.getCallbackUrl())) {
      // The response and any error are both ignored, and a failed callback is not retried.
      EyepetizerApplication.getInstance().getRequestQueue().add(
          new StringRequest(shareDetail.getCallbackUrl(), response -> { }, error -> { }));
    }
  }
}
