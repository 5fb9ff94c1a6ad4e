// Stand-in for outside code (QQ SDK); QQ is not rebuilt: a share that names a link is taken as done and
// answered to the listener; one without a link gets no answer, as when the user backs out. A sign-in
// answers for the device's one QQ user, known by an id made on first use.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class Tencent {
  public static final String TARGET_URL = "targetUrl";

  private final String appId;
  private final Context context;

  private Tencent(String appId, Context context) {
    this.appId = appId;
    this.context = context.getApplicationContext();
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId, context);
  }

  public int login(Activity activity, String scope, final IUiListener listener) {
    SharedPreferences prefs = context.getSharedPreferences("qq_stand_in", Context.MODE_PRIVATE);
    String openId = prefs.getString("openid", null);
    if (openId == null) {
      openId = UUID.randomUUID().toString().replace("-", "");
      prefs.edit().putString("openid", openId).apply();
    }
    final JSONObject answer = new JSONObject();
    try {
      answer.put("ret", 0).put("openid", openId).put("access_token", appId + "." + UUID.randomUUID());
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    activity.runOnUiThread(() -> listener.onComplete(answer));
    return 0;
  }

  public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    answer(activity, params, listener);
  }

  public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
    answer(activity, params, listener);
  }

  private void answer(Activity activity, final Bundle params, final IUiListener listener) {
    if (appId != null && listener != null && !TextUtils.isEmpty(params.getString(TARGET_URL))) {
      activity.runOnUiThread(() -> listener.onComplete(params));
    }
  }
}
