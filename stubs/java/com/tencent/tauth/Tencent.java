// Stand-in for outside code (QQ SDK); QQ is not rebuilt: a share that names a link is taken as done and
// answered to the listener; one without a link gets no answer, as when the user backs out.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public final class Tencent {
  public static final String TARGET_URL = "targetUrl";

  private final String appId;

  private Tencent(String appId) {
    this.appId = appId;
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId);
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
