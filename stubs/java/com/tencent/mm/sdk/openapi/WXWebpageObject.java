// Stand-in for outside code (WeChat SDK): a web link as the shared object.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
  public String webpageUrl;
}
