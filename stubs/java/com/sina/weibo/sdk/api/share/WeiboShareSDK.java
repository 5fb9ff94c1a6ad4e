// Stand-in for outside code (Weibo SDK): makes the share API object for the app's Weibo key.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {
  private WeiboShareSDK() {
  }

  public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
    return new IWeiboShareAPI(context.getApplicationContext(), appKey);
  }
}
