// Stand-in for outside code (WeChat SDK): a sign-in request (type 1) and its answer.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public final class SendAuth {
  static final String STATE = "wx_auth_state";
  static final String CODE = "wx_auth_code";

  private SendAuth() {
  }

  public static class Req extends BaseReq {
    public String scope;
    public String state;

    @Override
    public int getType() {
      return 1;
    }

    @Override
    void toBundle(Bundle bundle) {
      super.toBundle(bundle);
      bundle.putString(STATE, state);
    }
  }

  public static class Resp extends BaseResp {
    public String token;
    public String resultUrl;
    public String state;

    @Override
    public int getType() {
      return 1;
    }
  }
}
