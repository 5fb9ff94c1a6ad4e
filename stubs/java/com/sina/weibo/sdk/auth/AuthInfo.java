// Stand-in for outside code (Weibo SDK): the app's key and the scope a sign-in asks for.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
  final Context context;
  final String appKey;

  public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    this.context = context.getApplicationContext();
    this.appKey = appKey;
  }

  public Context getContext() {
    return context;
  }

  public String getAppKey() {
    return appKey;
  }
}
