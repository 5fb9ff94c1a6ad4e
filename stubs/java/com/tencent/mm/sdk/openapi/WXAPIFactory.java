// Stand-in for outside code (WeChat SDK): makes the API object for the app's WeChat id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
  private WXAPIFactory() {
  }

  public static IWXAPI createWXAPI(Context context, String appId) {
    return new IWXAPI(context.getApplicationContext(), appId);
  }
}
