// Stand-in for outside code (Weibo SDK); Weibo is not rebuilt: a request with a link is taken as posted, and the
// answer comes back as an intent with the action below, which the app's response activity declares.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class IWeiboShareAPI {
  public static final String ACTION_RESPONSE = "com.sina.weibo.sdk.action.SHARE_RESPONSE";
  private static final String TYPE = "wb_type";
  private static final String ERR_CODE = "wb_err_code";

  private final Context context;
  private final String appKey;

  IWeiboShareAPI(Context context, String appKey) {
    this.context = context;
    this.appKey = appKey;
  }

  public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
    if (request == null || appKey == null) {
      return false;
    }
    boolean hasLink = request.mediaObject != null && !TextUtils.isEmpty(request.mediaObject.actionUrl);
    activity.startActivity(new Intent(ACTION_RESPONSE).setPackage(context.getPackageName())
        .putExtra(TYPE, 1).putExtra(ERR_CODE, hasLink ? 0 : 2));
    return true;
  }

  /** Hands an answer that came in the intent to the handler; false when the intent holds none. */
  public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
    if (intent == null || !intent.hasExtra(TYPE)) {
      return false;
    }
    BaseResponse response = new BaseResponse();
    response.type = intent.getIntExtra(TYPE, 0);
    response.errCode = intent.getIntExtra(ERR_CODE, -1);
    handler.onResponse(response);
    return true;
  }
}
