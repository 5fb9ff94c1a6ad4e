// Stand-in for outside code (WeChat SDK); WeChat is not rebuilt: a sent message is taken as shared, and the
// answer comes back the way WeChat gives it, to the app's <package>.wxapi.WXEntryActivity, with what WeChat got.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class IWXAPI {
  static final String ERR_CODE = "wx_err_code";

  private final Context context;
  private final String appId;

  IWXAPI(Context context, String appId) {
    this.context = context;
    this.appId = appId;
  }

  public boolean sendReq(BaseReq req) {
    if (req == null || appId == null) {
      return false;
    }
    Bundle answer = new Bundle();
    req.toBundle(answer);
    answer.putInt(ERR_CODE, 0);
    String packageName = context.getPackageName();
    context.startActivity(new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
        .putExtras(answer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    return true;
  }

  /** Hands an answer that came in the intent to the handler; false when the intent holds none. */
  public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
    if (intent.getIntExtra(BaseReq.TYPE, 0) != 2 || !intent.hasExtra(ERR_CODE)) {
      return false;
    }
    BaseResp resp = new SendMessageToWX.Resp();
    resp.errCode = intent.getIntExtra(ERR_CODE, -1);
    resp.transaction = intent.getStringExtra(BaseReq.TRANSACTION);
    handler.onResp(resp);
    return true;
  }
}
