// Stand-in for outside code (WeChat SDK): an object that WeChat hands back to the app, with the app's own info.
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
  public String extInfo;
}
