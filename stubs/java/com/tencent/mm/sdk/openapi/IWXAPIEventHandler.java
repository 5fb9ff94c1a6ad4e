// Stand-in for outside code (WeChat SDK): what the app's WXEntryActivity is told of.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
  void onReq(BaseReq req);

  void onResp(BaseResp resp);
}
