// Stand-in for outside code (WeChat SDK); WeChat is not rebuilt: a sent message is taken as shared, a sign-in
// as granted for the device's one WeChat user (an id made on first use, given as the code), and the answer comes
// back the way WeChat gives it, to the app's <package>.wxapi.WXEntryActivity, with what WeChat got.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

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
    if (req instanceof SendAuth.Req) {
      SharedPreferences prefs = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
      if (!prefs.contains("user")) {
        prefs.edit().putString("user", UUID.randomUUID().toString().replace("-", "")).apply();
      }
      answer.putString(SendAuth.CODE, prefs.getString("user", null));
    }
    String packageName = context.getPackageName();
    context.startActivity(new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
        .putExtras(answer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    return true;
  }

  /** Hands an answer that came in the intent to the handler; false when the intent holds none. */
  public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
    int type = intent.getIntExtra(BaseReq.TYPE, 0);
    if ((type != 1 && type != 2) || !intent.hasExtra(ERR_CODE)) {
      return false;
    }
    BaseResp resp = type == 2 ? new SendMessageToWX.Resp() : new SendAuth.Resp();
    if (type == 1) {
      ((SendAuth.Resp) resp).token = intent.getStringExtra(SendAuth.CODE);
      ((SendAuth.Resp) resp).state = intent.getStringExtra(SendAuth.STATE);
    }
    resp.errCode = intent.getIntExtra(ERR_CODE, -1);
    resp.transaction = intent.getStringExtra(BaseReq.TRANSACTION);
    handler.onResp(resp);
    return true;
  }
}
