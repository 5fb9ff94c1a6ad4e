// Stand-in for outside code (Weibo SDK): signs in the device's one Weibo user, known by an id made on first use, and answers the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
  private final AuthInfo authInfo;

  public SsoHandler(Activity activity, AuthInfo authInfo) {
    this.authInfo = authInfo;
  }

  public void authorize(final WeiboAuthListener listener) {
    SharedPreferences prefs = authInfo.getContext().getSharedPreferences("weibo_stand_in", Context.MODE_PRIVATE);
    String uid = prefs.getString("uid", null);
    if (uid == null) {
      uid = String.valueOf(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
      prefs.edit().putString("uid", uid).apply();
    }
    final Bundle values = new Bundle();
    values.putString("uid", uid);
    values.putString("access_token", authInfo.getAppKey() + "." + UUID.randomUUID());
    values.putString("expires_in", "2592000");
    new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values));
  }
}
