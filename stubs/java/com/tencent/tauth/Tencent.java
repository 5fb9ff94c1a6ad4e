// Stand-in for outside code (QQ SDK): signs in the device's one QQ user, known by an id made on first use, and answers the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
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
      answer.put("ret", 0).put("openid", openId).put("access_token", appId + "." + UUID.randomUUID())
          .put("expires_in", 7776000);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
    return 0;
  }
}
