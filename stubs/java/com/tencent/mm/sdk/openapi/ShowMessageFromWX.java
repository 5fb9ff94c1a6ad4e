// Stand-in for outside code (WeChat SDK): WeChat asking the app to show a message (type 4).
package com.tencent.mm.sdk.openapi;

public final class ShowMessageFromWX {
  private ShowMessageFromWX() {
  }

  public static class Req extends BaseReq {
    public WXMediaMessage message;

    @Override
    public int getType() {
      return 4;
    }
  }
}
