// Stand-in for outside code (WeChat SDK): the message of a share, its title, text and shared object.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
  public String title;
  public String description;
  public IMediaObject mediaObject;

  public WXMediaMessage(IMediaObject mediaObject) {
    this.mediaObject = mediaObject;
  }

  public interface IMediaObject {
  }
}
