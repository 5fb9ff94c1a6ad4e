// Stand-in for outside code (WeChat SDK): the answer to a sign-in request (type 1).
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
  private SendAuth() {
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
